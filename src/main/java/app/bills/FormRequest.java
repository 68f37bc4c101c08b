/*
 * Posts the domicile form as URL-encoded parameters: Volley calls getParams when it builds the
 * POST body, and the map is filled from the fragment passed in plus the static member id in
 * AepsHelper.
 */
package app.bills;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import app.util.AepsHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Values are read from the fragment each time getParams() runs. They reflect the fields at that moment,
 * not when the request was built.
 */
public class FormRequest extends StringRequest {
    /**
     * Kept for the life of the request so getParams can read the fragment's current field values.
     */
    public final DomicileFragment fragment;

    public FormRequest(DomicileFragment fragment, int method, String url, Response.Listener<String> listener,
                       Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.fragment = fragment;
    }

    @Override
    public Map<String, String> getParams() {
        // A fresh map on every call; keys go to the server exactly as spelled, e.g. "type" in
        // lower case while the other keys are capitalised.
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
        params.put("No_Of_Token", fragment.tokenCount);
        params.put("Bank_Name", fragment.bankName);
        params.put("type", fragment.type);
        params.put("Ticket_Number", fragment.ticketNumber);
        return params;
    }
}
