/*
 * On any Volley error, closes the progress dialog of the MemberSelectionFragment it was built for.
 */
package app.bills;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class DialogDismissOnErrorListener implements Response.ErrorListener {

    public final MemberSelectionFragment owner;

    public DialogDismissOnErrorListener(MemberSelectionFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Read when the error arrives, so it closes whichever dialog the owner holds at that
        // moment.
        owner.progressDialog.dismiss();
    }
}
