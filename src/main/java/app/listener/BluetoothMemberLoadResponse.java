package app.listener;

import android.app.ProgressDialog;

import com.bravavel.icpdigital.activity.BluetoothMemberListActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.adapter.MemberAdapter;
import app.kyc.model.KeyValueItem;

/**
 * Fills the member list of BluetoothMemberListActivity and attaches a new MemberAdapter to its
 * recycler.
 */
public class BluetoothMemberLoadResponse implements c.b.b.q.b_2 {
    public final BluetoothMemberListActivity activity;
    public final ProgressDialog progressDialog;

    public BluetoothMemberLoadResponse(BluetoothMemberListActivity activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void a(Object response) {
        JSONArray jsonArrayItem = (JSONArray) response;

        try {
            // the member list is built from fixed sample data, not from the response
            JSONArray memberJSONArray = new JSONArray(" [{ \"name\":\"Ford\",\"profile\":\"https://www.google.com/photos/about/static/images/charlie-1.png\"},\n" +
                    "  { \"name\":\"Raj\",\"profile\":\"https://www.google.com/photos/about/static/images/mike-2.png\"},\n" +
                    "  { \"name\":\"Kumar\",\"profile\":\"https://stock-photos.example/assets/stock/BIR068/BIR068-00056-e1535574664152.jpg\"},\n" +
                    "  { \"name\":\"Joy\",\"profile\":\"https://stock-photos.example/assets/stock/BIR068/BIR068-00056-e1535574664152.jpg\"},\n" +
                    "  { \"name\":\"Ford\",\"profile\":\"https://stock-photos.example/assets/stock/BIR068/BIR068-00056-e1535574664152.jpg\"},\n" +
                    "  { \"name\":\"Ford\",\"profile\":\"https://stock-photos.example/assets/stock/BIR068/BIR068-00056-e1535574664152.jpg\"}]");
            // Entries are appended without clearing activity.members, so each call adds all six
            // again. Repeated names are kept as separate entries.
            for (int i = 0; i < memberJSONArray.length(); i++) {
                JSONObject eachMemberJSONObject = memberJSONArray.getJSONObject(i);
                activity.members.add(new KeyValueItem(eachMemberJSONObject.getString("name"), eachMemberJSONObject.getString("profile")));
            }

            // A new adapter is created on every call and replaces the previous one on the
            // recycler.
            activity.memberAdapter = new MemberAdapter(activity, activity.members);
            activity.memberRecycler.setAdapter(activity.memberAdapter);
            activity.memberAdapter.a.b();
            // The progress dialog is dismissed only on success. A JSONException leaves it showing.
            progressDialog.dismiss();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
