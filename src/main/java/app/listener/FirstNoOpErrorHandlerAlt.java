package app.listener;

import com.bravavel.icpdigital.activity.FirstActivity;

/**
 * Behaves like FirstNoOpErrorHandler: errors are dropped and the activity is discarded.
 */
public class FirstNoOpErrorHandlerAlt implements c.b.b.q.a_2 {
    public FirstNoOpErrorHandlerAlt(final FirstActivity activity) {
    }

    @Override
    public void a(c.b.b.u volleyError) {
    }
}
