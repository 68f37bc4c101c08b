/*
 * Part of the backend stand-in (see StubServer): microatmrecordapi.aspx, where MicroAtmFragment
 * records what the Fingpay micro-ATM answered. A successful cash withdrawal or balance enquiry
 * goes into the "transactions" table that the M-ATM CW and BE reports read (ReportEndpoints);
 * a withdrawal credits the member's wallet with the cash paid out. Parameter names are the app's.
 */
package stubserver;

import static stubserver.SignInEndpoints.p;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import org.json.JSONArray;
import org.json.JSONObject;

final class MicroAtmEndpoints {

    private MicroAtmEndpoints() {
    }

    static void register(StubServer server) {
        server.on("microatmrecordapi.aspx", params -> {
            Member member = SignInEndpoints.memberById(server, p(params, "memberid"));
            if (member == null || !member.tpin.equals(p(params, "tpass"))) {
                return StubServer.status(false, SignInEndpoints.WRONG_TPIN);
            }
            if (!"true".equalsIgnoreCase(p(params, "TRANS_STATUS"))) {
                return StubServer.status(false, "Failed transaction not recorded");
            }
            String type = p(params, "TRANS_TYPE");
            String service = type.equalsIgnoreCase("WDLS") ? "MATM CW" : type.equalsIgnoreCase("BAL") ? "MATM BE"
                    : type.equalsIgnoreCase("MINI") ? "MATM MS" : null;
            if (service == null) {
                return StubServer.status(false, "Invalid Transaction Type");
            }
            JSONArray transactions = server.seed.optJSONArray("transactions");
            if (transactions == null) {
                server.seed.put("transactions", transactions = new JSONArray());
            }
            String txnId = p(params, "txnid");
            for (int i = 0; i < transactions.length(); i++) {
                if (transactions.getJSONObject(i).getString("Transaction_Id").equals(txnId)) {
                    return StubServer.status(false, "Transaction Already Recorded");
                }
            }
            BigDecimal amount = new BigDecimal(p(params, "TRANS_AMOUNT"));
            LocalDateTime now = LocalDateTime.now();
            transactions.put(new JSONObject().put("Member_Id", member.memberId).put("Service", service)
                    .put("Date", now.format(DateTimeFormatter.ISO_LOCAL_DATE))
                    .put("Time", now.format(DateTimeFormatter.ofPattern("HH:mm:ss")))
                    .put("Amount", amount.stripTrailingZeros().toPlainString()).put("Status", "Success")
                    .put("Transaction_Id", txnId).put("Type", service.equals("MATM BE") ? "Balance Enquiry" : service.equals("MATM CW") ? "Cash Withdrawal" : "Mini Statement")
                    .put("Number", p(params, "CARD_NUM")).put("Bank", p(params, "BANK_NAME"))
                    .put("Bank_Reference", p(params, "RRN")).put("Account_Balance", p(params, "BALANCE_AMOUNT")));
            if (service.equals("MATM CW")) {
                member.wallet = member.wallet.add(amount);
            }
            return StubServer.status(true, "Transaction Recorded");
        });
    }
}
