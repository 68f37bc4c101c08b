package app.bills;

public class DismissErrorListener implements c.b.b.q.a_2 {
  public final PanCardUtiFragment fragment;

  public DismissErrorListener(PanCardUtiFragment panCardUtiFragment) {
    fragment = panCardUtiFragment;
  }

  @Override
  public void a(c.b.b.u error) {
    fragment.progressDialog.dismiss();
  }
}
