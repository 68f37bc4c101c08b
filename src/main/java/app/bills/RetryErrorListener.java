/*
 * Handles a failed Volley request by dismissing the loading dialog shown while the request ran and
 * showing a "Please Try Again..." toast through the fragment's context; the dialog must not be
 * null.
 */
package app.bills;

import android.app.ProgressDialog;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class RetryErrorListener implements Response.ErrorListener {
    public final Fragment fragment;
    public final ProgressDialog dialog;

    public RetryErrorListener(Fragment fragment, ProgressDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        dialog.dismiss();
        Toast.makeText(fragment.getContext(), "Please Try Again...", Toast.LENGTH_SHORT).show();
    }
}
