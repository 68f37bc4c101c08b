package app.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;

import com.bravavel.icpdigital.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import c.b.b.q.b_2;

public final class StatusResponseListener implements b_2 {
    public final ProgressDialog progressDialog;
    public final Activity activity;

    public StatusResponseListener(final ProgressDialog progressDialog, final Activity activity) {
        this.progressDialog = progressDialog;
        this.activity = activity;
    }

    @Override public void a(final Object o) {
        final String s = (String)o;
        // The dialog is dismissed first, so it closes even when parsing fails.
        this.progressDialog.dismiss();
        try {
            // Only the first element of the top-level array is read. An empty array throws
            // JSONException, which is caught below with no message shown.
            final JSONObject jsonObject = new JSONArray(s).getJSONObject(0);
            final String string = jsonObject.getString("Status");
            final String string2 = jsonObject.getString("Message");
            if (string.equalsIgnoreCase("True")) {
                // The pending message is cleared only on success. Failures leave it in place.
                AepsHelper.pendingMessage = "";
                final c.s.a.a.b_2.b_3 builder = new c.s.a.a.b_2.b_3(this.activity);
                builder.a = "Success";
                builder.b = string2;
                builder.h = c.s.a.a.a_2.SIDE;
                builder.n = false;
                builder.f = R.drawable.ic_right;
                builder.g = c.s.a.a.d_2.Visible;
                builder.m = Color.parseColor("#1b5e20");
                builder.c_4 = "OK";
                builder.k = Color.parseColor("#1b5e20");
                // OK runs the KYC check and then closes the activity. Cancel only closes it.
                builder.i = new ClearAndFinishCallback(this);
                builder.d = "Cancel";
                builder.l = Color.parseColor("#FFA9A7A8");
                builder.j = new FinishActivityCallback(this);
                builder.a();
            }
            else {
                // Any Status other than True shows the server's Message.
                AepsHelper.showErrorMessage(this.activity, string2);
            }
        }
        catch (JSONException ex) {
            ex.printStackTrace();
        }
    }
}
