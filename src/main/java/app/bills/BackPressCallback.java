package app.bills;

import c.s.a.a.c_2;

public class BackPressCallback implements c_2 {
    public final BackPressHolder host;

    public BackPressCallback(BackPressHolder backPressHolder) {
        this.host = backPressHolder;
    }

    @Override
    public void a() {
        this.host.owner.getActivity().onBackPressed();
    }
}
