package app.bills;

public class ProgressDismissListener implements c.b.b.q.a_2 {

    public final CashDepositFragment owner;

    public ProgressDismissListener(CashDepositFragment obj)
    {
        owner = obj;
    }

    @Override
    public void a(c.b.b.u error) {
        owner.progressDialog.dismiss();
    }
}
