/*
 * Lists the fund requests of the distributor's members through RecordListFragment, with a confirm
 * dialog and an approve or reject request for each one.
 */
package app.bills;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonArrayRequest;
import com.bravavel.icpdigital.R;

import org.json.JSONException;
import org.json.JSONObject;

import app.config.ApiConfig;
import app.util.AepsHelper;
import app.util.DialogDismissListener;
import network.VolleySingleton;

/**
 * "Retailer Fund Request" / "All Wallet Request": the fund requests of the distributor's members;
 * a pending one is approved (its amount moves from this wallet to the member's) or rejected.
 */
public class WalletRequestFragment extends RecordListFragment {

    public WalletRequestFragment() {
        // Required empty public constructor
    }

    @Override
    protected String query() {
        // The page name with a trailing "?", to which query parameters are then added.
        return "distibutorwalletrequest.aspx?";
    }

    @Override
    public String describe(JSONObject row) throws JSONException {
        // getString throws JSONException when a key is missing, so a row needs all ten fields to
        // be described.
        return row.getString("Request_Id") + " " + row.getString("Member_Id") + " : " + row.getString("Amount")
                + " (" + row.getString("Status") + ")\n" + row.getString("Payment_Mode") + " " + row.getString("Transection_Number")
                + " on " + row.getString("Transection_Date") + "\nTo " + row.getString("To_Bank_Name") + "\n" + row.getString("Remark");
    }

    /** Asks before the request is approved or rejected; Cancel closes the question. */
    public void confirm(JSONObject row, String status) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_wallet_request_confirm, null);
        // The dialog is built before the listeners are set, because both buttons must close it.
        AlertDialog dialog = new AlertDialog.Builder(getContext()).setView(view).create();
        ((TextView) view.findViewById(R.id.txt_confirm_request)).setText((status.equals("Approved") ? "Approve " : "Reject ")
                + row.optString("Request_Id") + " of " + row.optString("Amount") + " ?");
        view.findViewById(R.id.btn_cancel_request).setOnClickListener(new DialogDismissListener(dialog));
        // The confirm button closes the dialog before sending, so a second tap has no dialog to
        // act on.
        view.findViewById(R.id.btn_confirm_request).setOnClickListener(v -> {
            dialog.dismiss();
            answer(row, status);
        });
        dialog.show();
    }

    /** Approves or rejects the request, then shows the list again. */
    public void answer(JSONObject row, String status) {
        // The status text goes into the URL as given: "Approved" for approve, and whatever the
        // caller passes for reject.
        String url = ApiConfig.baseUrl + "distibutorapproverequest.aspx?MobileNo=" + AepsHelper.phone + "&Tpass=" + AepsHelper.tpassword
                + "&Request_Id=" + row.optString("Request_Id") + "&Status=" + status;
        Request<?> request = new JsonArrayRequest(Request.Method.GET, url, null, response -> {
            // Only the first element is read. An empty array gives null, and then neither message
            // appears.
            JSONObject answer = response.optJSONObject(0);
            // The list is reloaded only on success, so a rejected answer leaves the shown rows as
            // they were.
            if (answer != null && answer.optString("Status").equalsIgnoreCase("True")) {
                load();
                AepsHelper.showSuccessMessage(getActivity(), answer.optString("Message"));
            } else if (answer != null) {
                AepsHelper.showErrorMessage(getActivity(), answer.optString("Message"));
            }
        }, error -> { });
        // Timeout of 60000 ms with 0 retries and backoff multiplier 1.0, so the request is sent
        // exactly once.
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.0f));
        VolleySingleton.getRequestQueue(getContext()).add(request);
    }
}
