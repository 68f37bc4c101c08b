/*
 * Volley error callback that, on any failed request, dismisses the dialog held by its
 * PanUtiHistoryFragment owner.
 */
package app.bills;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class ThirdDialogDismissListener implements Response.ErrorListener {
    public final PanUtiHistoryFragment owner;

    public ThirdDialogDismissListener(PanUtiHistoryFragment owner) {
        this.owner = owner;
    }


    @Override
    public void onErrorResponse(VolleyError error) {owner.dialog.dismiss();
    }
}
