/*
 * Fills a HistoryActivity list from a JSON object reply. Each Reportdetail entry whose Isactive is
 * "True" becomes a CarouselImage in the activity's items, and its Name goes into titles at the
 * same position. The listener writes straight into the activity's public fields, so the activity
 * must be a HistoryActivity or the casts fail.
 */
package app.util;

import android.app.Activity;
import android.app.ProgressDialog;

import app.adapter.HistoryAdapter;
import app.kyc.model.CarouselImage;
import com.android.volley.Response;
import com.bravavel.icpdigital.activity.HistoryActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class HistoryLoadResponseListener implements Response.Listener {
    public final ProgressDialog progressDialog;
    public final Activity activity;

    public HistoryLoadResponseListener(ProgressDialog progressDialog, Activity activity) {
        this.progressDialog = progressDialog;
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        JSONObject responseObject = (JSONObject) response;
        progressDialog.dismiss();
        try {
            JSONArray reportArray = responseObject.getJSONArray("Reportdetail");
            ((HistoryActivity) this.activity).titles = new String[reportArray.length()];
            // Inactive entries are skipped, so titles can end with null slots. For example, if
            // items starts empty and the array has three entries with the second inactive, items
            // gets two images and titles becomes [first, third, null].
            for (int i = 0; i < reportArray.length(); i++) {
                JSONObject item = reportArray.getJSONObject(i);
                if (item.getString("Isactive").equalsIgnoreCase("True")) {
                    ((HistoryActivity) this.activity).items.add(new CarouselImage(item.getString("Name"), item.getString("Icon")));
                    ((HistoryActivity) this.activity).titles[((HistoryActivity) this.activity).items.size() - 1] = item.getString("Name");
                }
            }
            HistoryActivity historyActivity = (HistoryActivity) this.activity;
            // The new adapter is built over the filled items list and attached to historyList
            // before notifyDataSetChanged runs.
            historyActivity.adapter = new HistoryAdapter(historyActivity, historyActivity.items);
            HistoryActivity listActivity = (HistoryActivity) this.activity;
            listActivity.historyList.setAdapter(listActivity.adapter);
            ((HistoryActivity) this.activity).adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
