/*
 * On a failed request, closes the PAN-card fragment's progress dialog and shows no message.
 */
package app.bills;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class DismissErrorListener implements Response.ErrorListener {
  public final PanCardUtiFragment fragment;

  public DismissErrorListener(PanCardUtiFragment panCardUtiFragment) {
    fragment = panCardUtiFragment;
  }

  @Override
  public void onErrorResponse(VolleyError error) {
    fragment.progressDialog.dismiss();
  }
}
