/*
 * Closes the given loader and toasts the Message field of the first element of the reply array, in
 * the fragment's context.
 */
package app.bills;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;

/** The server's answer to a recorded micro-ATM transaction: its message. */
public class RecordResponseListener implements Response.Listener<JSONArray> {

    public final MicroAtmFragment fragment;
    public final ProgressDialog progressDialog;

    public RecordResponseListener(MicroAtmFragment fragment, ProgressDialog progressDialog) {
        this.fragment = fragment;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(JSONArray response) {
        progressDialog.dismiss();
        try {
            // An empty array, or a first element without "Message", throws JSONException, which is
            // only logged; the loader still closes, but no toast appears.
            Toast.makeText(fragment.context, response.getJSONObject(0).getString("Message"), Toast.LENGTH_SHORT).show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
