/*
 * Transfer form page: loadMembers fills the member spinner, and the button checks member, amount,
 * remark and network in that order before sending one request to distibutorfundtransfer.aspx. The
 * request goes through send(Request), so it is never retried on a timeout.
 */
package app.bills;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.bravavel.icpdigital.R;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonArrayRequest;

import app.config.ApiConfig;
import app.util.AepsHelper;

/** "Fund Transfer": moves an amount from the distributor's wallet to a member's (distibutorfundtransfer.aspx). */
public class FundTransferFragment extends FormPageFragment {

    public EditText amountInput, remarkInput;
    public String amount = "";
    public Button transferButton;

    public FundTransferFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_distributer_fund_transfer, container, false);
        amountInput = view.findViewById(R.id.edt_amount_fund_transfer);
        remarkInput = view.findViewById(R.id.edt_remark_fund_transfer);
        transferButton = view.findViewById(R.id.btn_submit_fund_transfer);
        // Loaded once per view creation; selectedMemberId stays "" until a member row is picked.
        loadMembers(view.findViewById(R.id.sp_member_fund_transfer));
        transferButton.setOnClickListener(v -> {
            // An empty id also covers the "Select Member" row at index 0.
            if (selectedMemberId.isEmpty()) {
                AepsHelper.showHintMessage(getActivity(), "Please Select Member");
            } else if (filled(amountInput, "Please Enter Amount") && filled(remarkInput, "Please Enter Remark")
                    && AepsHelper.isNetworkAvailable(getActivity())) {
                // Reached only when both fields hold text and the network is up; the && chain
                // stops at the first failing check, so only one field error shows at a time.
                amount = amountInput.getText().toString();
                // The remark is Uri-encoded because it is free text that may hold spaces or
                // symbols; loader() runs while the request is built, so the loader is up before
                // the request is queued and its dialog goes to the listener.
                send(new JsonArrayRequest(Request.Method.GET, ApiConfig.baseUrl + "distibutorfundtransfer.aspx?MobileNo=" + AepsHelper.phone
                        + "&Tpass=" + AepsHelper.tpassword + "&Memberid=" + selectedMemberId + "&Amount=" + amount
                        + "&Remark=" + Uri.encode(remarkInput.getText().toString()), null,
                        new ResponseStatusListener(this, loader()), new IgnoreErrorListener(this)));
            }
        });
        return view;
    }
}
