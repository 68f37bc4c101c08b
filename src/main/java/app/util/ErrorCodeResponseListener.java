package app.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;

import com.android.volley.Response;
import com.bravavel.icpdigital.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ErrorCodeResponseListener implements Response.Listener {

    public final ProgressDialog progressDialog;
    public final Activity activity;

    public ErrorCodeResponseListener(ProgressDialog progressDialog, Activity activity) {
        this.progressDialog = progressDialog;
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        String str = (String) response;
        progressDialog.dismiss();
        try {
            JSONArray jsonArray = new JSONArray(str);
            JSONObject jsonObject = jsonArray.getJSONObject(0);
            String errorCode = jsonObject.getString("Error_Code");
            String message = jsonObject.getString("Message");
            int bColor;
            if (errorCode.equalsIgnoreCase("200")) {
                bColor = Color.parseColor("#1b5e20");
                c.s.a.a.b_2.b_3 builder = new c.s.a.a.b_2.b_3(activity);
                builder.a = "Success";
                builder.b = message;
                c.s.a.a.a_2 animation = c.s.a.a.a_2.SIDE;
                builder.h = animation;
                builder.n = false;
                c.s.a.a.d_2 icon = c.s.a.a.d_2.Visible;
                builder.f = R.drawable.ic_right;
                builder.g = icon;
                builder.m = bColor;
                builder.c_4 = "OK";
                builder.k = bColor;
                builder.i = new DialogFinishOnOkCallback(this);
                builder.d = "Cancel";
                builder.l = Color.parseColor("#FFA9A7A8");
                builder.j = new DialogFinishCallback(this);
                builder.a();

            } else {
                AepsHelper.showErrorMessage(activity, message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
