package app.bills;

/**
 * Ignores every error. The fragment argument is not kept, and failures show nothing.
 */
public class ProviderErrorListener implements c.b.b.q.a_2 {

    public ProviderErrorListener(ListFragment fragment) {
    }

    @Override
    public void a(c.b.b.u error) {
    }
}
