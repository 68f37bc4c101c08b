/*
 * Shows terms text from a JSON answer, where Status decides between filling the text view and
 * showing the server's Message as a toast. The listener is raw-typed, so it receives an Object and
 * casts it to JSONObject. JSON errors are only logged, which leaves the text view as it was.
 */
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
    public final TextView termsText;
    public final Activity activity;

    public KycTermsResponseListener(final ProgressBar progressBar, final TextView termsText, final Activity activity) {
        this.progressBar = progressBar;
        this.termsText = termsText;
        this.activity = activity;
    }

    @Override public void onResponse(final Object o) {
        // Precondition: the answer must be a JSONObject; the catch below handles only
        // JSONException.
        final JSONObject jsonObject = (JSONObject)o;
        // The bar hides whatever the outcome, before parsing begins.
        this.progressBar.setVisibility(View.GONE);
        try {
            // Status is matched ignoring case, so True, true and TRUE all show the terms.
            if (jsonObject.getString("Status").equalsIgnoreCase("True")) {
                this.termsText.setVisibility(View.VISIBLE);
                // An empty History keeps the text view visible with whatever text it held before.
                if (!jsonObject.getString("History").equalsIgnoreCase("")) {
                    this.termsText.setText(jsonObject.getString("History"));
                }
            }
            else {
                this.termsText.setVisibility(View.GONE);
                // On failure the terms text is hidden and the server's
                // Message is shown.
                Toast.makeText(this.activity, jsonObject.getString("Message"), Toast.LENGTH_SHORT).show();
            }
        }
        catch (JSONException ex) {
            ex.printStackTrace();
        }
    }
}
