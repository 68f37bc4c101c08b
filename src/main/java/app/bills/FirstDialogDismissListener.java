package app.bills;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class FirstDialogDismissListener implements Response.ErrorListener {
    public final DateFieldHost owner;

    public FirstDialogDismissListener(DateFieldHost owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {owner.dialog.dismiss();
    }
}
