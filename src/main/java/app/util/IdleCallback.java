package app.util;

import c.s.a.a.c_2;

public class IdleCallback implements c_2 {
    /**
     * The parent is accepted but not stored, and a() does nothing.
     */
    public IdleCallback(final AepsHelper.CustomerCheck parent) {
    }

    @Override
    public void a() {
    }
}
