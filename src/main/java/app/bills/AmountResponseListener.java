/*
 * Handles the JSON array reply to an amount request. When the first element's Status is "True" in
 * any case, it closes the dialog and passes that element's Amount string to the fragment's
 * showAmount. Any other status, or an element or key that can't be read, only closes the dialog.
 */
package app.bills;

import android.app.ProgressDialog;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AmountResponseListener implements Response.Listener {
	public final ProgressDialog dialog;

	public final BillAmountFragment fragment;

	public AmountResponseListener(BillAmountFragment fragment, ProgressDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onResponse(Object response) {
		JSONArray jsonArray = (JSONArray) response;
		try {
			JSONObject resultObject = jsonArray.getJSONObject(0);
			if(resultObject.getString("Status").equalsIgnoreCase("True")){
				dialog.dismiss();
				fragment.showAmount(fragment.getContext(), resultObject.getString("Amount"));
			} else{
				dialog.dismiss();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			dialog.dismiss();
		}
	}
}
