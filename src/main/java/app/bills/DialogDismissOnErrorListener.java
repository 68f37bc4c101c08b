package app.bills;

public class DialogDismissOnErrorListener implements c.b.b.q.a_2 {

    public final MemberSelectionFragment owner;

    public DialogDismissOnErrorListener(MemberSelectionFragment owner) {
        this.owner = owner;
    }

    @Override
    public void a(c.b.b.u error) {
        owner.progressDialog.dismiss();
    }
}
