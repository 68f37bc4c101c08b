/*
 * A RecordListFragment without a member choice that reads the current member's token records and
 * shows each one as four labelled lines.
 */
package app.bills;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.AepsHelper;

/** The State Head's "Self Token Report": the tokens it bought for itself (tokenreport.aspx for its own id). */
public class SelfTokenReportFragment extends RecordListFragment {

    public SelfTokenReportFragment() {
        // Required empty public constructor
    }

    @Override
    protected String query() {
        return "tokenreport.aspx?Memberid=" + AepsHelper.memberId + "&";
    }

    @Override
    public String describe(JSONObject row) throws JSONException {
        // If any of the four keys is missing, a JSONException is thrown to the caller.
        return "Txn ID : " + row.getString("Txn_Id") + "\nToken : " + row.getString("NO_OF_Token")
                + "\nType : " + row.getString("Type") + "\nDate : " + row.getString("Date");
    }
}
