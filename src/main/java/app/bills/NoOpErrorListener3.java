package app.bills;

/**
 * Ignores every error. The fragment argument is not kept, and failures show nothing.
 */
public class NoOpErrorListener3 implements c.b.b.q.a_2 {
    public NoOpErrorListener3(OfferDialogFragment fragment) {
    }

    @Override
    public void a(c.b.b.u error) {
    }
}
