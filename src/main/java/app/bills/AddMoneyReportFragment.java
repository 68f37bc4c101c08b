/*
 * Report page built on RecordListFragment. It supplies the addmoneyreport.aspx query and the text
 * that describes one top-up row.
 */
package app.bills;

import org.json.JSONException;
import org.json.JSONObject;

/** "Add Money Report": the wallet top-ups of the member (today's, or from a date to a date). */
public class AddMoneyReportFragment extends RecordListFragment {

    public AddMoneyReportFragment() {
        // Required empty public constructor
    }

    @Override
    protected String query() {
        return "addmoneyreport.aspx?";
    }

    @Override
    public String describe(JSONObject row) throws JSONException {
        // Example: Type "UPI", Amount "500" and Status "Success" give "UPI : 500 (Success)",
        // followed by the ids line and the date and time line. A missing key makes getString throw
        // JSONException.
        return row.getString("Type") + " : " + row.getString("Amount") + " (" + row.getString("Status") + ")"
                + "\n" + row.getString("Transaction_Id") + " " + row.getString("Payment_Id") + "\n" + row.getString("Date") + " " + row.getString("Time");
    }
}
