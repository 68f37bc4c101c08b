package app.bills;

import c.b.b.Response;
import c.b.b.VolleyError;

public class FourthDialogDismissListener implements Response.ErrorListener {
    public final CashWithdrawalScreen owner;

    public FourthDialogDismissListener(CashWithdrawalScreen owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {owner.dialog.dismiss();}
}
