/*
 * On any Volley error for a PanCardUtiFragment request, this only dismisses the fragment's loader
 * and shows no message.
 */
package app.bills;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class LoadingErrorListener implements Response.ErrorListener {
    public final PanCardUtiFragment fragment;

    public LoadingErrorListener(PanCardUtiFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        fragment.progressDialog.dismiss();
    }
}
