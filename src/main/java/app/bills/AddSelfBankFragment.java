/*
 * Form page that posts a bank name, account number, IFSC code and holder name to
 * distibutoraddselfbank.aspx, using the shared FormPageFragment helpers. The click handler first
 * checks each field with filled. It then builds the query from the AepsHelper phone and tpassword
 * and the four inputs, and hands it and the inputs to send.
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

/** "Add Self Bank": a bank account of the distributor, where its members send their deposits (distibutoraddselfbank.aspx). */
public class AddSelfBankFragment extends FormPageFragment {

    public EditText bankNameInput, accountNumberInput, ifscInput, holderInput;
    public Button addButton;

    public AddSelfBankFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_distributer_add_self_bank, container, false);
        bankNameInput = view.findViewById(R.id.edt_bank_name_add_self_bank);
        accountNumberInput = view.findViewById(R.id.edt_account_number_add_self_bank);
        ifscInput = view.findViewById(R.id.edt_ifsc_add_self_bank);
        holderInput = view.findViewById(R.id.edt_holder_name_add_self_bank);
        addButton = view.findViewById(R.id.btn_submit_add_self_bank);
        // The handler reads the fields at click time, so the current text is used, not the text
        // present when the view was created.
        addButton.setOnClickListener(v -> {
            // && stops at the first false check, so each click runs filled in field order (bank
            // name, account number, IFSC, holder) only up to the first field that fails, and only
            // then is send called.
            if (filled(bankNameInput, "Please Enter Bank Name") && filled(accountNumberInput, "Please Enter Account Number")
                    && filled(ifscInput, "Please Enter IFSC Code") && filled(holderInput, "Please Enter Account Holder Name")) {
                // Only spaces are replaced, and only in the bank name and holder name; "State
                // Bank" becomes "State%20Bank". Account number and IFSC go into the query as
                // typed.
                send("distibutoraddselfbank.aspx?MobileNo=" + AepsHelper.phone + "&Tpass=" + AepsHelper.tpassword
                        + "&Bank_Name=" + bankNameInput.getText().toString().replaceAll(" ", "%20")
                        + "&Account_Number=" + accountNumberInput.getText() + "&Ifsc_Code=" + ifscInput.getText()
                        + "&Account_Holder=" + holderInput.getText().toString().replaceAll(" ", "%20"),
                        bankNameInput, accountNumberInput, ifscInput, holderInput);
            }
        });
        return view;
    }
}
