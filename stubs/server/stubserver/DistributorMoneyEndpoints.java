/*
 * Part of the backend stand-in (see StubServer): the distributor's money and member pages. Tokens,
 * fund requests, self banks and login history are kept in distributor-money.json's tables; wallets
 * and token counts on Member; every wallet move is written to the shared "transactions" table
 * (Service "Wallet"), which the wallet reports read. The caller is named by MobileNo and Tpass.
 */
package stubserver;

import static stubserver.SignInEndpoints.memberById;
import static stubserver.SignInEndpoints.p;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.Iterator;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

public final class DistributorMoneyEndpoints {

    /** The tables of distributor-money.json: tokens, fundRequests, selfBanks, logins, ... */
    static JSONObject tables;
    private static int counter = 100;

    private DistributorMoneyEndpoints() {
    }

    static void register(StubServer server) throws java.io.IOException, org.json.JSONException {
        tables = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/distributor-money.json")), StandardCharsets.UTF_8));
        JSONArray more = tables.getJSONArray("members");
        for (int i = 0; i < more.length(); i++) {
            server.members.add(Member.fromJson(more.getJSONObject(i)));
        }
        JSONObject parents = tables.getJSONObject("parents");
        for (Iterator<String> ids = parents.keys(); ids.hasNext(); ) {
            String id = ids.next();
            memberById(server, id).parentId = parents.getString(id);
        }
        JSONArray transactions = server.seed.getJSONArray("transactions");
        JSONArray mine = tables.getJSONArray("transactions");
        for (int i = 0; i < mine.length(); i++) {
            transactions.put(mine.getJSONObject(i));
        }

        // The caller's members (spinners of the token, transfer and member pages).
        server.on("Distributormemberwall.aspx", params -> {
            Member caller = caller(server, params);
            JSONArray history = new JSONArray();
            for (Member member : server.members) {
                if (caller != null && member.parentId.equals(caller.memberId)) {
                    history.put(new JSONObject().put("Member_Name", member.name).put("Member_ID", member.memberId));
                }
            }
            return list(caller, history);
        });

        // My Member: the caller's members (all, or the one chosen) with their details.
        server.on("distibutormymember.aspx", params -> members(server, params, null));
        // Deactive Member: the caller's members that are switched off.
        server.on("distibutordeactivemember.aspx", params -> members(server, params, "Deactive"));

        // Login history of the caller, newest first.
        server.on("distibutorloginhistory.aspx", params -> {
            Member caller = caller(server, params);
            JSONArray history = new JSONArray();
            JSONArray logins = tables.getJSONArray("logins");
            for (int i = logins.length() - 1; caller != null && i >= 0; i--) {
                if (logins.getJSONObject(i).getString("Member_Id").equals(caller.memberId)) {
                    history.put(logins.getJSONObject(i));
                }
            }
            return list(caller, history);
        });

        // Tokens: bought for a member (member_id) out of the payer's wallet, the payer being the
        // caller when MobileNo and Tpass are sent; without them it is a member buying its own PAN UTI
        // coupons, which FormEndpoints serves.
        StubServer.Endpoint coupons = server.endpoint("addtokenapi.aspx");
        server.on("addtokenapi.aspx", params -> {
            if (!params.containsKey("MobileNo") && coupons != null) {
                return coupons.answer(params);
            }
            Member member = memberById(server, p(params, "member_id"));
            Member payer = params.containsKey("MobileNo") ? caller(server, params) : member;
            if (payer == null) {
                return StubServer.status(false, SignInEndpoints.WRONG_TPIN);
            }
            if (member == null || !(member == payer || member.parentId.equals(payer.memberId))) {
                return StubServer.status(false, "Invalid Member");
            }
            int count;
            try {
                count = Integer.parseInt(p(params, "no_of_token").trim());
            } catch (NumberFormatException e) {
                count = 0;
            }
            if (count <= 0) {
                return StubServer.status(false, "Invalid Token Number");
            }
            BigDecimal cost = new BigDecimal(tables.getString("tokenPrice")).multiply(BigDecimal.valueOf(count));
            if (payer.wallet.compareTo(cost) < 0) {
                return StubServer.status(false, "Insufficient Wallet Balance");
            }
            move(server, payer, null, cost, "Token Purchase");
            member.tokens += count;
            tables.getJSONArray("tokens").put(new JSONObject().put("Member_Id", member.memberId).put("Txn_Id", "TK" + (++counter))
                    .put("NO_OF_Token", String.valueOf(count)).put("Date", LocalDate.now().toString()).put("Type", "Credit")
                    .put("By", payer.memberId));
            return StubServer.status(true, count + " Token Added Successfully");
        });
        // Token report: the tokens that the caller added (to one member, "all" its members, or itself).
        server.on("tokenreport.aspx", params -> tokens(server, params, p(params, "Memberid"), true));
        // Token detail: every token move of the caller's members (or of the one chosen).
        server.on("tokendetail.aspx", params -> tokens(server, params, p(params, "memberid"), false));

        // Banks: those one pays from, and those the caller's distributor takes deposits in.
        server.on("distibutorfrombank.aspx", params -> {
            JSONArray banks = server.seed.getJSONArray("banks");
            JSONArray names = new JSONArray();
            for (int i = 0; i < banks.length(); i++) {
                names.put(new JSONObject().put("Bank_Name", banks.getJSONObject(i).getString("name")));
            }
            return names;
        });
        server.on("distibutortobank.aspx", params -> {
            Member caller = caller(server, params);
            JSONArray names = new JSONArray();
            if (caller == null) {
                return names;
            }
            JSONArray self = tables.getJSONArray("selfBanks");
            for (int i = 0; i < self.length(); i++) {
                if (self.getJSONObject(i).getString("Member_Id").equals(caller.parentId)) {
                    names.put(new JSONObject().put("Bank_Name", self.getJSONObject(i).getString("Bank_Name")));
                }
            }
            JSONArray company = tables.getJSONArray("companyBanks");
            for (int i = 0; names.length() == 0 && i < company.length(); i++) {
                names.put(new JSONObject().put("Bank_Name", company.getString(i)));
            }
            return names;
        });
        // Add Self Bank: a bank of the caller, where its members send their deposits.
        server.on("distibutoraddselfbank.aspx", params -> {
            Member caller = caller(server, params);
            if (caller == null) {
                return StubServer.status(false, SignInEndpoints.WRONG_TPIN);
            }
            if (!p(params, "Account_Number").matches("[0-9]{9,18}")) {
                return StubServer.status(false, "Invalid Account Number");
            }
            if (!p(params, "Ifsc_Code").matches("[A-Za-z]{4}0[A-Za-z0-9]{6}")) {
                return StubServer.status(false, "Invalid IFSC Code");
            }
            tables.getJSONArray("selfBanks").put(new JSONObject().put("Member_Id", caller.memberId)
                    .put("Bank_Name", p(params, "Bank_Name") + " - " + p(params, "Account_Holder"))
                    .put("Account_Number", p(params, "Account_Number")).put("Ifsc_Code", p(params, "Ifsc_Code").toUpperCase())
                    .put("Account_Holder", p(params, "Account_Holder")));
            return StubServer.status(true, "Bank Added Successfully");
        });

        // Fund request: a deposit the caller made, for its distributor to approve.
        server.on("distibutorfundrequest.aspx", params -> {
            Member caller = caller(server, params);
            if (caller == null) {
                return StubServer.status(false, SignInEndpoints.WRONG_TPIN);
            }
            BigDecimal amount = amount(p(params, "Amount"));
            if (amount == null) {
                return StubServer.status(false, "Invalid Amount");
            }
            JSONObject request = new JSONObject().put("Request_Id", "FR" + (++counter)).put("Member_Id", caller.memberId)
                    .put("To_Member_Id", caller.parentId).put("Date", LocalDate.now().toString()).put("Status", "Pending");
            for (String key : new String[] {"From_Bank_Name", "To_Bank_Name", "Payment_Mode", "Transection_Number", "Transection_Date", "Remark"}) {
                request.put(key, p(params, key));
            }
            tables.getJSONArray("fundRequests").put(request.put("Amount", amount.toPlainString()));
            return StubServer.status(true, "Fund Request Sent Successfully");
        });
        // My Fund Request: the caller's requests, from fromdate to todate (all without dates).
        server.on("distibutormyfundrequest.aspx", params -> requests(server, params, "Member_Id"));
        // Wallet requests: the requests of the caller's members.
        server.on("distibutorwalletrequest.aspx", params -> requests(server, params, "To_Member_Id"));
        // Approve or reject a member's pending request; approval moves the amount to its wallet.
        server.on("distibutorapproverequest.aspx", params -> {
            Member caller = caller(server, params);
            if (caller == null) {
                return StubServer.status(false, SignInEndpoints.WRONG_TPIN);
            }
            JSONArray requests = tables.getJSONArray("fundRequests");
            for (int i = 0; i < requests.length(); i++) {
                JSONObject request = requests.getJSONObject(i);
                if (request.getString("Request_Id").equals(p(params, "Request_Id")) && request.getString("To_Member_Id").equals(caller.memberId)) {
                    if (!request.getString("Status").equals("Pending")) {
                        return StubServer.status(false, "Request Already " + request.getString("Status"));
                    }
                    if (p(params, "Status").equals("Approved")) {
                        BigDecimal amount = new BigDecimal(request.getString("Amount"));
                        if (caller.wallet.compareTo(amount) < 0) {
                            return StubServer.status(false, "Insufficient Wallet Balance");
                        }
                        move(server, caller, memberById(server, request.getString("Member_Id")), amount, "Fund Request " + request.getString("Request_Id"));
                        request.put("Status", "Approved");
                    } else {
                        request.put("Status", "Rejected");
                    }
                    return StubServer.status(true, "Request " + request.getString("Status") + " Successfully");
                }
            }
            return StubServer.status(false, "Request Not Found");
        });

        // Fund transfer: from the caller's wallet to one of its members' wallets.
        server.on("distibutorfundtransfer.aspx", params -> {
            Member caller = caller(server, params);
            if (caller == null) {
                return StubServer.status(false, SignInEndpoints.WRONG_TPIN);
            }
            Member member = memberById(server, p(params, "Memberid"));
            if (member == null || !member.parentId.equals(caller.memberId)) {
                return StubServer.status(false, "Please Select Member");
            }
            BigDecimal amount = amount(p(params, "Amount"));
            if (amount == null) {
                return StubServer.status(false, "Invalid Amount");
            }
            if (caller.wallet.compareTo(amount) < 0) {
                return StubServer.status(false, "Insufficient Wallet Balance");
            }
            move(server, caller, member, amount, p(params, "Remark"));
            return StubServer.status(true, "Fund Transfer Successfully");
        });
        // Wallet transactions of the caller, or of one of its members (Memberid).
        server.on("distibutorwallettransaction.aspx", params -> wallet(server, params));
        server.on("distibutormemberwallettransaction.aspx", params -> {
            Member caller = caller(server, params);
            Member member = memberById(server, p(params, "Memberid"));
            if (caller == null || member == null || !member.parentId.equals(caller.memberId)) {
                return new JSONObject().put("Status", "False").put("Message", "Please Select Member").put("History", new JSONArray());
            }
            params.put("MobileNo", member.mobile);
            params.put("Tpass", member.tpin);
            return wallet(server, params);
        });
        // Add money report: the caller's wallet top-ups.
        server.on("addmoneyreport.aspx", params -> ReportEndpoints.history(server, params, "Add Money", t -> new JSONObject()
                .put("Transaction_Id", t.getString("Transaction_Id")).put("Payment_Id", t.getString("Number"))
                .put("Type", t.getString("Type")).put("Amount", t.getString("Amount")).put("Status", t.getString("Status"))
                .put("Date", t.getString("Date")).put("Time", t.getString("Time"))));

        // Raise Issues: the service types, and a new ticket of the member.
        server.on("raiseissueservices.aspx", params -> {
            JSONArray names = new JSONArray();
            JSONArray services = tables.getJSONArray("issueServices");
            for (int i = 0; i < services.length(); i++) {
                names.put(new JSONObject().put("Service_Name", services.getString(i)));
            }
            return names;
        });
        server.on("raiseissue.aspx", params -> {
            Member member = memberById(server, p(params, "Member_ID"));
            if (member == null) {
                return StubServer.status(false, "Member Not Found");
            }
            if (p(params, "Service_Type").isEmpty() || p(params, "Description").isEmpty()) {
                return StubServer.status(false, "Please Enter Service Type And Description");
            }
            String number = "TK" + (++counter);
            server.seed.getJSONArray("tickets").put(new JSONObject().put("Member_Id", member.memberId).put("Ticket_Number", number)
                    .put("Service_Type", p(params, "Service_Type")).put("Category", p(params, "type")).put("Sub_Category", "")
                    .put("Priority", "Medium").put("Assign_To", "Support Desk").put("Created_By", member.name)
                    .put("Open_Date", LocalDate.now() + " " + LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm")))
                    .put("Description", p(params, "Description")).put("Reference_Id", p(params, "RRN_Number")).put("Comment", "")
                    .put("Remark", "").put("Date", LocalDate.now().toString()).put("Ticket_Status", "Open").put("Close_Date", "").put("Note", ""));
            return StubServer.status(true, "Ticket " + number + " Raised Successfully");
        });
    }

    /** The member named by MobileNo whose T-PIN is Tpass, else null. */
    static Member caller(StubServer server, Map<String, String> params) {
        Member member = server.memberByMobile(p(params, "MobileNo"));
        return member != null && member.tpin.equals(p(params, "Tpass")) ? member : null;
    }

    private static JSONObject list(Member caller, JSONArray history) throws Exception {
        String message = caller == null ? SignInEndpoints.WRONG_TPIN : history.length() == 0 ? "Data Not Found" : "";
        return new JSONObject().put("Status", history.length() == 0 ? "False" : "True").put("Message", message).put("History", history);
    }

    private static BigDecimal amount(String text) {
        try {
            BigDecimal amount = new BigDecimal(text.trim());
            return amount.signum() > 0 ? amount : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Moves the amount from one wallet to another (to null: spent), recording both sides. */
    static void move(StubServer server, Member from, Member to, BigDecimal amount, String remark) throws Exception {
        from.wallet = from.wallet.subtract(amount);
        record(server, from, "Debit", amount, to == null ? "" : to.memberId, remark);
        if (to != null) {
            to.wallet = to.wallet.add(amount);
            record(server, to, "Credit", amount, from.memberId, remark);
        }
    }

    private static void record(StubServer server, Member member, String type, BigDecimal amount, String other, String remark) throws Exception {
        server.seed.getJSONArray("transactions").put(new JSONObject().put("Member_Id", member.memberId).put("Service", "Wallet")
                .put("Date", LocalDate.now().toString()).put("Time", LocalTime.now().withNano(0).toString())
                .put("Amount", amount.toPlainString()).put("Status", "Success").put("Transaction_Id", "WT" + (++counter))
                .put("Type", type).put("Number", other).put("Remark", remark)
                .put("Account_Balance", member.wallet.setScale(2, RoundingMode.HALF_UP).toPlainString()));
    }

    private static JSONObject wallet(StubServer server, Map<String, String> params) throws Exception {
        return ReportEndpoints.history(server, params, "Wallet", t -> new JSONObject()
                .put("Transaction_Id", t.getString("Transaction_Id")).put("Member_Id", t.getString("Member_Id"))
                .put("Type", t.getString("Type")).put("Amount", t.getString("Amount")).put("Remark", t.getString("Remark"))
                .put("Account_Balance", t.getString("Account_Balance")).put("Other_Member_Id", t.getString("Number"))
                .put("Date", t.getString("Date")).put("Time", t.getString("Time")));
    }

    private static JSONObject members(StubServer server, Map<String, String> params, String status) throws Exception {
        Member caller = caller(server, params);
        String chosen = p(params, "Memberid");
        JSONArray history = new JSONArray();
        for (Member member : server.members) {
            if (caller != null && member.parentId.equals(caller.memberId) && (status == null || member.status.equals(status))
                    && (chosen.isEmpty() || chosen.equalsIgnoreCase("all") || chosen.equals(member.memberId))) {
                String[] name = (member.name + " ").split(" ", 2);
                history.put(new JSONObject().put("Member_Id", member.memberId).put("Member_Type", member.role)
                        .put("First_Name", name[0]).put("Last_Name", name[1].trim()).put("Email_Id", member.email)
                        .put("Mobile_Number", member.mobile).put("Pin_Code", member.zip).put("State", member.state)
                        .put("City", member.city).put("Land_Mark", "").put("Land_Line", "").put("Address", member.address)
                        .put("Aeps_Kyc", member.kycStatus).put("Status", member.status));
            }
        }
        return list(caller, history);
    }

    private static JSONObject tokens(StubServer server, Map<String, String> params, String chosen, boolean addedByCaller) throws Exception {
        Member caller = caller(server, params);
        JSONArray tokens = tables.getJSONArray("tokens");
        JSONArray history = new JSONArray();
        for (int i = 0; caller != null && i < tokens.length(); i++) {
            JSONObject token = tokens.getJSONObject(i);
            Member member = memberById(server, token.getString("Member_Id"));
            boolean mine = member == caller || member.parentId.equals(caller.memberId);
            boolean picked = chosen.isEmpty() || chosen.equalsIgnoreCase("all") ? member != caller || addedByCaller
                    : chosen.equals(member.memberId);
            if (mine && picked && (!addedByCaller || token.getString("By").equals(caller.memberId))
                    && ReportEndpoints.inRange(token.getString("Date"), p(params, "fromdate"), p(params, "todate"), false)) {
                history.put(token);
            }
        }
        return list(caller, history);
    }

    private static JSONObject requests(StubServer server, Map<String, String> params, String key) throws Exception {
        Member caller = caller(server, params);
        JSONArray requests = tables.getJSONArray("fundRequests");
        JSONArray history = new JSONArray();
        for (int i = requests.length() - 1; caller != null && i >= 0; i--) {
            JSONObject request = requests.getJSONObject(i);
            if (request.getString(key).equals(caller.memberId)
                    && ReportEndpoints.inRange(request.getString("Date"), p(params, "fromdate"), p(params, "todate"), false)) {
                history.put(request);
            }
        }
        return list(caller, history);
    }
}
