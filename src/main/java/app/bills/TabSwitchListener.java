/*
 * Handles a JSON array response for a StepFormFragment, where the first object's Status decides
 * the outcome. "True" closes the progress dialog, runs the fragment's onRequestSuccess, returns to
 * the main layout and recolours the two tab buttons; "False" closes the dialog and shows Message
 * as an error.
 */
package app.bills;

import com.android.volley.Response;

import android.app.ProgressDialog;
import android.view.View;

import com.bravavel.icpdigital.R;

import app.util.AepsHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TabSwitchListener implements Response.Listener {
    public final StepFormFragment fragment;
    public final ProgressDialog progressDialog;

    public TabSwitchListener(StepFormFragment fragment, ProgressDialog progressDialog) {
        this.fragment = fragment;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(Object response) {
        JSONArray jsonArray = (JSONArray) response;
        try {
            JSONObject jsonObject = jsonArray.getJSONObject(0);
            String status = jsonObject.getString("Status");
            String message = jsonObject.getString("Message");
            // Status is compared case-insensitively; a value that is neither "True" nor "False"
            // leaves the progress dialog open and shows nothing.
            if (status.equalsIgnoreCase("True")) {
                progressDialog.dismiss();
                fragment.onRequestSuccess();
                fragment.mainLayout.setVisibility(View.VISIBLE);
                fragment.detailLayout.setVisibility(View.GONE);
                fragment.formLayout.setVisibility(View.GONE);
                fragment.firstTabButton.setBackgroundColor(fragment.getResources().getColor(R.color.secondaryColor));
                fragment.secondTabButton.setBackgroundColor(fragment.getResources().getColor(R.color.colorPrimary));
            } else if (status.equalsIgnoreCase("False")) {
                progressDialog.dismiss();
                AepsHelper.showErrorMessage(fragment.getActivity(), message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A missing key or element still closes the dialog, after the trace is logged.
            progressDialog.dismiss();
        }
    }
}
