package app.bills;

import android.widget.Toast;

import com.bravavel.icpdigital.R;

public class ToastErrorListener implements c.b.b.q.a_2 {
  public final ToastHostFragment fragment;

  public ToastErrorListener(ToastHostFragment toastHostFragment) {
    fragment = toastHostFragment;
  }

  @Override
  public void a(c.b.b.u error) {
    Toast.makeText(fragment.i(), R.string.error, Toast.LENGTH_SHORT).show();
  }
}
