package app.bills;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.bravavel.icpdigital.R;

public class ToastErrorListener implements Response.ErrorListener {
  public final PlanHostFragment fragment;

  public ToastErrorListener(PlanHostFragment toastHostFragment) {
    fragment = toastHostFragment;
  }

  @Override
  public void onErrorResponse(VolleyError error) {
    Toast.makeText(fragment.getActivity(), R.string.error, Toast.LENGTH_SHORT).show();
  }
}
