/*
 * Part of the backend stand-in (see StubServer): money transfer (DMT). Senders (remitters) with
 * their monthly limit and beneficiaries come from dmt.json; a transfer needs the OTP that
 * amounttransferotp.aspx issued to the sender, debits the agent's wallet, lowers the sender's
 * remaining limit and is kept as a "DMT" transaction, which the DMT report shows.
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
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

final class DmtEndpoints {

    private DmtEndpoints() {
    }

    static void register(StubServer server) throws java.io.IOException, org.json.JSONException {
        JSONObject dmt = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/dmt.json")), StandardCharsets.UTF_8));
        JSONArray senders = dmt.getJSONArray("senders");
        BigDecimal limit = new BigDecimal(dmt.getString("monthlyLimit"));

        // The banner slides and the text of the money transfer screen.
        server.on("moneybannerapi.aspx", params -> {
            if (agent(server, params) == null) {
                return new JSONObject().put("discription", SignInEndpoints.WRONG_TPIN).put("image", new JSONArray());
            }
            JSONArray images = new JSONArray();
            JSONArray banners = dmt.getJSONArray("banners");
            for (int i = 0; i < banners.length(); i++) {
                String path = banners.getString(i);
                images.put(new JSONObject().put("image", server.image(path)).put("image_name", path.substring(path.lastIndexOf('/') + 1)));
            }
            return new JSONObject().put("discription", dmt.getString("description")).put("image", images);
        });

        // The sender check and the beneficiary list: 200 with the sender's name, remaining limit
        // and beneficiaries, 311 for a number not registered yet.
        server.on("moneytranfer.aspx", params -> {
            if (agent(server, params) == null) {
                return code("301", SignInEndpoints.WRONG_TPIN).put("Remaining_Balance", "0");
            }
            JSONObject sender = sender(senders, p(params, "Mobile_no"));
            if (sender == null) {
                return code("311", "Member Not Register").put("Remaining_Balance", "0");
            }
            JSONArray list = new JSONArray();
            JSONArray beneficiaries = sender.getJSONArray("beneficiaries");
            for (int i = 0; i < beneficiaries.length(); i++) {
                list.put(new JSONObject(beneficiaries.getJSONObject(i).toString()).put("Mobile_No", sender.getString("mobile")));
            }
            return code("200", "").put("Coustomer_Name", sender.getString("name"))
                    .put("Remaining_Balance", remaining(sender, limit).toPlainString()).put("Benificiary", list);
        });

        // Registers a sender with the full monthly limit and no beneficiaries.
        server.on("moneyregistration.aspx", params -> {
            String mobile = p(params, "Mobile_no");
            if (agent(server, params) == null) {
                return new JSONArray().put(code("301", SignInEndpoints.WRONG_TPIN));
            }
            if (!mobile.matches("[6-9][0-9]{9}") || p(params, "firstname").isEmpty() || !p(params, "Pin_code").matches("[0-9]{6}")) {
                return new JSONArray().put(code("305", "Invalid Customer Details"));
            }
            if (sender(senders, mobile) != null) {
                return new JSONArray().put(code("302", "Customer Already Registered"));
            }
            senders.put(new JSONObject().put("mobile", mobile).put("name", (p(params, "firstname") + " " + p(params, "lastname")).trim())
                    .put("address", p(params, "Address")).put("city", p(params, "City")).put("pin", p(params, "Pin_code"))
                    .put("used", "0").put("beneficiaries", new JSONArray()));
            return new JSONArray().put(code("200", "Customer Registered Successfully"));
        });

        // Adds a beneficiary to the sender; an account already there is refused.
        server.on("addbanificially.aspx", params -> {
            JSONObject sender = sender(senders, p(params, "Mobile_No"));
            if (agent(server, params) == null || sender == null) {
                return new JSONArray().put(code("301", sender == null ? "Member Not Register" : SignInEndpoints.WRONG_TPIN));
            }
            String account = p(params, "Account_No");
            if (p(params, "Benificery_Name").isEmpty() || !account.matches("[0-9]{9,18}") || !p(params, "IFSC_Code").matches("[A-Z]{4}0[A-Z0-9]{6}")) {
                return new JSONArray().put(code("305", "Invalid Beneficiary Details"));
            }
            if (beneficiary(sender, "Benificery_Account_Number", account) != null) {
                return new JSONArray().put(code("302", "Beneficiary Already Added"));
            }
            sender.getJSONArray("beneficiaries").put(new JSONObject().put("Refrence_Id", "BN" + (2000 + ++count[0]))
                    .put("Benificery_Name", p(params, "Benificery_Name")).put("Benificery_Account_Number", account)
                    .put("IFSC_Code", p(params, "IFSC_Code")));
            return new JSONArray().put(code("200", "Beneficiary Added Successfully"));
        });

        // Deletes a beneficiary of a sender, by reference, for the agent (member id and mobile).
        server.on("deletemoneybeni.aspx", params -> {
            Member member = memberById(server, p(params, "Member_Id"));
            if (member == null || !member.mobile.equals(p(params, "Mobile_Number"))) {
                return new JSONArray().put(code("301", "Member Not Found"));
            }
            for (int i = 0; i < senders.length(); i++) {
                JSONArray beneficiaries = senders.getJSONObject(i).getJSONArray("beneficiaries");
                for (int j = 0; j < beneficiaries.length(); j++) {
                    if (beneficiaries.getJSONObject(j).getString("Refrence_Id").equals(p(params, "Refrence_Id"))) {
                        beneficiaries.remove(j);
                        return new JSONArray().put(code("200", "Beneficiary Deleted Successfully"));
                    }
                }
            }
            return new JSONArray().put(code("304", "Beneficiary Not Found"));
        });

        // The OTP of a transfer: sent to the sender once the amount fits the limit and the wallet.
        server.on("amounttransferotp.aspx", params -> {
            String refused = refuse(server, params, senders, limit);
            if (refused != null) {
                return new JSONArray().put(code("303", refused));
            }
            server.issueOtp(p(params, "Mobile_no"));
            return new JSONArray().put(code("200", "OTP sent to " + p(params, "Mobile_no")));
        });

        // The transfer itself, with the OTP.
        server.on("amounttransfer.aspx", params -> {
            String refused = refuse(server, params, senders, limit);
            String mobile = p(params, "Mobile_no");
            if (refused == null && !server.checkOtp(mobile, p(params, "OTP"))) {
                refused = "Invalid OTP";
            }
            if (refused != null) {
                return new JSONArray().put(code("303", refused));
            }
            Member member = agent(server, params);
            JSONObject sender = sender(senders, mobile);
            BigDecimal amount = new BigDecimal(p(params, "Amount"));
            member.wallet = member.wallet.subtract(amount);
            sender.put("used", new BigDecimal(sender.getString("used")).add(amount).toPlainString());
            JSONObject beneficiary = beneficiary(sender, "Benificery_Account_Number", p(params, "Account_No"));
            LocalDateTime now = LocalDateTime.now();
            String id = "DM" + now.format(DateTimeFormatter.ofPattern("HHmmss")) + (++count[0]);
            JSONArray transactions = server.seed.optJSONArray("transactions");
            if (transactions == null) {
                server.seed.put("transactions", transactions = new JSONArray());
            }
            transactions.put(new JSONObject().put("Member_Id", member.memberId).put("Service", "DMT")
                    .put("Date", now.toLocalDate().toString()).put("Time", now.format(DateTimeFormatter.ofPattern("HH:mm:ss")))
                    .put("Amount", amount.toPlainString()).put("Status", "Success").put("Transaction_Id", id)
                    .put("Number", p(params, "Account_No")).put("Customer_Name", beneficiary.getString("Benificery_Name"))
                    .put("Sender", sender.getString("name")).put("Ifsc_Code", p(params, "IFSC_Code")));
            return new JSONArray().put(code("200", "Transaction Successful, Transaction Id " + id));
        });
    }

    private static final int[] count = {0};

    /** The agent of memberid and tpass, or null. */
    private static Member agent(StubServer server, Map<String, String> params) {
        Member member = memberById(server, p(params, "memberid"));
        return member == null || !member.tpin.equals(p(params, "tpass")) ? null : member;
    }

    /** Why a transfer of Amount from sender Mobile_no to Account_No can't be made, or null. */
    private static String refuse(StubServer server, Map<String, String> params, JSONArray senders, BigDecimal limit) throws Exception {
        Member member = agent(server, params);
        JSONObject sender = sender(senders, p(params, "Mobile_no"));
        if (member == null) {
            return SignInEndpoints.WRONG_TPIN;
        }
        if (sender == null || beneficiary(sender, "Benificery_Account_Number", p(params, "Account_No")) == null) {
            return "Beneficiary Not Found";
        }
        BigDecimal amount;
        try {
            amount = new BigDecimal(p(params, "Amount"));
        } catch (NumberFormatException e) {
            return "Invalid Amount";
        }
        if (amount.signum() <= 0) {
            return "Invalid Amount";
        }
        BigDecimal remaining = remaining(sender, limit);
        if (amount.compareTo(remaining) > 0) {
            return "Amount exceeds the monthly limit, remaining limit " + remaining.toPlainString();
        }
        if (amount.compareTo(member.wallet) > 0) {
            return "Insufficient wallet balance";
        }
        return null;
    }

    private static BigDecimal remaining(JSONObject sender, BigDecimal limit) throws Exception {
        return limit.subtract(new BigDecimal(sender.getString("used")));
    }

    private static JSONObject sender(JSONArray senders, String mobile) throws Exception {
        for (int i = 0; i < senders.length(); i++) {
            if (senders.getJSONObject(i).getString("mobile").equals(mobile)) {
                return senders.getJSONObject(i);
            }
        }
        return null;
    }

    private static JSONObject beneficiary(JSONObject sender, String key, String value) throws Exception {
        JSONArray beneficiaries = sender.getJSONArray("beneficiaries");
        for (int i = 0; i < beneficiaries.length(); i++) {
            if (beneficiaries.getJSONObject(i).getString(key).equals(value)) {
                return beneficiaries.getJSONObject(i);
            }
        }
        return null;
    }

    private static JSONObject code(String errorCode, String message) throws Exception {
        return new JSONObject().put("Error_Code", errorCode).put("Message", message);
    }
}
