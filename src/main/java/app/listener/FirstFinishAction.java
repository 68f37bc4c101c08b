package app.listener;

import com.bravavel.icpdigital.activity.FirstActivity;

import c.s.a.a.c_2;

/**
 * Finishes the activity of the ClosePrompt this action was built with.
 */
public class FirstFinishAction implements c_2 {
    public final FirstActivity.ClosePrompt host;

    public FirstFinishAction(FirstActivity.ClosePrompt host) {
        this.host = host;
    }

    @Override
    public void a() {
        host.activity.finish();
    }
}
