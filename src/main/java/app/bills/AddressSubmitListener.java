/*
 * Handles the server reply to an address submission from AddressFormFragment. It closes the
 * progress dialog it was given, then reads "Status" and "Message" from the first object of a JSON
 * array. A "True" status refreshes the retailer wallet, shows the message, and wipes the
 * fragment's stored values and input widgets for a new entry. Any other status shows the message
 * as an error.
 */
package app.bills;

import com.android.volley.Response;

import android.app.ProgressDialog;
import android.widget.ArrayAdapter;

import app.util.AepsHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddressSubmitListener implements Response.Listener {

    public final ProgressDialog dialog;
    public final AddressFormFragment owner;

    public AddressSubmitListener(AddressFormFragment owner, ProgressDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(Object o) {
        String response = (String) o;
        // Dismissed before parsing so the loader closes even when the reply is malformed.
        dialog.dismiss();

        try {
            JSONArray jsonArray = new JSONArray(response);
            // An empty array or a missing key throws JSONException, which is only logged, so the
            // user sees no message.
            JSONObject jsonObject = jsonArray.getJSONObject(0);
            // Yields the Status text itself, so a blank status fails the "True" test below.
            String status = !jsonObject.getString("Status").equalsIgnoreCase("") ? jsonObject.getString("Status") : "";
            if (status.equalsIgnoreCase("True")) {
                AepsHelper.refreshRetailerWallet(owner.getActivity());
                String message = !jsonObject.getString("Message").equalsIgnoreCase("") ? jsonObject.getString("Message") : "";
                AepsHelper.showSuccessMessage(owner.getActivity(), message);
                owner.nameValue = "";
                owner.mobileValue = "";
                owner.addressValue = "";
                owner.pinValue = "";
                owner.cityValue = "";
                owner.stateValue = "";
                owner.nameInput.setText("");
                owner.mobileInput.setText("");
                owner.addressInput.setText("");
                owner.cityInput.setText("");
                owner.pinInput.setText("");
                // A fresh adapter over owner.bankList resets the bank spinner to its first entry.
                ArrayAdapter adapterArrayBank = new ArrayAdapter(owner.getContext(), android.R.layout.simple_spinner_dropdown_item, owner.bankList);
                owner.bankSpinner.setAdapter(adapterArrayBank);
            } else {
                AepsHelper.showErrorMessage(owner.getActivity(), jsonObject.getString("Message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
