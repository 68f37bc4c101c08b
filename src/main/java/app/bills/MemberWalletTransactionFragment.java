/*
 * Member wallet report that gives RecordListFragment its query and a three-line text for each row.
 */
package app.bills;

import org.json.JSONException;
import org.json.JSONObject;

/** "Member Wallet Transaction": the wallet credits and debits of the member chosen. */
public class MemberWalletTransactionFragment extends RecordListFragment {

    public MemberWalletTransactionFragment() {
        // Required empty public constructor
    }

    @Override
    protected String query() {
        // selectedMemberId is read on each call, so the query follows the member chosen at that
        // moment.
        return "distibutormemberwallettransaction.aspx?Memberid=" + selectedMemberId + "&";
    }

    @Override
    public String describe(JSONObject row) throws JSONException {
        // getString throws on any missing key, and the exception goes to the caller. The three
        // lines are id, type and amount with the balance; transaction id and remark; date and
        // time.
        return row.getString("Member_Id") + " " + row.getString("Type") + " : " + row.getString("Amount")
                + "  Balance : " + row.getString("Account_Balance") + "\n" + row.getString("Transaction_Id") + " " + row.getString("Remark")
                + "\n" + row.getString("Date") + " " + row.getString("Time");
    }

    @Override
    protected boolean choosesMember() {
        return true;
    }
}
