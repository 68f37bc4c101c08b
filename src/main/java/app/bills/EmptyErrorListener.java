/*
 * Error listener that ignores every Volley error.
 */
package app.bills;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class EmptyErrorListener implements Response.ErrorListener {
  /**
   * The fragment argument is not stored; failures are dropped without feedback.
   */
  public EmptyErrorListener(ErrorHandlerFragment fragment) {}

  @Override
  public void onErrorResponse(VolleyError error) {}
}
