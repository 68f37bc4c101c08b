/*
 * Reads the first record of the UTI detail answer, keeps its status and details on
 * PanCardUtiFragment, and opens the request dialog.
 */
package app.bills;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answer of utidetail.aspx: the member's UTI PSA details, when the server has them, become the
 * stored values that showRequestUtiDialog copies into the registration form, which then opens.
 */
public class UtiDetailResponseListener implements Response.Listener<String> {
    public final PanCardUtiFragment fragment;

    public UtiDetailResponseListener(PanCardUtiFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        fragment.progressDialog.dismiss();
        try {
            // Only element 0 is read. An empty array throws JSONException, which is caught, so the
            // dialog does not open.
            JSONObject jsonObject = new JSONArray(response).getJSONObject(0);
            fragment.utiFormStatus = jsonObject.optString("Status");
            // The check ignores case. On any other status the detail fields keep the values they
            // held before, and utiFormStatus is still stored.
            if (fragment.utiFormStatus.equalsIgnoreCase("True")) {
                fragment.customerName = jsonObject.optString("Customer_Name");
                fragment.address = jsonObject.optString("Address");
                fragment.contactPerson = jsonObject.optString("Contact_Person_Name");
                fragment.pincode = jsonObject.optString("Pin_Code");
                fragment.state = jsonObject.optString("State");
                fragment.email = jsonObject.optString("Email_Id");
                fragment.mobile = jsonObject.optString("Mobile_No");
            }
            // This runs whatever the status is, so the dialog opens either way and can read
            // utiFormStatus to decide.
            fragment.showRequestUtiDialog();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
