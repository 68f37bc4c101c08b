package app.bills;

public class LoadingErrorListener implements c.b.b.q.a_2 {
    public final LoadingFragment fragment;

    public LoadingErrorListener(LoadingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(c.b.b.u error) {
        fragment.progressDialog.dismiss();
    }
}
