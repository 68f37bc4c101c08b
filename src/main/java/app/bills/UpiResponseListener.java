/*
 * Reads the UPI payee for AddMoneyFragment from a JSON reply and stores upiId and upiPayeeName on
 * the fragment, with each space replaced by %20.
 */
package app.bills;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpiResponseListener implements Response.Listener<String>{
    public final AddMoneyFragment fragment;

    public UpiResponseListener(AddMoneyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject obj = new JSONObject(response);
            String status = obj.getString("Status");
            status.equalsIgnoreCase("True");
            // History is read before the status check, so a reply without it ends in the catch
            // whatever its Status is.
            JSONArray array = obj.getJSONArray("History");
            // When Status is True, every History entry is read in turn, so the last readable entry
            // wins. For example, two entries leave the second one's id and name.
            if (status.equalsIgnoreCase("True") && array.length() != 0)
                for (int i = 0; i < array.length(); i++) {
                    try {
                        JSONObject dataobj = array.getJSONObject(i);
                        fragment.upiId = dataobj.getString("UPI_ID");
                        fragment.upiPayeeName = dataobj.getString("UPI_Name");
                        // Only spaces are escaped; all other characters are stored exactly as the
                        // server sent them.
                        fragment.upiId = fragment.upiId.replaceAll(" ", "%20");
                        fragment.upiPayeeName = fragment.upiPayeeName.replaceAll(" ", "%20");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
