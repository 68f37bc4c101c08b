/*
 * Parses the raw string answer as a JSON array and reads only its first object. On success the
 * add-beneficiary form is swapped out for the list screen, and the list reloads through the
 * activity's refreshList. The error branch leaves the layout as it is. Parsing errors are only
 * logged, and by then the dialog is already closed.
 */
package app.util;

import android.app.ProgressDialog;
import android.view.View;

import com.android.volley.Response;
import com.bravavel.icpdigital.activity.BeneficiaryListActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The addbanificially.aspx answer: Error_Code 200 shows the Message and goes back to the reloaded
 * beneficiary list; any other code shows the Message as an error and keeps the form.
 */
public final class BeneficiaryAddResponse implements Response.Listener<String> {
    public final BeneficiaryListActivity activity;
    public final ProgressDialog progressDialog;

    public BeneficiaryAddResponse(BeneficiaryListActivity activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(String response) {
        // Closed before parsing, so the dialog never stays up even when the answer cannot be read.
        progressDialog.dismiss();
        try {
            JSONObject object = new JSONArray(response).getJSONObject(0);
            String errorCode = object.getString("Error_Code");
            String message = object.getString("Message");
            // Success is exactly the text 200, compared ignoring case; every other code takes the
            // error branch and keeps the form on screen.
            if (errorCode.equalsIgnoreCase("200")) {
                AepsHelper.showSuccessMessage(activity, message);
                // The form and the error view are hidden before the list is shown, and the list is
                // then reloaded so the new beneficiary appears in it.
                activity.addBeneficiaryLayout.setVisibility(View.GONE);
                activity.errorViewLayout.setVisibility(View.GONE);
                activity.refreshLayout.setVisibility(View.VISIBLE);
                activity.beneficiaryListLayout.setVisibility(View.VISIBLE);
                activity.refreshList();
            } else {
                AepsHelper.showErrorMessage(activity, message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
