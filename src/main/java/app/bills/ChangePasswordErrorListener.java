/*
 * Error side of the change-password request: it closes the loader and shows Volley's error message
 * as a short toast on the fragment's activity.
 */
package app.bills;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class ChangePasswordErrorListener implements Response.ErrorListener {
    public final ChangePasswordFragment fragment;
    public final ProgressDialog dialog;

    public ChangePasswordErrorListener(ChangePasswordFragment changePasswordFragment, ProgressDialog dialog) {
        this.fragment = changePasswordFragment;
        this.dialog = dialog;
    }
    @Override
    public void onErrorResponse(VolleyError error) {
        // The loader is dismissed first so it does not stay up behind the toast.
        dialog.dismiss();
        Toast.makeText(fragment.getActivity(), error.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
