package app.bills;

import c.b.b.Response;
import c.b.b.VolleyError;

public class SecondDialogDismissListener implements Response.ErrorListener {
    public final DmtHistoryFragment owner;

    public SecondDialogDismissListener(DmtHistoryFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {owner.dialog.dismiss();}
}
