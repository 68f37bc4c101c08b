package app.util;

import c.s.a.a.c_2;

public class ClearAndFinishCallback implements c_2 {
    public final StatusResponseListener owner;

    public ClearAndFinishCallback(final StatusResponseListener owner) {
        this.owner = owner;
    }

    @Override
    public void a() {
        // The activity is handed to checkDistributorKyc before finish() is called on it.
        AepsHelper.checkDistributorKyc(this.owner.activity);
        this.owner.activity.finish();
    }
}
