package app.util;

import c.s.a.a.c_2;

public class FinishActivityCallback implements c_2 {
    public final StatusResponseListener owner;

    public FinishActivityCallback(final StatusResponseListener owner) {
        this.owner = owner;
    }

    @Override
    public void a() {
        // Closes the owner's activity without the KYC check that the OK path runs.
        this.owner.activity.finish();
    }
}
