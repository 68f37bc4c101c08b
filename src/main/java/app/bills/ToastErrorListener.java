/*
 * Error handler for a change-password request: closes the caller's dialog and shows a short error
 * toast.
 */
package app.bills;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.bravavel.icpdigital.R;

public class ToastErrorListener implements Response.ErrorListener {
  public final ChangePasswordFragment fragment;
  /**
   * The dialog is handed in by the caller instead of read from the fragment, so it closes exactly
   * the dialog shown for this request.
   */
  public final ProgressDialog dialog;

  public ToastErrorListener(ChangePasswordFragment changePasswordFragment, ProgressDialog dialog) {
    fragment = changePasswordFragment;
    this.dialog = dialog;
  }

  @Override
  public void onErrorResponse(VolleyError error) {
    dialog.dismiss();
    // Uses the fragment's activity as the toast context together with the error string resource.
    Toast.makeText(fragment.getActivity(), R.string.error, Toast.LENGTH_SHORT).show();
  }
}
