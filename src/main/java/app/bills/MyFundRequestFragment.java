/*
 * Fund request report that gives RecordListFragment its query and a four-line text for each row.
 */
package app.bills;

import org.json.JSONException;
import org.json.JSONObject;

/** "My Fund Request": the fund requests the distributor sent (FundRequestFragment), with their state. */
public class MyFundRequestFragment extends RecordListFragment {

    public MyFundRequestFragment() {
        // Required empty public constructor
    }

    @Override
    protected String query() {
        return "distibutormyfundrequest.aspx?";
    }

    @Override
    public String describe(JSONObject row) throws JSONException {
        // getString throws on any missing key, and the exception goes to the caller. The four
        // lines are id, amount and status; payment mode, number and date; the two banks; the
        // remark.
        return row.getString("Request_Id") + " : " + row.getString("Amount") + " (" + row.getString("Status") + ")"
                + "\n" + row.getString("Payment_Mode") + " " + row.getString("Transection_Number") + " on " + row.getString("Transection_Date")
                + "\nFrom " + row.getString("From_Bank_Name") + " to " + row.getString("To_Bank_Name") + "\n" + row.getString("Remark");
    }
}
