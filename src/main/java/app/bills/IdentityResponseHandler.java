package app.bills;

import android.view.View;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.AepsHelper;
import com.android.volley.Response;

/**
 * Handles the identity-check response: a JSON array whose first object carries Status, Message and
 * the holder's details.
 */
public class IdentityResponseHandler implements Response.Listener {

    public final IdentityVerificationScreen screen;

    public IdentityResponseHandler(IdentityVerificationScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onResponse(Object response) {
        String s = (String) response;

        screen.progressDialog.dismiss();

        try {
            JSONArray jArray = new JSONArray(s);

            // An empty array or a missing key throws JSONException. The catch only logs it, so
            // nothing is shown.
            JSONObject jObject = jArray.getJSONObject(0);

            // An empty Status counts as a failure; an empty Message leaves the screen's earlier
            // message in place, and that is what gets shown below.
            screen.status = "";
            if (!jObject.getString("Status").equalsIgnoreCase("")) {
                screen.status = jObject.getString("Status");
            }
            if (!jObject.getString("Message").equalsIgnoreCase("")) {
                screen.message = jObject.getString("Message");
            }

            if (screen.status.equalsIgnoreCase("Success")) {
                screen.resultLayout.setVisibility(View.VISIBLE);
                // The earlier holder's details go, so an empty detail shows empty.
                screen.nameText.setText("");
                screen.fatherNameText.setText("");
                screen.genderText.setText("");
                screen.categoryText.setText("");
                if (!jObject.getString("Name").equalsIgnoreCase("")) {
                    screen.nameText.setText(jObject.getString("Name"));
                }
                if (!jObject.getString("Father_Name").equalsIgnoreCase("")) {
                    screen.fatherNameText.setText(jObject.getString("Father_Name"));
                }
                if (!jObject.getString("Gender").equalsIgnoreCase("")) {
                    screen.genderText.setText(jObject.getString("Gender"));
                }
                if (!jObject.getString("Category").equalsIgnoreCase("")) {
                    screen.categoryText.setText(jObject.getString("Category"));
                }

                // Validation runs after the fields are filled, so it sees the new text. A field
                // whose value is empty is left empty and marked.
                screen.fieldValidator.validateField(screen.nameText);
                screen.fieldValidator.validateField(screen.fatherNameText);
                screen.fieldValidator.validateField(screen.genderText);
                screen.fieldValidator.validateField(screen.categoryText);

            } else {
                AepsHelper.showErrorMessage(screen.getActivity(), screen.message);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
