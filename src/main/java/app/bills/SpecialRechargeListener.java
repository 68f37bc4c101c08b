/*
 * Loads special recharge plans from a JSON string response. The dialog is closed first. Then, when
 * Status is "True", only the History entries in the "Special Recharge" category become plan
 * models. They are appended to the fragment's plans list, after which the recycler view is shown
 * and its adapter refreshed.
 */
package app.bills;

import android.app.ProgressDialog;
import android.view.View;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.kyc.model.KycFormData;

public class SpecialRechargeListener implements Response.Listener {

    public final SpecialRechargeFragment fragment;
    public final ProgressDialog dialog;

    public SpecialRechargeListener(SpecialRechargeFragment specialRechargeFragment, ProgressDialog dialog) {
        this.fragment = specialRechargeFragment;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(Object response) {
        String response2 = (String) response;
        dialog.dismiss();
        try {
            // An empty body skips parsing, so only the dialog dismissal happens. A Status of "" or
            // anything other than "True" also ends the handler without touching the list.
            if (response2.length() > 0) {
                JSONObject jsonObject = new JSONObject(response2);
                String status = jsonObject.getString("Status");
                if (!status.equalsIgnoreCase("")) {
                    if (status.equalsIgnoreCase("True")) {
                        JSONArray historyArray = jsonObject.getJSONArray("History");
                        for (int i = 0; i < historyArray.length(); i++) {
                            // Each entry has its own try, so a bad entry is skipped and the rest
                            // are still processed.
                            try {
                                JSONObject data = historyArray.getJSONObject(i);
                                if (data.getString("Category_Name").equalsIgnoreCase("Special Recharge")) {
                                    KycFormData model = new KycFormData();
                                    model.description = data.getString("Description");
                                    // The Talktime value is read but not kept. getString throws
                                    // when the key is absent, so such an entry is skipped even
                                    // though no model field uses Talktime.
                                    data.getString("Talktime");
                                    model.validity = data.getString("Validity");
                                    // The plan price from "Plan" goes into amount. Plans are
                                    // appended without clearing the list, so it keeps any earlier
                                    // entries.
                                    model.amount = data.getString("Plan");
                                    data.getString("Category_Name");
                                    fragment.plans.add(model);
                                }
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                                dialog.dismiss();
                            }
                        }
                        // The recycler becomes visible after the loop even when no entry matched
                        // the category.
                        fragment.recyclerView.setVisibility(View.VISIBLE);
                        fragment.adapter.notifyDataSetChanged();
                        dialog.dismiss();
                    }
                }
            }
        } catch (JSONException e) {
            dialog.dismiss();
            e.printStackTrace();
        }
    }
}
