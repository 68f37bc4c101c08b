/*
 * Part of the backend stand-in (see StubServer): BBPS bill payments (billers per type with their
 * input fields, consumer accounts with their bills, fetch then pay from the wallet), the insurance
 * enrollment page and the IFSC lookup. Its tables are bills.json
 * beside seed.json; payments go into the seed's "transactions", which the reports read.
 */
package stubserver;

import static stubserver.SignInEndpoints.memberById;
import static stubserver.SignInEndpoints.p;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

final class BillEndpoints {

    static final String WRONG_CONSUMER = "Invalid Consumer Number, please check and try again";

    private BillEndpoints() {
    }

    static void register(StubServer server) throws java.io.IOException, org.json.JSONException {
        JSONObject tables = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/bills.json")), StandardCharsets.UTF_8));
        JSONObject billers = tables.getJSONObject("billers");
        JSONArray accounts = tables.getJSONArray("accounts");
        // Fetched bills waiting for payment: Request_id -> {member, account, amount}.
        Map<String, Object[]> requests = new HashMap<>();
        int[] serial = {1000};

        // The billers of a type, each with the names of its 1 to 3 input fields.
        server.on("bbpsprovider.aspx", params -> {
            Member member = server.memberByMobile(p(params, "MobileNo"));
            if (member == null || !member.tpin.equals(p(params, "Tpass"))) {
                return new JSONObject().put("Status", "False").put("Message", SignInEndpoints.WRONG_TPIN).put("History", new JSONArray());
            }
            JSONArray list = billers.optJSONArray(p(params, "Type"));
            JSONArray history = new JSONArray();
            for (int i = 0; list != null && i < list.length(); i++) {
                JSONObject biller = list.getJSONObject(i);
                JSONArray fields = new JSONArray();
                for (int f = 0; f < biller.getJSONArray("fields").length(); f++) {
                    fields.put(new JSONObject().put("field_name", biller.getJSONArray("fields").getString(f)));
                }
                history.put(new JSONObject().put("biller_name", biller.getString("biller_name"))
                        .put("biller_id", biller.getString("biller_id")).put("bill_details_input_parameters", fields));
            }
            return new JSONObject().put("Status", history.length() == 0 ? "False" : "True")
                    .put("Message", history.length() == 0 ? "No Provider Found" : "").put("History", history);
        });

        // Fetch: the consumer's bill at the biller (kno and, where the biller asks, Optional1/2).
        server.on("bbpsrequest.aspx", params -> {
            Member member = memberById(server, p(params, "memberid"));
            if (member == null || !member.tpin.equals(p(params, "tpass"))) {
                return StubServer.status(false, SignInEndpoints.WRONG_TPIN);
            }
            JSONObject account = account(accounts, p(params, "board_code"), p(params, "kno"));
            if (account == null || !account.optString("optional1").equals(account.has("optional1") ? p(params, "Optional1") : "")) {
                return StubServer.status(false, WRONG_CONSUMER);
            }
            String requestId = "BR" + (++serial[0]);
            requests.put(requestId, new Object[]{member, account, new BigDecimal(account.getString("Bill_Amount"))});
            JSONObject bill = new JSONObject().put("Status", "True").put("Message", "").put("Name", account.getString("Name"))
                    .put("Bill_Due_Date", account.getString("Bill_Due_Date")).put("Bill_Amount", account.getString("Bill_Amount"))
                    .put("Request_id", requestId);
            return new JSONArray().put(bill);
        });

        // Pay a fetched bill once: the wallet is debited, the bill cleared, the payment recorded.
        server.on("bbpsbillpay.aspx", params -> {
            Member member = memberById(server, p(params, "memberid"));
            if (member == null || !member.tpin.equals(p(params, "tpass"))) {
                return StubServer.status(false, SignInEndpoints.WRONG_TPIN);
            }
            Object[] request = requests.get(p(params, "Request_id"));
            if (request == null || request[0] != member || !((JSONObject) request[1]).getString("kno").equalsIgnoreCase(p(params, "kno"))) {
                return StubServer.status(false, "Invalid Request Id, please fetch the bill again");
            }
            BigDecimal amount = (BigDecimal) request[2];
            if (amount.signum() <= 0) {
                return StubServer.status(false, "Bill Amount is not payable");
            }
            if (member.wallet.compareTo(amount) < 0) {
                return StubServer.status(false, "Insufficient Wallet Balance");
            }
            requests.remove(p(params, "Request_id"));
            JSONObject account = (JSONObject) request[1];
            member.wallet = member.wallet.subtract(amount);
            account.put("Bill_Amount", "0.00");
            String id = "BB" + (++serial[0]);
            String[] biller = biller(billers, account.getString("biller_id"));
            record(server, member, biller[0], amount, id).put("Number", account.getString("kno")).put("Operator", biller[1]);
            return StubServer.status(true, "Bill Payment Successful, Transaction Id " + id);
        });

        // The insurance enrollment page that InsuranceEnrollmentFragment's WebView opens.
        server.on("InsuranceEnrollmentapi.aspx", params -> {
            Member member = memberById(server, p(params, "memberid"));
            if (member == null) {
                return "<html><body><h3>Member not found</h3></body></html>";
            }
            return "<html><body><h3>Insurance Enrollment</h3><p>Agent " + member.memberId + " (" + member.name
                    + ")</p><form><input name=\"policy\"/><button>Enroll</button></form></body></html>";
        });

        // The bank branch of an IFSC code.
        server.on("ifscapi.aspx", params -> {
            if (memberById(server, p(params, "member_id")) == null) {
                return new JSONObject().put("Status", "False").put("Message", SignInEndpoints.NOT_REGISTERED);
            }
            JSONArray banks = tables.getJSONArray("ifsc");
            for (int i = 0; i < banks.length(); i++) {
                if (banks.getJSONObject(i).getString("IFSC").equalsIgnoreCase(p(params, "ifsc_code"))) {
                    return new JSONObject(banks.getJSONObject(i).toString()).put("Status", "True").put("Message", "");
                }
            }
            return new JSONObject().put("Status", "False").put("Message", "Invalid IFSC Code");
        });
    }

