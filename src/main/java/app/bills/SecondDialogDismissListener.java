/*
 * Volley error callback that, on any failed request, dismisses the dialog held by its
 * DmtHistoryFragment owner.
 */
package app.bills;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class SecondDialogDismissListener implements Response.ErrorListener {
    public final DmtHistoryFragment owner;

    public SecondDialogDismissListener(DmtHistoryFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {owner.dialog.dismiss();}
}
