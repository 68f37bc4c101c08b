package app.util;

public class DialogFinishOnOkCallback implements c.s.a.a.c_2 {
    public final ErrorCodeResponseListener owner;

    public DialogFinishOnOkCallback(ErrorCodeResponseListener owner) {
        this.owner = owner;
    }

    @Override
    public void a() {
        owner.activity.finish();
    }
}
