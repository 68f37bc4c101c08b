/*
 * Handles the JSON array reply of a bill payment for the fragment that sent it. The first
 * element's Status decides whether its Message is shown as a success or an error, and only a
 * success refreshes the retailer wallet. The loader passed in is closed on every parse path.
 */
package app.bills;

import android.app.ProgressDialog;

import androidx.fragment.app.Fragment;

import app.util.AepsHelper;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The answer of a bill payment (bbpsbillpay.aspx) on any of the bill screens: the server's message,
 * and the wallet shown again after the debit.
 */
public class PaymentSuccessListener implements Response.Listener<JSONArray> {
    public final Fragment fragment;
    public final ProgressDialog dialog;

    public PaymentSuccessListener(Fragment fragment, ProgressDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(JSONArray response) {
        try {
            // Only element 0 is read. An empty array throws JSONException here, before the dismiss
            // below, so the catch closes the loader instead.
            JSONObject obj = response.getJSONObject(0);
            dialog.dismiss();
            // Any casing of "True" counts as success; any other value, such as "False", takes the
            // error branch.
            if (obj.getString("Status").equalsIgnoreCase("True")) {
                AepsHelper.showSuccessMessage(fragment.getActivity(), obj.getString("Message"));
                AepsHelper.refreshRetailerWallet(fragment.getActivity());
            } else {
                AepsHelper.showErrorMessage(fragment.getActivity(), obj.getString("Message"));
            }
        } catch (JSONException e) {
            // This runs when a key is missing or the array is empty, so the loader never stays
            // open.
            dialog.dismiss();
            e.printStackTrace();
        }
    }
}
