package app.listener;

import com.bravavel.icpdigital.activity.FirstActivity;

import c.s.a.a.c_2;

/**
 * Finishes the ClosePrompt's activity, the same as FirstFinishAction.
 */
public class FirstExitAction implements c_2 {
    public final FirstActivity.ClosePrompt host;

    public FirstExitAction(FirstActivity.ClosePrompt host) {
        this.host = host;
    }

    @Override
    public void a() {
        host.activity.finish();
    }
}
