package app.listener;

import com.bravavel.icpdigital.activity.FirstActivity;

/**
 * Drops every error. It takes a FirstActivity and does not store it.
 */
public class ScanNoOpErrorHandler implements c.b.b.q.a_2 {
    public ScanNoOpErrorHandler(FirstActivity activity) {
    }

    @Override
    public void a(c.b.b.u volleyError) {
    }
}
