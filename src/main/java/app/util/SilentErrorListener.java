package app.util;

import c.b.b.u;
import c.b.b.q.a_2;

public final class SilentErrorListener implements a_2 {
    /**
     * Empty body, so a failure shows nothing and changes no state.
     */
    @Override public void a(final u volleyError) {
    }
}
