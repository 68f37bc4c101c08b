/*
 * Handles a status reply. It dismisses the progress dialog and reads Status and Message from the
 * first object of a JSON array. On a True status it clears AepsHelper.pendingKycMessage and shows
 * a non-cancellable success dialog; otherwise it passes the message to
 * AepsHelper.showErrorMessage.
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

public final class StatusResponseListener implements Response.Listener<String> {
    public final ProgressDialog progressDialog;
    /**
     * Public so the two dialog callbacks can reach the activity through this listener.
     */
    public final Activity activity;

    public StatusResponseListener(final ProgressDialog progressDialog, final Activity activity) {
        this.progressDialog = progressDialog;
        this.activity = activity;
    }

    @Override public void onResponse(final String response) {
        this.progressDialog.dismiss();
        try {
            // The body must be a JSON array. An empty array or a missing key throws JSONException,
            // which is only logged, so the user sees no dialog.
            final JSONObject jsonObject = new JSONArray(response).getJSONObject(0);
            final String string = jsonObject.getString("Status");
            final String string2 = jsonObject.getString("Message");
            if (string.equalsIgnoreCase("True")) {
                AepsHelper.pendingKycMessage = "";
                final FancyAlertDialog.Builder builder = new FancyAlertDialog.Builder(this.activity);
                builder.setTitle("Success");
                builder.setMessage(string2);
                builder.setAnimation(Animation.SIDE);
                // Cancellation is off. OK runs the KYC check and then finishes the activity;
                // Cancel only finishes it.
                builder.isCancellable(false);
                builder.setIcon(R.drawable.ic_right, Icon.Visible);
                builder.setBackgroundColor(Color.parseColor("#1b5e20"));
                builder.setPositiveBtnText("OK");
                builder.setPositiveBtnBackground(Color.parseColor("#1b5e20"));
                builder.OnPositiveClicked(new ClearAndFinishCallback(this));
                builder.setNegativeBtnText("Cancel");
                builder.setNegativeBtnBackground(Color.parseColor("#FFA9A7A8"));
                builder.OnNegativeClicked(new FinishActivityCallback(this));
                builder.build();
            }
            else {
                AepsHelper.showErrorMessage(this.activity, string2);
            }
        }
        catch (JSONException ex) {
            ex.printStackTrace();
        }
    }
}
