/*
 * A Volley string request that sends the raise-issue form of a DistributorRaiseIssueFragment. The
 * form values are read from the fragment only when Volley calls getParams, so they reflect the
 * fragment's fields at send time, not at construction.
 */
package app.bills;

import java.util.HashMap;
import java.util.Map;

import app.util.AepsHelper;

public class ServiceRequest extends com.android.volley.toolbox.StringRequest {
    public final DistributorRaiseIssueFragment fragment;

    public ServiceRequest(DistributorRaiseIssueFragment fragment, int method, String url, com.android.volley.Response.Listener listener, com.android.volley.Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.fragment = fragment;
    }

    // Form fields sent with the request
    @Override
    protected Map<String, String> getParams() {
        // Volley encodes this map as the form body for methods that carry one. Ticket_Number is
        // always sent empty, and every other value comes from AepsHelper or the fragment.
        Map<String, String> params = new HashMap<>();
        params.put("Member_ID", AepsHelper.memberId);

        params.put("Service_Type", fragment.serviceType);
        params.put("Amount", fragment.amount);
        params.put("Date", fragment.date);
        params.put("RRN_Number", fragment.rrnNumber);
        params.put("Old_Map", fragment.oldMap);
        params.put("New_Map", fragment.newMap);
        params.put("Description", fragment.description);
        params.put("Aadhar_Image", fragment.aadharImage);
        params.put("No_Of_Token", fragment.noOfToken);
        params.put("Bank_Name", fragment.bankName);
        params.put("type", fragment.type);
        params.put("Ticket_Number","");

        return params;
    }
}
