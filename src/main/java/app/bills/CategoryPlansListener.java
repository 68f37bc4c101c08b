/*
 * Fills a plan tab's list from a browseplan.aspx JSON answer. The owner builds it with its plan
 * list, RecyclerView, category name and loader. onResponse closes the loader first; then, only
 * when Status is "True" in any case, it appends the matching History rows and shows the list. Rows
 * are only appended here, which is why DataPlanFragment clears plans before sending.
 */
package app.bills;

import android.app.ProgressDialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import app.kyc.model.KycFormData;

/**
 * A plan tab's browseplan.aspx answer, as PopularPlansListener and SpecialRechargeListener read
 * it: the "History" rows of the tab's category go into its list, "Plan" as the amount.
 */
public class CategoryPlansListener implements Response.Listener<String> {
    public final List<KycFormData> plans;
    public final RecyclerView list;
    public final String category;
    public final ProgressDialog dialog;

    public CategoryPlansListener(List<KycFormData> plans, RecyclerView list, String category, ProgressDialog dialog) {
        this.plans = plans;
        this.list = list;
        this.category = category;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(String response) {
        // The loader is dismissed before parsing, so it closes even when the JSON is malformed or
        // Status is not true.
        dialog.dismiss();
        try {
            JSONObject obj = new JSONObject(response);
            if (obj.getString("Status").equalsIgnoreCase("True")) {
                JSONArray array = obj.getJSONArray("History");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject dataobj = array.getJSONObject(i);
                    // The match ignores case: a row with Category_Name "roaming" goes into the
                    // "Roaming" tab, while a "Topup" row is skipped.
                    if (dataobj.getString("Category_Name").equalsIgnoreCase(category)) {
                        KycFormData plansData = new KycFormData();
                        plansData.description = dataobj.getString("Description");
                        plansData.validity = dataobj.getString("Validity");
                        plansData.amount = dataobj.getString("Plan");
                        plans.add(plansData);
                    }
                }
                // This is reached for any true Status, even with zero matching rows, so the list
                // can be shown empty.
                list.setVisibility(View.VISIBLE);
                list.getAdapter().notifyDataSetChanged();
            }
        } catch (JSONException err) {
            err.printStackTrace();
        }
    }
}
