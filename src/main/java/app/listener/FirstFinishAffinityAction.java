package app.listener;

import com.bravavel.icpdigital.activity.FirstActivity;

import c.s.a.a.c_2;

/**
 * Finishes the UpdatePrompt's activity along with the activities below it in the task that share
 * its affinity.
 */
public class FirstFinishAffinityAction implements c_2 {
    public final FirstActivity.UpdatePrompt host;

    public FirstFinishAffinityAction(FirstActivity.UpdatePrompt host) {
        this.host = host;
    }

    @Override
    public void a() {
        host.activity.finishAffinity();
    }
}
