package app.bills;

public class EmptyErrorListener implements c.b.b.q.a_2 {
  public EmptyErrorListener(ErrorHandlerFragment fragment) {}

  @Override
  public void a(c.b.b.u error) {}
}
