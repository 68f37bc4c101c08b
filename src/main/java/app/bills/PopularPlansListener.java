/*
 * Fills PopularFragment's plan list from a JSON reply, keeping only History entries whose
 * Category_Name is Popular. Each kept entry becomes a KycFormData holding description, validity
 * and the Plan value as amount, and is appended to fragment.plans. After the loop the list is made
 * visible and the adapter notified. The dialog is dismissed at the start.
 */
package app.bills;

import android.app.ProgressDialog;
import android.view.View;

import app.kyc.model.KycFormData;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PopularPlansListener implements Response.Listener<String> {
    public final PopularFragment fragment;
    public final ProgressDialog dialog;

    public PopularPlansListener(PopularFragment fragment, ProgressDialog dialog){
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(String response) {
        dialog.dismiss();
        try{
            // An empty body skips all parsing and leaves the list and its visibility unchanged.
            if (response.length() > 0){
                JSONObject obj = new JSONObject(response);
                String status = obj.getString("Status");
                if(!status.equalsIgnoreCase("")){
                    if (status.equalsIgnoreCase("True")){
                        JSONArray array = obj.getJSONArray("History");
                        // Each entry has its own try, so a malformed entry is skipped and the rest
                        // still load. For example, three Popular entries where one lacks Validity
                        // add two plans.
                        for (int i =0 ; i < array.length() ; i++){
                            try{
                                JSONObject dataobj = array.getJSONObject(i);
                                String category = dataobj.getString("Category_Name");
                                // The match ignores case, so popular or POPULAR also count.
                                if (category.equalsIgnoreCase("Popular")){
                                    KycFormData plansData = new KycFormData();
                                    plansData.description = dataobj.getString("Description");
                                    dataobj.getString("Talktime");
                                    plansData.validity = dataobj.getString("Validity");
                                    plansData.amount = dataobj.getString("Plan");
                                    dataobj.getString("Category_Name");
                                    // This listener only appends to plans and never clears it.
                                    fragment.plans.add(plansData);
                                }
                            }catch (JSONException e){
                                e.printStackTrace();
                                dialog.dismiss();
                            }

                        }
                        fragment.recyclerView.setVisibility(View.VISIBLE);
                        fragment.adapter.notifyDataSetChanged();
                        dialog.dismiss();
                    }
                }
            }
        }catch (JSONException err){
            dialog.dismiss();
            err.printStackTrace();
        }
    }
}
