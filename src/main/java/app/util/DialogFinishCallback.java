package app.util;

public class DialogFinishCallback implements c.s.a.a.c_2 {
    public final ErrorCodeResponseListener owner;

    public DialogFinishCallback(ErrorCodeResponseListener owner) {
        this.owner = owner;
    }

    @Override
    public void a() {
        owner.activity.finish();
    }
}
