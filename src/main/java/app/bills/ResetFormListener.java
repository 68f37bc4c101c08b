/*
 * Handles the string response of a form submission for a FormFragment. It closes the progress
 * dialog, then reads Status and Message from the first object of the JSON array. On success it
 * refreshes the retailer wallet, shows the message and returns the fragment to its home layout
 * with the stored values and input fields cleared. Any other status shows the message as an error
 * and leaves the form as it was.
 */
package app.bills;

import com.android.volley.Response;

import android.app.ProgressDialog;
import android.view.View;

import app.util.AepsHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResetFormListener implements Response.Listener {
    public final FormFragment fragment;
    public final ProgressDialog progressDialog;

    public ResetFormListener(FormFragment fragment, ProgressDialog progressDialog) {
        this.fragment = fragment;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(Object response) {
        String result = (String) response;
        // Dismissed before parsing so the loader closes on every path, including a malformed body.
        progressDialog.dismiss();
        try {
            JSONArray jsonArray = new JSONArray(result);
            JSONObject jsonObject = jsonArray.getJSONObject(0);
            // An empty Status becomes "", which fails the "True" test below and falls into the
            // error branch.
            String status = (!jsonObject.getString("Status").equalsIgnoreCase("")) ? jsonObject.getString("Status") : "";
            if (status.equalsIgnoreCase("True")) {
                AepsHelper.refreshRetailerWallet(fragment.getActivity());
                AepsHelper.showSuccessMessage(fragment.getActivity(),jsonObject.getString("Message"));
                fragment.formLayout.setVisibility(View.GONE);
                fragment.homeLayout.setVisibility(View.VISIBLE);
                fragment.previewLayout.setVisibility(View.GONE);
                // Clears all fourteen stored values but only eleven text fields; the option
                // spinner goes back to index 0, its first item.
                fragment.firstValue = "";
                fragment.secondValue = "";
                fragment.thirdValue = "";
                fragment.fourthValue = "";
                fragment.fifthValue = "";
                fragment.sixthValue = "";
                fragment.seventhValue = "";
                fragment.eighthValue = "";
                fragment.ninthValue = "";
                fragment.tenthValue = "";
                fragment.eleventhValue = "";
                fragment.twelfthValue = "";
                fragment.thirteenthValue = "";
                fragment.fourteenthValue = "";

                fragment.firstField.setText("");
                fragment.secondField.setText("");
                fragment.thirdField.setText("");
                fragment.fourthField.setText("");
                fragment.fifthField.setText("");
                fragment.sixthField.setText("");
                fragment.seventhField.setText("");
                fragment.eighthField.setText("");
                fragment.ninthField.setText("");
                fragment.tenthField.setText("");
                fragment.eleventhField.setText("");
                fragment.optionSpinner.setSelection(0);
            } else {
                AepsHelper.showErrorMessage(fragment.getActivity(), jsonObject.getString("Message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
