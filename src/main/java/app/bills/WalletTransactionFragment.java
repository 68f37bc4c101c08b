/*
 * Lists the distributor's wallet movements through RecordListFragment, one text block per row.
 */
package app.bills;

import org.json.JSONException;
import org.json.JSONObject;

/** "My Wallet Transaction": the credits and debits of the distributor's wallet (today's, or from a date to a date). */
public class WalletTransactionFragment extends RecordListFragment {

    public WalletTransactionFragment() {
        // Required empty public constructor
    }

    @Override
    protected String query() {
        return "distibutorwallettransaction.aspx?";
    }

    @Override
    public String describe(JSONObject row) throws JSONException {
        // Three lines per row: type, amount and balance; then transaction id, other member and
        // remark; then date and time. A missing key throws JSONException.
        return row.getString("Type") + " : " + row.getString("Amount") + "  Balance : " + row.getString("Account_Balance")
                + "\n" + row.getString("Transaction_Id") + " " + row.getString("Other_Member_Id") + " " + row.getString("Remark")
                + "\n" + row.getString("Date") + " " + row.getString("Time");
    }
}