    /** A new successful transaction of the member, now, in the table the reports read. */
    static JSONObject record(StubServer server, Member member, String service, BigDecimal amount, String id) throws Exception {
        LocalDateTime now = LocalDateTime.now();
        JSONObject row = new JSONObject().put("Member_Id", member.memberId).put("Service", service)
                .put("Date", now.format(DateTimeFormatter.ofPattern("yyyy-MM-dd"))).put("Time", now.format(DateTimeFormatter.ofPattern("HH:mm:ss")))
                .put("Amount", amount.toPlainString()).put("Status", "Success").put("Transaction_Id", id);
        server.seed.getJSONArray("transactions").put(row);
        return row;
    }

    private static JSONObject account(JSONArray accounts, String billerId, String kno) throws Exception {
        for (int i = 0; i < accounts.length(); i++) {
            JSONObject account = accounts.getJSONObject(i);
            if (account.getString("biller_id").equals(billerId) && account.getString("kno").equalsIgnoreCase(kno.trim())) {
                return account;
            }
        }
        return null;
    }

    /** The service that a payment to the biller is recorded under (Hathway, which has its own report, or BBPS) and the biller's name. */
    private static String[] biller(JSONObject billers, String billerId) throws Exception {
        for (String type : billers.keySet()) {
            JSONArray list = billers.getJSONArray(type);
            for (int i = 0; i < list.length(); i++) {
                if (list.getJSONObject(i).getString("biller_id").equals(billerId)) {
                    return new String[]{type.equals("Hathway") ? "Hathway" : "BBPS", list.getJSONObject(i).getString("biller_name")};
                }
            }
        }
        return new String[]{"BBPS", billerId};
    }
}
