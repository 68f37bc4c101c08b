package app.bills;

import com.android.volley.Response;
import com.android.volley.VolleyError;

// Nothing in the app opens its host, ErrorHandlerFragment: state and city pickers (RegistrationFragment's own lists use the "Select State *" prompts).
public class EmptyErrorListener implements Response.ErrorListener {
  public EmptyErrorListener(ErrorHandlerFragment fragment) {}

  @Override
  public void onErrorResponse(VolleyError error) {}
}
