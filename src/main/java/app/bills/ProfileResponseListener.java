/*
 * Fills a ProfileFragment's text views from the first object of a JSON array reply. The dialog is
 * dismissed before parsing, so it closes whether or not parsing succeeds. A "True" Status copies
 * eight fields into their views and puts the literal text "Null" in place of any empty value.
 * "False" shows the reply's Message through AepsHelper.showErrorMessage. Any other status changes
 * nothing.
 */
package app.bills;

import android.app.ProgressDialog;

import app.util.AepsHelper;
import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProfileResponseListener implements Response.Listener {
	public final ProgressDialog dialog;

	public final ProfileFragment fragment;

	public ProfileResponseListener(ProfileFragment fragment, ProgressDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onResponse(Object response) {
		// The reply must be a JSONArray; any other type makes this cast throw ClassCastException.
		JSONArray jsonArray = (JSONArray) response;
		try {
			dialog.dismiss();
			JSONObject resultObject = jsonArray.getJSONObject(0);
			String status = resultObject.getString("Status");

			if (status.equalsIgnoreCase("True")) {
				// Each key must exist, because getString throws JSONException on a missing key.
				// That stops the remaining fields from being filled, and the views already set
				// keep their new text.
				if (!resultObject.getString("Name").equalsIgnoreCase("")) {
					fragment.nameView.setText(resultObject.getString("Name"));
				} else {
					fragment.nameView.setText("Null");
				}

				if (!resultObject.getString("Email_Id").equalsIgnoreCase("")) {
					fragment.emailView.setText(resultObject.getString("Email_Id"));
				} else {
					fragment.emailView.setText("Null");
				}

				if (!resultObject.getString("Mobile_Number").equalsIgnoreCase("")) {
					fragment.mobileView.setText(resultObject.getString("Mobile_Number"));
				} else {
					fragment.mobileView.setText("Null");
				}

				if (!resultObject.getString("Address").equalsIgnoreCase("")) {
					fragment.addressView.setText(resultObject.getString("Address"));
				} else {
					fragment.addressView.setText("Null");
				}

				if (!resultObject.getString("Land_Mark").equalsIgnoreCase("")) {
					fragment.landmarkView.setText(resultObject.getString("Land_Mark"));
				} else {
					fragment.landmarkView.setText("Null");
				}

				if (!resultObject.getString("State").equalsIgnoreCase("")) {
					fragment.stateView.setText(resultObject.getString("State"));
				} else {
					fragment.stateView.setText("Null");
				}

				if (!resultObject.getString("City").equalsIgnoreCase("")) {
					fragment.cityView.setText(resultObject.getString("City"));
				} else {
					fragment.cityView.setText("Null");
				}

				if (!resultObject.getString("Pin_Code").equalsIgnoreCase("")) {
					fragment.pinCodeView.setText(resultObject.getString("Pin_Code"));
				} else {
					fragment.pinCodeView.setText("Null");
				}
			} else if (status.equalsIgnoreCase("False")) {
				String message = resultObject.getString("Message");
				AepsHelper.showErrorMessage(fragment.getActivity(), message);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			dialog.dismiss();
		}
	}
}
