package app.bills;

import java.util.HashMap;
import java.util.Map;

import app.util.AepsHelper;

public class ServiceRequest extends c.b.b.w.k_2 {
    public final ServiceTypeFragment fragment;

    public ServiceRequest(ServiceTypeFragment fragment, int method, String url, c.b.b.q.b_2 listener, c.b.b.q.a_2 errorListener) {
        super(method, url, listener, errorListener);
        this.fragment = fragment;
    }

    // Form fields sent with the request
    @Override
    public Map<String, String> k() {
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
