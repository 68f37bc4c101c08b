package app.util;

import c.b.b.u;
import c.b.b.q.a_2;

public final class NoOpErrorListener2 implements a_2 {
    /**
     * The error is ignored. No dialog, message or state is changed.
     */
    @Override public void a(final u volleyError) {
    }
}
