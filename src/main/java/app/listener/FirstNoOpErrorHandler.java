package app.listener;

import com.bravavel.icpdigital.activity.FirstActivity;

/**
 * Ignores every error it receives, and the activity argument is not stored.
 */
public class FirstNoOpErrorHandler implements c.b.b.q.a_2 {
    public FirstNoOpErrorHandler(final FirstActivity activity) {
    }

    @Override
    public void a(c.b.b.u volleyError) {
    }
}
