/*
 * Part of the backend stand-in (see StubServer): AEPS. Customers' bank accounts by Aadhaar number
 * (balances and statements), the AEPS banks and menu, agents' AEPS status and registration, the
 * fingerprint transactions, express deposit and the AEPS history. Its seed is aeps.json beside
 * seed.json; the state lives in server.seed "aeps", transactions go to server.seed "transactions"
 * (the reports read them) and money moves change the member's wallet.
 */
package stubserver;

import static stubserver.SignInEndpoints.p;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every handler changes the same aeps object and the server.seed arrays in place, so what one
 * request changes is seen by later requests.
 */
final class AepsEndpoints {

    static final String NOT_APPROVED = "AEPS Agent Not Approved";
    static final String WRONG_AADHAAR = "Invalid Aadhaar Number";
    /**
     * One counter serves every id made here (ED, CDT, PK, BN, ST, AE) and is bumped before use, so
     * the first id is ED1001 or AE2001; record reads it without bumping to make the RRN.
     */
    private static int sequence = 0;

    private AepsEndpoints() {
    }

    static void register(StubServer server) throws java.io.IOException, org.json.JSONException {
        // The path is relative, so the server must start from the folder that holds stubs/. A
        // missing or malformed file throws before any AEPS endpoint is registered.
        JSONObject aeps = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/aeps.json")), StandardCharsets.UTF_8));
        server.seed.put("aeps", aeps);
        // Requires the seed to have a services object and a transactions array already; otherwise
        // getJSONObject or getJSONArray throws JSONException.
        server.seed.getJSONObject("services").put("AepsMenu", aeps.getJSONArray("menu"));
        // The AEPS seed rows are appended, not swapped in, so reports see both. This same array is
        // the one aepsexhistory scans later.
        JSONArray transactions = server.seed.getJSONArray("transactions");
        for (int i = 0; i < aeps.getJSONArray("transactions").length(); i++) {
            transactions.put(aeps.getJSONArray("transactions").getJSONObject(i));
        }

        // AEPS banks with their IINs.
        server.on("Aepsbanklist.aspx", params -> new JSONObject().put("Status", "True").put("Message", "")
                .put("Bank", aeps.getJSONArray("banks")));

        // The agent's AEPS status: Approved, Pending, Reject, or New Registration before any.
        server.on("aepsagentstatus.aspx", params -> {
            Member member = SignInEndpoints.memberById(server, p(params, "MemberId"));
            if (member == null || !member.tpin.equals(p(params, "Tpass"))) {
                // An unknown member and a wrong Tpass get the same answer.
                return StubServer.status(false, SignInEndpoints.WRONG_TPIN);
            }
            // A member with no entry under agents has never registered.
            String status = aeps.getJSONObject("agents").optString(member.memberId, "New Registration");
            // The answer is a one-element array, and only Pending carries a message.
            return new JSONArray().put(new JSONObject().put("Status", "True").put("Aeps_Status", status)
                    .put("Message", status.equals("Pending") ? "AEPS Registration Pending For Approval" : ""));
        });

        // Agent registration (Insert) or its correction after a rejection (Update): then Pending.
        server.on("aepsexagentregi.aspx", params -> {
            Member member = SignInEndpoints.memberById(server, p(params, "Member_Id"));
            // No Tpass is asked here; Member_Id alone picks the agent.
            if (member == null) {
                return StubServer.status(false, "Invalid Member");
            }
            String status = aeps.getJSONObject("agents").optString(member.memberId, "New Registration");
            // Only Approved and Pending block the form, so after Reject, or any other status, the
            // agent may submit again (the Update case).
            if (status.equals("Approved") || status.equals("Pending")) {
                return StubServer.status(false, "AEPS Agent Already Registered");
            }
            // Exactly twelve digits, with no spaces or separators.
            if (!p(params, "Aadhar_Number").matches("\\d{12}")) {
                return StubServer.status(false, WRONG_AADHAAR);
            }
            // Uppercase PAN shape only: ABCDE1234F passes, abcde1234f fails.
            if (!p(params, "Pan_Number").matches("[A-Z]{5}\\d{4}[A-Z]")) {
                return StubServer.status(false, "Invalid Pan Number");
            }
            // The IFSC is only length-checked here (11 characters), unlike the beneficiary form
            // below, which checks its pattern.
            if (p(params, "Shop_Name").isEmpty() || p(params, "Benificiary_Account_Number").isEmpty() || p(params, "Ifsc_Code").length() != 11) {
                return StubServer.status(false, "Please Fill All Details");
            }
            // Every parameter of the request is kept, not just the validated ones.
            JSONObject form = new JSONObject();
            for (Map.Entry<String, String> e : params.entrySet()) {
                form.put(e.getKey(), e.getValue());
            }
            // The status becomes Pending; no handler here ever sets Approved.
            aeps.getJSONObject("agents").put(member.memberId, "Pending");
            aeps.put("registration_" + member.memberId, form);
            return StubServer.status(true, "AEPS Registration Submitted Successfully");
        });

        // A fingerprint transaction: balance enquiry, cash withdrawal, mini statement, Aadhaar Pay.
        server.on("AEPSTransaction.aspx", params -> transaction(server, aeps, params));

        // Express deposit: the agent's wallet pays into the account of the customer with that
        // mobile number at that bank.
        server.on("appaepsexpressdeposit.aspx", params -> {
            Member member = SignInEndpoints.memberById(server, p(params, "MemberId"));
            // Only an Approved agent may deposit, and unlike the fingerprint transaction no Tpass
            // is checked.
            if (member == null || !"Approved".equals(aeps.getJSONObject("agents").optString(member.memberId))) {
                return StubServer.status(false, NOT_APPROVED);
            }
            BigDecimal amount = amount(p(params, "Transaction_Amount"));
            if (amount == null) {
                return StubServer.status(false, "Invalid Amount");
            }
            JSONObject account = null;
            JSONObject customer = null;
            // Stops at the first customer who has that mobile and an account at the named bank. A
            // customer with the mobile but no account there is passed over and the search goes on.
            for (int i = 0; i < aeps.getJSONArray("customers").length() && account == null; i++) {
                customer = aeps.getJSONArray("customers").getJSONObject(i);
                if (customer.getString("Mobile").equals(p(params, "Mobile_Number"))) {
                    // The bank comes by name, matched without case against the bank list, to get
                    // the IIN that accounts are keyed by.
                    account = account(aeps, customer, bankIin(aeps, p(params, "Bank_Name")));
                }
            }
            if (account == null) {
                return StubServer.status(false, "No Account Found For This Mobile Number");
            }
            // Checked only after the account is found, so an unknown mobile is reported first even
            // when the wallet is empty.
            if (member.wallet.compareTo(amount) < 0) {
                return StubServer.status(false, "Insufficient Wallet Balance");
            }
            member.wallet = member.wallet.subtract(amount);
            // The balance is stored as text rounded to two places. The unrounded sum goes to
            // record, which rounds it again.
            BigDecimal balance = new BigDecimal(account.getString("Balance")).add(amount);
            account.put("Balance", balance.setScale(2, RoundingMode.HALF_UP).toPlainString());
            // Bumped before record reads the counter, so the RRN ends in the same number: ED1007
            // goes with 634200000007.
            String id = "ED" + (1000 + ++sequence);
            statement(account, "AEPS EXPRESS DEPOSIT", "Cr", amount);
            // The empty type keeps this deposit out of aepsexhistory, which lists only rows that
            // have Aeps_Type.
            record(server, member, "Cash Deposit", "", id, customer, p(params, "Bank_Name"), amount, balance);
            JSONArray answer = StubServer.status(true, "Deposit Successful");
            answer.getJSONObject(0).put("Trans_Id", id);
            return answer;
        });

        // ICICI cash deposit with OTP (IciciCashDepositFragment): the request sends the customer an
        // OTP, its validation names the account holder, the transaction moves the agent's wallet
        // money into the account. Answers are quoted JSON texts with "details".
        Map<String, JSONObject> deposits = new HashMap<>();
        // deposits holds pending ICICI deposits by merchantTrnId across the three steps. It is not
        // part of the seed, and an entry leaves it only when its transaction step runs.
        server.on("AEPSCashDepositWithOTP.aspx", params -> {
            Member member = SignInEndpoints.memberById(server, p(params, "merchantUserName"));
            if (member == null || !"Approved".equals(aeps.getJSONObject("agents").optString(member.memberId))) {
                return details(false, NOT_APPROVED, null);
            }
            JSONObject account = null;
            // There is no break, so if two ICICI accounts share a number the last one is used.
            for (int i = 0; i < aeps.getJSONArray("iciciAccounts").length(); i++) {
                if (aeps.getJSONArray("iciciAccounts").getJSONObject(i).getString("accountNumber").equals(p(params, "accountNumber"))) {
                    account = aeps.getJSONArray("iciciAccounts").getJSONObject(i);
                }
            }
            BigDecimal amount = amount(p(params, "amount"));
            // Any iin other than 508534 is answered as an invalid account, even for a known
            // account number.
            if (account == null || !"508534".equals(p(params, "iin"))) {
                return details(false, "Invalid Account Number", null);
            }
            // The wallet is checked here and again at the transaction step, since it can change
            // between the steps.
            if (amount == null || member.wallet.compareTo(amount) < 0) {
                return details(false, amount == null ? "Invalid Amount" : "Insufficient Wallet Balance", null);
            }
            String trnId = "CDT" + (1000 + ++sequence);
            // The account object itself is stored, so the later balance change lands in aeps
            // iciciAccounts.
            deposits.put(trnId, new JSONObject().put("member", member.memberId).put("account", account).put("amount", amount.toPlainString())
                    .put("mobile", p(params, "mobileNumber")));
            // The OTP goes to the mobile given in this request, and validation checks it against
            // that same stored mobile.
            server.issueOtp(p(params, "mobileNumber"));
            return details(true, "OTP Sent Successfully", new JSONObject().put("merchantTrnId", trnId));
        });
        server.on("AEPSCashDepositOTPValidate.aspx", params -> {
            JSONObject deposit = deposits.get(p(params, "merchantTrnId"));
            if (deposit == null || !server.checkOtp(deposit.getString("mobile"), p(params, "OTP"))) {
                return details(false, "Invalid OTP", null);
            }
            // Each successful validation issues a new cdPkId, so the transaction step accepts only
            // the latest one.
            deposit.put("cdPkId", "PK" + (1000 + ++sequence));
            return details(true, "OTP Verified", new JSONObject().put("cdPkId", deposit.getString("cdPkId"))
                    .put("beneficiaryName", deposit.getJSONObject("account").getString("name")));
        });
        server.on("AEPSCashDepositDoTransaction.aspx", params -> {
            JSONObject deposit = deposits.get(p(params, "merchantTrnId"));
            // Rejects an unknown merchantTrnId, and also a cdPkId other than the one validation
            // issued last.
            if (deposit == null || !p(params, "cdPkId").equals(deposit.optString("cdPkId"))) {
                return details(false, "OTP Not Verified", null);
            }
            // Removed before the wallet check, so a deposit that fails here cannot be retried with
            // the same merchantTrnId; the flow must start again.
            deposits.remove(p(params, "merchantTrnId"));
            // Not null-checked; the id was stored from a member found in the first step.
            Member member = SignInEndpoints.memberById(server, deposit.getString("member"));
            BigDecimal amount = new BigDecimal(deposit.getString("amount"));
            if (member.wallet.compareTo(amount) < 0) {
                return details(false, "Insufficient Wallet Balance", null);
            }
            JSONObject account = deposit.getJSONObject("account");
            // ICICI accounts use lowercase keys (balance, accountNumber, name), unlike the
            // customers' Accounts with Balance.
            BigDecimal balance = new BigDecimal(account.getString("balance")).add(amount);
            member.wallet = member.wallet.subtract(amount);
            account.put("balance", balance.setScale(2, RoundingMode.HALF_UP).toPlainString());
            String number = account.getString("accountNumber");
            // Masked so that record, which keeps the characters from index 8 on, shows the last
            // four: account 123456789012 becomes XXXXXXXX9012, and record keeps 9012.
            JSONObject customer = new JSONObject().put("Aadhaar", "XXXXXXXX" + number.substring(number.length() - 4)).put("Mobile", deposit.getString("mobile"));
            // The empty type keeps this deposit out of aepsexhistory, and the CDT merchantTrnId
            // serves as its transaction id.
            String rrn = record(server, member, "Cash Deposit", "", p(params, "merchantTrnId"), customer, "ICICI Bank", amount, balance);
            return details(true, "Transaction Successful", new JSONObject().put("rrn", rrn)
                    .put("transactionDateTime", LocalDate.now() + " " + LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm:ss")))
                    .put("accountNumber", "XXXXXXXX" + number.substring(number.length() - 4)).put("mobileNumber", deposit.getString("mobile")));
        });

        // Settlement (SettlementFragment): the member's own accounts that AEPS money goes to.
        JSONObject settlement = aeps.getJSONObject("settlement");
        server.on("paytmverifycoustomer.aspx", params -> {
            Member member = SignInEndpoints.memberById(server, p(params, "Memberid"));
            // The mobile must be the member's own. A member with no settlement entry is answered
            // as not registered.
            if (member == null || !member.mobile.equals(p(params, "Mobile_Number")) || !settlement.has(member.memberId)) {
                // Unlike the other settlement handlers, this one answers with a bare object, not
                // an array.
                return new JSONObject().put("Error_Code", "404").put("Message", "Customer not Register.");
            }
            return new JSONObject().put("Error_Code", "200").put("Message", "").put("Benificiary", settlement.getJSONArray(member.memberId));
        });
        server.on("paytmregistercoustomer.aspx", params -> {
            Member member = SignInEndpoints.memberById(server, p(params, "Memberid"));
            if (member == null || !member.mobile.equals(p(params, "Mobile_Number"))) {
                return new JSONArray().put(new JSONObject().put("Error_Code", "404").put("Message", "Invalid Member"));
            }
            // Registering twice keeps the existing list and still answers success.
            if (!settlement.has(member.memberId)) {
                settlement.put(member.memberId, new JSONArray());
            }
            return new JSONArray().put(new JSONObject().put("Error_Code", "200").put("Message", "Customer Registered Successfully"));
        });
        server.on("paytmaddbenificery.aspx", params -> {
            Member member = SignInEndpoints.memberById(server, p(params, "Member_Id"));
            if (member == null || !settlement.has(member.memberId)) {
                return new JSONArray().put(new JSONObject().put("Error_Code", "404").put("Message", "Customer not Register."));
            }
            // The IFSC must be four capitals, a 0, then six letters or digits (ABCD0123456). The
            // account number must be 9 to 18 digits.
            if (!p(params, "IFSC_Code").matches("[A-Z]{4}0[A-Z0-9]{6}") || !p(params, "Account_Number").matches("\\d{9,18}")) {
                return new JSONArray().put(new JSONObject().put("Error_Code", "400").put("Message", "Invalid Account Number Or IFSC Code"));
            }
            JSONArray list = settlement.getJSONArray(member.memberId);
            // Refrence_Id, spelled this way, is the key aepssettlement looks up to find the
            // beneficiary.
            list.put(new JSONObject().put("Benificery_Name", p(params, "Benificery_Name")).put("Benificery_Account_Number", p(params, "Account_Number"))
                    .put("IFSC_Code", p(params, "IFSC_Code")).put("Refrence_Id", "BN" + (2000 + ++sequence)));
            return new JSONArray().put(new JSONObject().put("Error_Code", "200").put("Message", "Beneficiary Added Successfully"));
        });
        server.on("settelmenttermcondi.aspx", params -> {
            JSONArray history = new JSONArray();
            for (int i = 0; i < aeps.getJSONArray("settlementTerms").length(); i++) {
                // Terms are numbered from 1, in seed order.
                history.put(new JSONObject().put("Number", String.valueOf(i + 1)).put("Name", aeps.getJSONArray("settlementTerms").getString(i)));
            }
            return new JSONObject().put("Status", "True").put("History", history);
        });
        // A settlement from the wallet to one of the member's beneficiaries; the settlement report
        // (aepssettlementhistory.aspx) lists it.
        server.on("aepssettlement.aspx", params -> {
            Member member = SignInEndpoints.memberById(server, p(params, "Member_Id"));
            if (member == null || !member.tpin.equals(p(params, "Tpass"))) {
                // Even a wrong Tpass goes through settled, so it carries Error_Code 301.
                return settled(false, SignInEndpoints.WRONG_TPIN);
            }
            JSONArray list = settlement.optJSONArray(member.memberId);
            JSONObject beneficiary = null;
            // There is no break, so a repeated Refrence_Id resolves to the last entry.
            for (int i = 0; list != null && i < list.length(); i++) {
                if (list.getJSONObject(i).getString("Refrence_Id").equals(p(params, "Refrence_Id"))) {
                    beneficiary = list.getJSONObject(i);
                }
            }
            BigDecimal amount = amount(p(params, "Amount"));
            // The beneficiary is checked before the amount, so a bad beneficiary is reported even
            // when the amount is also bad.
            if (beneficiary == null) {
                return settled(false, "Invalid Beneficiary");
            }
            if (amount == null || member.wallet.compareTo(amount) < 0) {
                return settled(false, amount == null ? "Invalid Amount" : "Insufficient Wallet Balance");
            }
            member.wallet = member.wallet.subtract(amount);
            String id = "ST" + (2000 + ++sequence);
            // The row has no Aeps_Type or Via, so it never shows in aepsexhistory; it does carry
            // the beneficiary's account and IFSC.
            server.seed.getJSONArray("transactions").put(new JSONObject().put("Member_Id", member.memberId).put("Service", "AEPS Settlement")
                    .put("Date", LocalDate.now().toString()).put("Time", LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm:ss")))
                    .put("Amount", amount.toPlainString()).put("Status", "Success").put("Transaction_Id", id)
                    .put("Number", beneficiary.getString("Benificery_Account_Number")).put("Customer_Name", beneficiary.getString("Benificery_Name"))
                    .put("Ifsc_Code", beneficiary.getString("IFSC_Code")));
            // For example: Settlement Of ₹ 500 Successful, Transaction Id ST2004.
            return settled(true, "Settlement Of \u20B9 " + amount.toPlainString() + " Successful, Transaction Id " + id);
        });

        // AEPS history (BalanceEnquiryFragment): member id, type ("all" or BAL/CW/MS/AP), range, and
        // view ("all", Web or Android: where the transaction was made).
        server.on("aepsexhistory.aspx", params -> {
            Member member = SignInEndpoints.memberById(server, p(params, "Memberid"));
            JSONArray history = new JSONArray();
            if (member == null || !member.tpin.equals(p(params, "tpass"))) {
                // Even on a wrong tpass the answer carries an empty History array, so the reader
                // finds the same keys either way.
                return new JSONObject().put("Status", "False").put("Message", SignInEndpoints.WRONG_TPIN).put("History", history);
            }
            String type = p(params, "type"), view = p(params, "view");
            // Every stored transaction is scanned. Only rows with Aeps_Type, those from
            // transaction() or the seed, count as AEPS history.
            for (int i = 0; i < transactions.length(); i++) {
                JSONObject t = transactions.getJSONObject(i);
                // An empty or "all" type or view matches everything; otherwise matching ignores
                // case, so cw matches CW.
                if (t.getString("Member_Id").equals(member.memberId) && t.has("Aeps_Type")
                        && (type.isEmpty() || type.equalsIgnoreCase("all") || type.equalsIgnoreCase(t.getString("Aeps_Type")))
                        && (view.isEmpty() || view.equalsIgnoreCase("all") || view.equalsIgnoreCase(t.getString("Via")))
                        && ReportEndpoints.inRange(t.getString("Date"), p(params, "fromdate"), p(params, "todate"), true)) {
                    // Rows are renamed to the history's keys, and CARD_NUM is the masked Aadhaar
                    // that record kept.
                    history.put(new JSONObject().put("Trans_Amount", t.getString("Amount")).put("Balance_Amount", t.getString("Account_Balance"))
                            .put("Trans_Type", t.getString("Aeps_Type")).put("Trans_date", t.getString("Date") + " " + t.getString("Time"))
                            .put("Rrn_no", t.getString("Bank_Reference")).put("status", t.getString("Status"))
                            .put("BANK_NAME", t.getString("Bank")).put("CARD_TYPE", "Aadhaar").put("CARD_NUM", t.getString("Number"))
                            .put("txnid", t.getString("Transaction_Id")));
                }
            }
            // An empty result is answered as Status False with Data Not Found, not as a request
            // error.
            return new JSONObject().put("Status", history.length() == 0 ? "False" : "True")
                    .put("Message", history.length() == 0 ? "Data Not Found" : "").put("History", history);
        });
    }

    /**
     * Checks run in a fixed order, each with its own error: Tpass, approval, biometric data,
     * Aadhaar, account at the bank, then the service.
     */
    static Object transaction(StubServer server, JSONObject aeps, Map<String, String> params) throws Exception {
        Member member = SignInEndpoints.memberById(server, p(params, "MemberId"));
        if (member == null || !member.tpin.equals(p(params, "Tpass"))) {
            return StubServer.status(false, SignInEndpoints.WRONG_TPIN);
        }
        if (!"Approved".equals(aeps.getJSONObject("agents").optString(member.memberId))) {
            return StubServer.status(false, NOT_APPROVED);
        }
        // The only test of the capture is that its text holds a PidData element and errCode="0";
        // nothing else in it is checked.
        if (!p(params, "PidData").contains("<PidData") || !p(params, "PidData").contains("errCode=\"0\"")) {
            return StubServer.status(false, "Biometric Data Not Captured");
        }
        JSONObject customer = customer(aeps, p(params, "Aadhar_Number"));
        if (customer == null) {
            return StubServer.status(false, WRONG_AADHAAR);
        }
        // The account is picked by Bank_iINNo; Bank_Name appears only in the error text.
        JSONObject account = account(aeps, customer, p(params, "Bank_iINNo"));
        if (account == null) {
            return StubServer.status(false, "Aadhaar Not Linked With " + p(params, "Bank_Name"));
        }
        String service = p(params, "Service");
        // These stay zero for enquiry and mini statement, so those answer Amount 0 and Commission
        // 0 and leave the wallet and balance untouched.
        BigDecimal amount = BigDecimal.ZERO;
        BigDecimal commission = BigDecimal.ZERO;
        BigDecimal balance = new BigDecimal(account.getString("Balance"));
        String type;
        if (service.equals("Cash Withdrawal") || service.equals("Aadhar Pay")) {
            amount = amount(p(params, "Amount"));
            // An amount equal to withdrawalLimit is allowed; only an amount above it fails.
            if (amount == null || amount.compareTo(new BigDecimal(aeps.getString("withdrawalLimit"))) > 0) {
                return StubServer.status(false, "Invalid Amount");
            }
            if (balance.compareTo(amount) < 0) {
                return StubServer.status(false, "Insufficient Balance In Customer Account");
            }
            balance = balance.subtract(amount);
            account.put("Balance", balance.setScale(2, RoundingMode.HALF_UP).toPlainString());
            if (service.equals("Cash Withdrawal")) {
                type = "CW";
                // The commission is a percent of the amount, rounded half up to two places: 1000
                // at commissionPercent 0.5 gives 5.00, and the wallet gains 1005.00.
                commission = amount.multiply(new BigDecimal(aeps.getString("commissionPercent"))).divide(new BigDecimal(100), 2, RoundingMode.HALF_UP);
            } else {
                type = "AP";
            }
            // For Aadhaar Pay the commission is still zero, so the wallet gains the amount alone.
            member.wallet = member.wallet.add(amount).add(commission);
            // The narration names the type and the agent, e.g. AEPS CW and then the member id.
            statement(account, "AEPS " + type + " " + member.memberId, "Dr", amount);
        } else if (service.equals("Balance Enquiry")) {
            type = "BAL";
        } else if (service.equals("Mini Statement")) {
            type = "MS";
        } else {
            return StubServer.status(false, "Invalid Service");
        }
        // Bumped before record reads the counter, so the RRN shares this id's number: AE2005 goes
        // with 634200000005.
        String id = "AE" + (2000 + ++sequence);
        // The bank name for the record comes from the IIN via the bank list, not from Bank_Name.
        String rrn = record(server, member, service, type, id, customer, bank(aeps, p(params, "Bank_iINNo")), amount, balance);
        JSONObject answer = new JSONObject().put("Status", "True").put("Message", "Transaction Successful").put("Trans_Id", id)
                .put("Bank_Rrn", rrn).put("Amount", amount.toPlainString()).put("Commission", commission.toPlainString())
                .put("Account_Balance", balance.setScale(2, RoundingMode.HALF_UP).toPlainString());
        if (type.equals("MS")) {
            JSONArray lines = account.getJSONArray("Statement");
            JSONArray last = new JSONArray();
            // Copies the last five statement lines, oldest first: with 8 lines it copies indexes 3
            // to 7, and with fewer it copies them all.
            for (int i = Math.max(0, lines.length() - 5); i < lines.length(); i++) {
                last.put(lines.getJSONObject(i));
            }
            answer.put("Statement", last);
        }
        // Wrapped in a one-element array, like the error answers.
        return new JSONArray().put(answer);
    }

    /** The ICICI answers: a JSON text, quoted, holding details.status, message and data. */
    static String details(boolean ok, String message, JSONObject data) throws Exception {
        // status is the text true or false, not a JSON boolean.
        JSONObject details = new JSONObject().put("status", ok ? "true" : "false").put("message", message);
        if (data != null) {
            details.put("data", data);
        }
        // quote turns the whole JSON text into one JSON string, wrapped in double quotes with its
        // inner quotes escaped, so a reader must parse it twice.
        return JSONObject.quote(new JSONObject().put("details", details).toString());
    }

    /** Keeps the transaction for the reports; returns its bank reference (RRN). */
    static String record(StubServer server, Member member, String service, String type, String id, JSONObject customer,
            String bank, BigDecimal amount, BigDecimal balance) throws Exception {
        String aadhaar = customer.getString("Aadhaar");
        // Reads the counter without bumping it, so the RRN follows the last id made anywhere in
        // this class.
        String rrn = String.valueOf(634200000000L + sequence);
        // Number keeps the Aadhaar from index 8 on behind eight X: 123412341234 gives
        // XXXXXXXX1234.
        JSONObject t = new JSONObject().put("Member_Id", member.memberId).put("Service", service)
                .put("Date", LocalDate.now().toString()).put("Time", LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm:ss")))
                .put("Amount", amount.toPlainString()).put("Status", "Success").put("Transaction_Id", id)
                .put("Number", "XXXXXXXX" + aadhaar.substring(8)).put("Mobile", customer.getString("Mobile")).put("Bank", bank)
                .put("Bank_Reference", rrn).put("Reference_Id", id).put("Account_Balance", balance.setScale(2, RoundingMode.HALF_UP).toPlainString());
        // Only the fingerprint services pass a type. Their rows get Aeps_Type and Via Android,
        // which aepsexhistory filters on.
        if (!type.isEmpty()) {
            t.put("Aeps_Type", type).put("Via", "Android");
        }
        // This is the same array the history handler scans, as long as the seed's transactions
        // array is not replaced.
        server.seed.getJSONArray("transactions").put(t);
        return rrn;
    }

    static void statement(JSONObject account, String narration, String type, BigDecimal amount) throws Exception {
        // Statement amounts are always positive; the Cr or Dr type carries the direction.
        account.getJSONArray("Statement").put(new JSONObject().put("Date", LocalDate.now().toString()).put("Narration", narration)
                .put("Type", type).put("Amount", amount.setScale(2, RoundingMode.HALF_UP).toPlainString()));
    }

    static BigDecimal amount(String text) {
        try {
            BigDecimal amount = new BigDecimal(text);
            // Zero and negative amounts give null, like unparseable text. Exponent forms such as
            // 1E+3 are accepted and print as 1000.
            return amount.signum() > 0 ? amount : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static JSONObject customer(JSONObject aeps, String aadhaar) throws Exception {
        JSONArray customers = aeps.getJSONArray("customers");
        for (int i = 0; i < customers.length(); i++) {
            // Exact text match; the first customer with that Aadhaar is returned.
            if (customers.getJSONObject(i).getString("Aadhaar").equals(aadhaar)) {
                return customers.getJSONObject(i);
            }
        }
        return null;
    }

    static JSONObject account(JSONObject aeps, JSONObject customer, String iin) throws Exception {
        JSONArray accounts = customer.getJSONArray("Accounts");
        for (int i = 0; i < accounts.length(); i++) {
            // Returns the first of the customer's accounts at that IIN.
            if (accounts.getJSONObject(i).getString("Bank_iINNo").equals(iin)) {
                return accounts.getJSONObject(i);
            }
        }
        return null;
    }

    static String bank(JSONObject aeps, String iin) throws Exception {
        JSONArray banks = aeps.getJSONArray("banks");
        for (int i = 0; i < banks.length(); i++) {
            if (banks.getJSONObject(i).getString("Bank_iINNo").equals(iin)) {
                return banks.getJSONObject(i).getString("Bank_Name");
            }
        }
        // An unknown IIN leaves the bank name in the record empty.
        return "";
    }

    static String bankIin(JSONObject aeps, String name) throws Exception {
        JSONArray banks = aeps.getJSONArray("banks");
        for (int i = 0; i < banks.length(); i++) {
            // Case-insensitive name match, and the first bank with that name wins.
            if (banks.getJSONObject(i).getString("Bank_Name").equalsIgnoreCase(name)) {
                return banks.getJSONObject(i).getString("Bank_iINNo");
            }
        }
        return "";
    }

    /** The settlement's answer, read by TransferResponseListener: Error_Code "200" when done. */
    static JSONArray settled(boolean ok, String message) throws Exception {
        JSONArray answer = StubServer.status(ok, message);
        // Adds Error_Code beside the fields of status's first element: 200 on success, 301 on
        // every failure.
        answer.getJSONObject(0).put("Error_Code", ok ? "200" : "301");
        return answer;
    }
}
