package app.bills;

import c.b.b.Response;
import c.b.b.VolleyError;

public class FirstDialogDismissListener implements Response.ErrorListener {
    public final DateFieldHost owner;

    public FirstDialogDismissListener(DateFieldHost owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {owner.dialog.dismiss();
    }
}
