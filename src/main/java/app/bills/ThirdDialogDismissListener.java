package app.bills;

import c.b.b.Response;
import c.b.b.VolleyError;

public class ThirdDialogDismissListener implements Response.ErrorListener {
    public final PanUtiHistoryFragment owner;

    public ThirdDialogDismissListener(PanUtiHistoryFragment owner) {
        this.owner = owner;
    }


    @Override
    public void onErrorResponse(VolleyError error) {owner.dialog.dismiss();
    }
}
