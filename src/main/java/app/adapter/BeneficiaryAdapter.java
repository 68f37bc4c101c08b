package app.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.JsonArrayRequest;
import com.bravavel.icpdigital.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import app.bills.SettlementFragment;
import app.config.ApiConfig;
import app.kyc.model.KycFormData;
import app.util.AepsHelper;
import app.util.NoOpErrorHandler;
import network.VolleySingleton;

/**
 * The settlement's beneficiaries (SettlementFragment): each row's Transfer asks for an amount and
 * settles it from the AEPS wallet to that account.
 */
public class BeneficiaryAdapter extends RecyclerView.Adapter<BeneficiaryAdapter.Holder> {
    public final Context context;
    public final List<KycFormData> beneficiaries;
    public final Activity activity;
    public final SettlementFragment fragment;
    public AlertDialog transferDialog;

    public BeneficiaryAdapter(Context context, List<KycFormData> beneficiaries, Activity activity, SettlementFragment fragment) {
        this.context = context;
        this.beneficiaries = beneficiaries;
        this.activity = activity;
        this.fragment = fragment;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.settlement_beneficiary_single_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final KycFormData item = beneficiaries.get(position);
        holder.nameText.setText(item.beneficiaryName);
        holder.accountText.setText("A/C : " + item.beneficiaryAccountNumber);
        holder.ifscText.setText("IFSC : " + item.ifscCode);
        holder.transferButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTransferDialog(item);
            }
        });
    }

    public void showTransferDialog(final KycFormData item) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_settlement_transfer, null);
        final EditText amountEdit = view.findViewById(R.id.edt_amount_settlement);
        ((TextView) view.findViewById(R.id.txt_name_settlement)).setText(item.beneficiaryName + "\n" + item.beneficiaryAccountNumber);
        transferDialog = new AlertDialog.Builder(activity).setView(view).create();
        view.findViewById(R.id.btn_transfer_settlement).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = ApiConfig.baseUrl + "aepssettlement.aspx?Member_Id=" + AepsHelper.memberId + "&Tpass=" + AepsHelper.tpassword
                        + "&Refrence_Id=" + item.referenceId + "&Amount=" + amountEdit.getText().toString().trim();
                VolleySingleton.getRequestQueue(context).add(new JsonArrayRequest(0, url, null, response -> {
                    try {
                        JSONObject answer = response.getJSONObject(0);
                        if (answer.getString("Status").equalsIgnoreCase("True")) {
                            transferDialog.dismiss();
                            AepsHelper.showSuccessMessage(activity, answer.getString("Message"));
                        } else {
                            AepsHelper.showErrorMessage(activity, answer.getString("Message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }, new NoOpErrorHandler()));
            }
        });
        transferDialog.show();
    }

    @Override
    public int getItemCount() {
        return beneficiaries.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final TextView nameText, accountText, ifscText;
        public final View transferButton;

        public Holder(View view) {
            super(view);
            nameText = view.findViewById(R.id.txt_name_beneficiary_settlement);
            accountText = view.findViewById(R.id.txt_account_beneficiary_settlement);
            ifscText = view.findViewById(R.id.txt_ifsc_beneficiary_settlement);
            transferButton = view.findViewById(R.id.btn_transfer_beneficiary_settlement);
        }
    }
}
