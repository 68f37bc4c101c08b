package app.listener;

import com.bravavel.icpdigital.activity.FirstActivity;

/**
 * Drops every error. The FirstActivity argument is not kept.
 */
public class BluetoothNoOpErrorHandler implements c.b.b.q.a_2 {
    public BluetoothNoOpErrorHandler(FirstActivity activity) {
    }

    @Override
    public void a(c.b.b.u volleyError) {
    }
}
