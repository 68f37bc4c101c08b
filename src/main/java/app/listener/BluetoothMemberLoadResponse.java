package app.listener;

import android.app.ProgressDialog;

import com.android.volley.Response;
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
public class BluetoothMemberLoadResponse implements Response.Listener<JSONArray> {
    public final BluetoothMemberListActivity activity;
    public final ProgressDialog progressDialog;

    public BluetoothMemberLoadResponse(BluetoothMemberListActivity activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(JSONArray response) {
        try {
            // Entries are appended without clearing activity.members, so each call adds them all
            // again. Repeated names are kept as separate entries.
            for (int i = 0; i < response.length(); i++) {
                JSONObject eachMemberJSONObject = response.getJSONObject(i);
                activity.members.add(new KeyValueItem(eachMemberJSONObject.getString("name"), eachMemberJSONObject.getString("profile")));
            }

            // A new adapter is created on every call and replaces the previous one on the
            // recycler.
            activity.memberAdapter = new MemberAdapter(activity, activity.members);
            activity.memberRecycler.setAdapter(activity.memberAdapter);
            activity.memberAdapter.notifyDataSetChanged();
            // The progress dialog is dismissed only on success. A JSONException leaves it showing.
            progressDialog.dismiss();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
