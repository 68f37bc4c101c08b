package app.bills;

import c.b.b.Response;
import c.b.b.VolleyError;

public class SilentErrorListener implements Response.ErrorListener {
    public SilentErrorListener(GasFragment gasFragment) {
    }

    @Override
    public void onErrorResponse(VolleyError error) {

    }
}
