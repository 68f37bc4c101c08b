/*
 * Handles a Volley reply that arrives as a raw string holding a JSON array. The first object's
 * Error_Code decides the outcome. The text "200", compared ignoring case, builds a non-cancellable
 * success dialog; its OK and Cancel buttons both finish the activity through the two callback
 * classes. Any other code passes Message to AepsHelper.showErrorMessage. Malformed JSON is only
 * printed.
 */
package app.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;

import com.android.volley.Response;
import com.bravavel.icpdigital.R;
import com.shashank.sony.fancydialoglib.Animation;
import com.shashank.sony.fancydialoglib.FancyAlertDialog;
import com.shashank.sony.fancydialoglib.Icon;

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
        // Dismissing before parsing means the spinner closes even when the string is not valid
        // JSON or lacks Error_Code or Message.
        progressDialog.dismiss();
        try {
            JSONArray jsonArray = new JSONArray(str);
            JSONObject jsonObject = jsonArray.getJSONObject(0);
            String errorCode = jsonObject.getString("Error_Code");
            String message = jsonObject.getString("Message");
            int bColor;
            if (errorCode.equalsIgnoreCase("200")) {
                bColor = Color.parseColor("#1b5e20");
                FancyAlertDialog.Builder builder = new FancyAlertDialog.Builder(activity);
                builder.setTitle("Success");
                builder.setMessage(message);
                builder.setAnimation(Animation.SIDE);
                // Because the dialog cannot be cancelled, the only ways out are its two buttons,
                // and both finish the activity.
                builder.isCancellable(false);
                builder.setIcon(R.drawable.ic_right, Icon.Visible);
                builder.setBackgroundColor(bColor);
                builder.setPositiveBtnText("OK");
                builder.setPositiveBtnBackground(bColor);
                builder.OnPositiveClicked(new DialogFinishOnOkCallback(this));
                builder.setNegativeBtnText("Cancel");
                builder.setNegativeBtnBackground(Color.parseColor("#FFA9A7A8"));
                builder.OnNegativeClicked(new DialogFinishCallback(this));
                builder.build();

            } else {
                AepsHelper.showErrorMessage(activity, message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
