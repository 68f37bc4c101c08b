/*
 * Form page that sends a token count for a member chosen in a spinner to addtokenapi.aspx. It uses
 * FormPageFragment's loadMembers, filled and send helpers. The click checks selectedMemberId first
 * and the token field second, then builds the query with the AepsHelper phone and tpassword.
 */
package app.bills;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.bravavel.icpdigital.R;

import app.util.AepsHelper;

/** "Add Token": buys tokens for a member out of the distributor's wallet (addtokenapi.aspx). */
public class AddTokenFragment extends FormPageFragment {

    public EditText tokenInput;
    public Button addButton;

    public AddTokenFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_distributer_add_token, container, false);
        tokenInput = view.findViewById(R.id.edt_no_of_token_add_token);
        addButton = view.findViewById(R.id.btn_submit_add_token);
        // Called while the view is built, so the member spinner is being filled before any click
        // can reach the check on selectedMemberId.
        loadMembers(view.findViewById(R.id.sp_member_add_token));
        addButton.setOnClickListener(v -> {
            // An empty selectedMemberId means no member is chosen. That hint is shown before the
            // token field is checked, and nothing is sent.
            if (selectedMemberId.isEmpty()) {
                AepsHelper.showHintMessage(getActivity(), "Please Select Member");
            } else if (filled(tokenInput, "Enter Token Number")) {
                // Same query as the self-token page, but member_id is the member chosen in the
                // spinner.
                send("addtokenapi.aspx?member_id=" + selectedMemberId + "&no_of_token=" + tokenInput.getText()
                        + "&MobileNo=" + AepsHelper.phone + "&Tpass=" + AepsHelper.tpassword, tokenInput);
            }
        });
        return view;
    }
}
