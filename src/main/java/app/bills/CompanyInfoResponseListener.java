/*
 * Volley success handler that fills an about-us screen's text views from the first object of a
 * JSON array reply. It first dismisses the loading dialog it was given. Each field is copied only
 * when its string is non-empty, so a blank field leaves that view with its earlier text.
 */
package app.bills;

import android.app.ProgressDialog;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CompanyInfoResponseListener implements Response.Listener<String> {
    public final ProgressDialog dialog;
    public final AboutUsFragment parent;

    public CompanyInfoResponseListener(AboutUsFragment aboutUsFragment, ProgressDialog dialog) {
        this.parent = aboutUsFragment;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(String response) {
        // The loader is dismissed before parsing so it also closes when the JSON is malformed and
        // the catch runs.
        dialog.dismiss();
        try {
            // The reply must be a JSON array, and only element 0 is read. An empty array throws
            // JSONException, which leaves every view unchanged.
            JSONObject root = new JSONArray(response).getJSONObject(0);

            // getString throws when a key is absent. Because all fields share one try block, that
            // also skips every field after it.
            if(!root.getString("Company_Name").equalsIgnoreCase("")){
                parent.companyNameView.setText(root.getString("Company_Name"));
            }
            if(!root.getString("Company_Mobile_Number").equalsIgnoreCase("")){
                // The stored number is shown with "+91-" in front, so "9876543210" becomes
                // "+91-9876543210". Mobile_No below works the same way.
                parent.companyMobileView.setText("+91-"+root.getString("Company_Mobile_Number"));
            }
            if(!root.getString("Company_Email_Id").equalsIgnoreCase("")){
                parent.companyEmailView.setText(root.getString("Company_Email_Id"));
            }
            if(!root.getString("Web_Url").equalsIgnoreCase("")){
                parent.webUrlView.setText(root.getString("Web_Url"));
            }
            if(!root.getString("Member_Type").equalsIgnoreCase("")){
                parent.memberTypeView.setText(root.getString("Member_Type"));
            }
            if(!root.getString("Name").equalsIgnoreCase("")){
                parent.nameView.setText(root.getString("Name"));
            }
            if(!root.getString("Email_Id").equalsIgnoreCase("")){
                parent.emailView.setText(root.getString("Email_Id"));
            }
            if(!root.getString("Mobile_No").equalsIgnoreCase("")){
                parent.mobileView.setText("+91-"+root.getString("Mobile_No"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
