package app.bills;

import c.b.b.Response;
import c.b.b.VolleyError;

public class FifthDialogDismissListener implements Response.ErrorListener {
    public final WdlsReportScreen owner;

    public FifthDialogDismissListener(WdlsReportScreen owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {owner.dialog.dismiss(); }
}
