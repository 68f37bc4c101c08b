/*
 * Handles the server reply to a distributor issue submission. The raw string is parsed as a JSON
 * array, and its first object decides the outcome. When Status is "True", the message is shown as
 * a success, and the fragment's stored values and form inputs are reset for a new entry. Any other
 * status shows the message as an error and leaves the form as it was.
 */
package app.bills;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.bravavel.icpdigital.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.AepsHelper;

public class FundSubmitListener implements Response.Listener {
    public final DistributorRaiseIssueFragment fragment;
    public final ProgressDialog dialog;

    public FundSubmitListener(DistributorRaiseIssueFragment serviceFragment, ProgressDialog dialog) {
        this.fragment = serviceFragment;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(Object response) {
        String response2 = (String) response;

        // The dialog is dismissed before parsing, so it closes even when the body cannot be
        // parsed.
        dialog.dismiss();
        try {
            JSONArray jsonArray = new JSONArray(response2);
            System.out.println("asdfsdfsdf-" + jsonArray);
            // Only the first element is read. An empty array or a missing Status or Message key
            // throws a JSONException. The catch below swallows it, so no message is shown.
            JSONObject jsonObject = jsonArray.getJSONObject(0);
            if (jsonObject.getString("Status").equalsIgnoreCase("True")) {
                String message = jsonObject.getString("Message");
                AepsHelper.showSuccessMessage(fragment.getActivity(), message);
                // A successful submit resets the spinner to position 0, empties every stored value
                // and input, and puts back the default document icon.
                fragment.serviceSpinner.setSelection(0);
                fragment.rrnNumber = "";
                fragment.oldMap = "";
                fragment.newMap = "";
                fragment.amount = "";
                fragment.bankName = "";
                fragment.date = "";
                fragment.noOfToken = "";
                fragment.aadharImage = "";
                fragment.serviceType = "";
                fragment.description = "";
                fragment.field1Input.setText("");
                fragment.field2Input.setText("");
                fragment.field3Input.setText("");
                fragment.amountInput.setText("");
                fragment.nameInput.setText("");
                fragment.dateInput.setText("");
                fragment.idInput.setText("");
                fragment.remarkInput.setText("");
                fragment.documentIcon.setImageResource(R.drawable.ic_document);
            } else {
                String message = jsonObject.getString("Message");
                AepsHelper.showErrorMessage(fragment.getActivity(), message);
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
            dialog.dismiss();
        }
    }
}
