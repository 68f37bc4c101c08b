/*
 * Handles the operator lookup reply for RechargeFragment. It dismisses the loader first and parses
 * the string as a JSON object. When Status is True and History is non-empty, it copies the
 * operator and circle names and codes from the first entry into the fragment, mirrors the codes
 * into the selected fields, shows the names, and marks operatorSet and circleSet.
 */
package app.bills;

import android.app.ProgressDialog;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OperatorLookupListener implements Response.Listener<String> {
    public final ProgressDialog dialog;
    public final RechargeFragment fragment;


    public OperatorLookupListener(RechargeFragment fragment, ProgressDialog dialog){
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(String response) {
        try {
            dialog.dismiss();
            JSONObject obj = new JSONObject(response);
            // A missing Status, History or entry key throws JSONException into the catch. Fields
            // assigned before the failing key keep their new values.
            String status = obj.getString("Status");
            if (status.equalsIgnoreCase("True")) {
                JSONArray array = obj.getJSONArray("History");
                // Any status other than True, or an empty History, leaves the fragment's current
                // operator and circle untouched.
                if (array.length() > 0) {
                    JSONObject dataobj = array.getJSONObject(0);
                    fragment.operatorName = dataobj.getString("Operator");
                    fragment.operatorCode = dataobj.getString("Operatorcode");
                    fragment.circleName = dataobj.getString("Circle");
                    fragment.circleCode = dataobj.getString("Circlecode");
                    fragment.selectedOperatorCode = fragment.operatorCode;
                    fragment.selectedCircleCode = fragment.circleCode;
                    fragment.operatorView.setText(fragment.operatorName);
                    fragment.circleView.setText(fragment.circleName);
                    fragment.operatorSet = true;
                    fragment.circleSet = true;
                }
            }

        } catch (JSONException err) {
            dialog.dismiss();
            err.printStackTrace();
        }
    }
}
