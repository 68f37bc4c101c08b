package app.util;

import android.app.Activity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;

public final class KycTermsResponseListener implements Response.Listener {
    public final ProgressBar progressBar;
    public final TextView statusText;
    public final Activity activity;

    public KycTermsResponseListener(final ProgressBar progressBar, final TextView statusText, final Activity activity) {
        this.progressBar = progressBar;
        this.statusText = statusText;
        this.activity = activity;
    }

    @Override public void onResponse(final Object o) {
        final JSONObject jsonObject = (JSONObject)o;
        // The bar hides whatever the outcome, before parsing begins.
        this.progressBar.setVisibility(View.GONE);
        try {
            if (jsonObject.getString("Status").equalsIgnoreCase("True")) {
                this.statusText.setVisibility(View.VISIBLE);
                // An empty History keeps the text view visible with whatever text it held before.
                if (!jsonObject.getString("History").equalsIgnoreCase("")) {
                    this.statusText.setText(jsonObject.getString("History"));
                }
            }
            else {
                this.statusText.setVisibility(View.GONE);
                // On failure the status text is hidden and the server's
                // Message is shown.
                Toast.makeText(this.activity, jsonObject.getString("Message"), Toast.LENGTH_SHORT).show();
            }
        }
        catch (JSONException ex) {
            ex.printStackTrace();
        }
    }
}
