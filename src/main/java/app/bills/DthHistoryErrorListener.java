/*
 * Closes DthHistoryFragment's loader on any error, reading owner.dialog when the error arrives
 * rather than a dialog fixed at construction.
 */
package app.bills;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class DthHistoryErrorListener implements Response.ErrorListener {
    public final DthHistoryFragment owner;

    public DthHistoryErrorListener(DthHistoryFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {owner.dialog.dismiss();
    }
}
