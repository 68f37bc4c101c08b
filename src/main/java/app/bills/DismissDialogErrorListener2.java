package app.bills;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class DismissDialogErrorListener2 implements Response.ErrorListener {
    public final PanCardUtiFragment fragment;

    public DismissDialogErrorListener2(PanCardUtiFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(final VolleyError error) {
        fragment.progressDialog.dismiss();
    }
}
