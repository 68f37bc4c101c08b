/*
 * Part of the backend stand-in (see StubServer): the report pages of HistoryActivity. Each report
 * answers from what the server keeps (seed.json "tickets" and "transactions", and what other
 * endpoints add to them), for the member named, filtered by the dates and options sent.
 */
package stubserver;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

final class ReportEndpoints {

    private static final DateTimeFormatter[] DATE_FORMATS = {
        DateTimeFormatter.ofPattern("yyyy-MM-dd"), DateTimeFormatter.ofPattern("dd/MM/yyyy"), DateTimeFormatter.ofPattern("dd-MM-yyyy")
    };

    /** One kept transaction as the report's row, or null to leave it out. */
    interface Row {
        JSONObject of(JSONObject transaction) throws Exception;
    }

    private ReportEndpoints() {
    }

    static void register(StubServer server) {
        // Ticket report (RaiseIssueFragment): the member's tickets, all of them or those opened
        // from fromdate to todate; "History" is always there, Status False when it is empty.
        server.on("raiseticketreport.aspx", params -> {
            Member member = server.memberByMobile(SignInEndpoints.p(params, "MobileNo"));
            if (member == null || !member.tpin.equals(SignInEndpoints.p(params, "Tpass"))) {
                return new JSONObject().put("Status", "False").put("Message", SignInEndpoints.WRONG_TPIN).put("History", new JSONArray());
            }
            JSONArray tickets = server.seed.optJSONArray("tickets");
            JSONArray history = new JSONArray();
            for (int i = 0; tickets != null && i < tickets.length(); i++) {
                JSONObject ticket = tickets.getJSONObject(i);
                if (ticket.getString("Member_Id").equals(member.memberId)
                        && inRange(ticket.getString("Date"), SignInEndpoints.p(params, "fromdate"), SignInEndpoints.p(params, "todate"), false)) {
                    history.put(ticket);
                }
            }
            return new JSONObject().put("Status", history.length() == 0 ? "False" : "True")
                    .put("Message", history.length() == 0 ? "Data Not Found" : "").put("History", history);
        });

        // Recharge history (RechargeHistoryFragment).
        server.on("rechargehistory.aspx", params -> history(server, params, "Recharge", t -> new JSONObject()
                .put("Mobile_No", t.getString("Number")).put("Operator_Name", t.getString("Operator"))
                .put("Operator_Type", t.getString("Operator_Type")).put("Transaction_Id", t.getString("Transaction_Id"))
                .put("Date", t.getString("Date")).put("Time", t.getString("Time")).put("Amount", t.getString("Amount"))
                .put("Status", t.getString("Status"))));

        // Credit card bill payments (CreditCardHistoryFragment).
        server.on("creditcardhistory.aspx", params -> history(server, params, "Credit Card", t -> new JSONObject()
                .put("Card_Number", t.getString("Number")).put("Customer_Name", t.getString("Customer_Name"))
                .put("Ifsc_Code", t.getString("Ifsc_Code")).put("Order_Id", t.getString("Transaction_Id"))
                .put("Api_Reference_Id", t.getString("Reference_Id")).put("Date", t.getString("Date")).put("Time", t.getString("Time"))
                .put("Amount", t.getString("Amount")).put("Status", t.getString("Status"))));

        // PAN (UTI) coupons (PanUtiHistoryFragment).
        server.on("utihistory.aspx", params -> history(server, params, "Pan UTI", t -> new JSONObject()
                .put("Transaction_Id", t.getString("Transaction_Id")).put("Pan_Token", t.getString("Number"))
                .put("Date", t.getString("Date")).put("Time", t.getString("Time")).put("Amount", t.getString("Amount"))));

        // AEPS settlements to the member's bank account (AepsSettlementHistoryFragment).
        server.on("aepssettlementhistory.aspx", params -> history(server, params, "AEPS Settlement", t -> new JSONObject()
                .put("Amount", t.getString("Amount")).put("Transaction_id", t.getString("Transaction_Id"))
                .put("Status", t.getString("Status")).put("Account_Holder_name", t.getString("Customer_Name"))
                .put("Account_Number", t.getString("Number")).put("Ifsc_Code", t.getString("Ifsc_Code"))
                .put("Date", t.getString("Date")).put("Time", t.getString("Time"))));

        // Cash deposits (CashDepositFragment), which keeps the rows of Type "Cash Deposit".
        server.on("cashdeposithistory.aspx", params -> {
            JSONObject answer = history(server, params, "Cash Deposit", t -> new JSONObject()
                    .put("Api_Reference_Id", t.getString("Reference_Id")).put("Trans_Id", t.getString("Transaction_Id"))
                    .put("Bank_Trans_Id", t.getString("Bank_Reference")).put("Amount", t.getString("Amount"))
                    .put("Account_Balance", t.getString("Account_Balance")).put("Bank_Name", t.getString("Bank"))
                    .put("Type", "Cash Deposit").put("View", t.getString("Status")).put("Date", t.getString("Date"))
                    .put("Time", t.getString("Time")).put("Aadhar_Number", t.getString("Number")));
            return answer.put("Total_CashDeposit_Amount", answer.getString("Total_Amount"))
                    .put("Total_CashDeposit_Count", answer.getString("Total_Count"));
        });

        // Money transfers (DmtHistoryFragment); a receipt is offered for the successful ones.
        server.on("dmthistory.aspx", params -> history(server, params, "DMT", t -> new JSONObject()
                .put("Beneficiary_Name", t.getString("Customer_Name")).put("Account_Number", t.getString("Number"))
                .put("Customer_Name", t.getString("Customer_Name")).put("Client_Trans_Id", t.getString("Transaction_Id"))
                .put("Ifsc_Code", t.getString("Ifsc_Code")).put("Logo", "").put("Date", t.getString("Date"))
                .put("Time", t.getString("Time")).put("Amount", t.getString("Amount")).put("Status", t.getString("Status"))));

        // AEPS cash withdrawals (CashWithdrawalReportFragment + CashWithdrawalResponseHandler), which
        // keeps the rows of Type "Cash withdrawal", with their own names for the totals.
        server.on("cashwithdrawalhistory.aspx", params -> {
            JSONObject answer = history(server, params, "Cash Withdrawal", t -> new JSONObject()
                    .put("Api_Reference_Id", t.optString("Reference_Id")).put("Trans_Id", t.getString("Transaction_Id"))
                    .put("Bank_Trans_Id", t.optString("Bank_Reference")).put("Amount", t.getString("Amount"))
                    .put("Account_Balance", t.optString("Account_Balance")).put("Bank_Name", t.getString("Bank"))
                    .put("Type", "Cash withdrawal").put("View", t.getString("Status")).put("Date", t.getString("Date"))
                    .put("Time", t.getString("Time")).put("Aadhar_Number", t.getString("Number")).put("Mobile", t.optString("Mobile")));
            return answer.put("Total_CashWithdrawal_Amount", answer.getString("Total_Amount"))
                    .put("Total_CashWithdrawal_Count", answer.getString("Total_Count"));
        });

        // AEPS mini statements (MiniStatementHistoryFragment): the balance the statement showed.
        server.on("ministatementhistory.aspx", params -> history(server, params, "Mini Statement", t -> new JSONObject()
                .put("Trans_Id", t.getString("Transaction_Id")).put("Bank_Name", t.getString("Bank"))
                .put("Aadhar_Number", t.getString("Number")).put("Account_Balance", t.getString("Account_Balance"))
                .put("Date", t.getString("Date")).put("Time", t.getString("Time"))));

        // Micro-ATM balance enquiries (MicroAtmHistoryFragment): member id, a type or "all", and the range.
        server.on("microatmtransreportapi.aspx", params -> {
            Member member = SignInEndpoints.memberById(server, SignInEndpoints.p(params, "Memberid"));
            Map<String, String> asked = new HashMap<>(params);
            asked.put("MobileNo", member == null ? "" : member.mobile);
            asked.put("Tpass", SignInEndpoints.p(params, "tpass"));
            String type = SignInEndpoints.p(params, "type");
            return history(server, asked, "MATM BE", t -> !type.equalsIgnoreCase("all") && !type.equalsIgnoreCase(t.getString("Type")) ? null
                    : new JSONObject().put("Trans_Amount", t.getString("Amount")).put("Balance_Amount", t.getString("Account_Balance"))
                    .put("Trans_Type", t.getString("Type")).put("Trans_date", t.getString("Date") + " " + t.getString("Time"))
                    .put("Rrn_no", t.getString("Bank_Reference")).put("status", t.getString("Status"))
                    .put("BANK_NAME", t.getString("Bank")).put("CARD_NUM", t.getString("Number"))
                    .put("txnid", t.getString("Transaction_Id")));
        });

        // Micro-ATM cash withdrawals (MatmCwReportFragment + WdlsSummaryResponseHandler): rows of
        // Trans_Type "WDLS" with the success and fail totals.
        server.on("matmcwhistory.aspx", params -> {
            JSONObject answer = history(server, params, "MATM CW", t -> new JSONObject()
                    .put("Trans_Amount", t.getString("Amount")).put("Balance_Amount", t.optString("Account_Balance"))
                    .put("Trans_Type", "WDLS").put("Trans_date", t.getString("Date") + " " + t.getString("Time"))
                    .put("Rrn_no", t.optString("Bank_Reference")).put("status", t.getString("Status"))
                    .put("BANK_NAME", t.getString("Bank")).put("CARD_TYPE", t.optString("Card_Type"))
                    .put("CARD_NUM", t.optString("Number")).put("txnid", t.getString("Transaction_Id")));
            int success = 0, fail = 0;
            BigDecimal successAmount = BigDecimal.ZERO, failAmount = BigDecimal.ZERO;
            for (int i = 0; i < answer.getJSONArray("History").length(); i++) {
                JSONObject row = answer.getJSONArray("History").getJSONObject(i);
                if (row.getString("status").equalsIgnoreCase("Success")) {
                    success++;
                    successAmount = successAmount.add(new BigDecimal(row.getString("Trans_Amount")));
                } else {
                    fail++;
                    failAmount = failAmount.add(new BigDecimal(row.getString("Trans_Amount")));
                }
            }
            return answer.put("Total_Success_Count", String.valueOf(success)).put("Total_Success_Amount", successAmount.toPlainString())
                    .put("Total_Fail_Count", String.valueOf(fail)).put("Total_Fail_Amount", failAmount.toPlainString());
        });

        // BBPS bill payments (BbpsHistoryFragment) and insurance premiums (InsuranceHistoryFragment).
        server.on("bbpshistory.aspx", params -> history(server, params, "BBPS", t -> new JSONObject()
                .put("Transaction_Id", t.getString("Transaction_Id")).put("Biller_Name", t.getString("Operator"))
                .put("Consumer_Number", t.getString("Number")).put("Status", t.getString("Status"))
                .put("Amount", t.getString("Amount")).put("Date", t.getString("Date")).put("Time", t.getString("Time"))));
        server.on("insurancehistory.aspx", params -> history(server, params, "Insurance", t -> new JSONObject()
                .put("Transaction_Id", t.getString("Transaction_Id")).put("Insurer_Name", t.getString("Operator"))
                .put("Policy_Number", t.getString("Number")).put("Status", t.getString("Status"))
                .put("Amount", t.getString("Amount")).put("Date", t.getString("Date")).put("Time", t.getString("Time"))));

        // Hathway bills (DateRangeFragment) and DTH recharges (DthHistoryFragment).
        server.on("hathwayhistory.aspx", params -> history(server, params, "Hathway", ReportEndpoints::bill));
        server.on("dthhistory.aspx", params -> history(server, params, "DTH", ReportEndpoints::bill));

        // Aadhaar Pay history (AadharPayFragment), with its own names for the totals.
        server.on("aadharpayhistory.aspx", params -> {
            JSONObject answer = history(server, params, "Aadhar Pay", t -> new JSONObject()
                    .put("Api_Reference_Id", t.getString("Reference_Id")).put("Trans_Id", t.getString("Transaction_Id"))
                    .put("Client_Trans_Id", "C" + t.getString("Transaction_Id")).put("Bank_Trans_Id", t.getString("Bank_Reference"))
                    .put("Amount", t.getString("Amount")).put("Account_Balance", t.getString("Account_Balance"))
                    .put("Bank_Name", t.getString("Bank")).put("Type", "Aadhar Pay").put("View", t.getString("Status"))
                    .put("Date", t.getString("Date")).put("Time", t.getString("Time"))
                    .put("Aadhar_Number", t.getString("Number")).put("Mobile", t.getString("Mobile")));
            return answer.put("Total_Aadhar_Pay_Amount", answer.getString("Total_Amount"))
                    .put("Total_Aadhar_Pay_Count", answer.getString("Total_Count"));
        });
    }

    /**
     * A transaction report: the member's (MobileNo and Tpass) transactions of the service, from
     * fromdate to todate or today's without dates, as "History" rows with their count and total.
     */
    static JSONObject history(StubServer server, Map<String, String> params, String service, Row row) throws Exception {
        Member member = server.memberByMobile(SignInEndpoints.p(params, "MobileNo"));
        if (member == null || !member.tpin.equals(SignInEndpoints.p(params, "Tpass"))) {
            return new JSONObject().put("Status", "False").put("Message", SignInEndpoints.WRONG_TPIN).put("History", new JSONArray());
        }
        JSONArray transactions = server.seed.optJSONArray("transactions");
        JSONArray history = new JSONArray();
        BigDecimal total = BigDecimal.ZERO;
        for (int i = 0; transactions != null && i < transactions.length(); i++) {
            JSONObject transaction = transactions.getJSONObject(i);
            if (transaction.getString("Member_Id").equals(member.memberId) && transaction.getString("Service").equals(service)
                    && inRange(transaction.getString("Date"), SignInEndpoints.p(params, "fromdate"), SignInEndpoints.p(params, "todate"), true)) {
                JSONObject line = row.of(transaction);
                if (line != null) {
                    history.put(line);
                    total = total.add(new BigDecimal(transaction.getString("Amount")));
                }
            }
        }
        return new JSONObject().put("Status", history.length() == 0 ? "False" : "True")
                .put("Message", history.length() == 0 ? "Data Not Found" : "").put("Total_Count", String.valueOf(history.length()))
                .put("Total_Amount", total.toPlainString()).put("History", history);
    }

    /** A bill payment's row: operator, customer number, status, amount and time. */
    static JSONObject bill(JSONObject t) throws Exception {
        return new JSONObject().put("Transaction_Id", t.getString("Transaction_Id")).put("Operator_Name", t.getString("Operator"))
                .put("Customer_Number", t.getString("Number")).put("Status", t.getString("Status"))
                .put("Amount", t.getString("Amount")).put("Date", t.getString("Date")).put("Time", t.getString("Time"));
    }

    /** The day of a date or date-time in any of the app's formats. */
    static LocalDate day(String text) {
        String date = text.trim().split("[ T]")[0];
        for (DateTimeFormatter format : DATE_FORMATS) {
            try {
                return LocalDate.parse(date, format);
            } catch (java.time.format.DateTimeParseException e) {
                // the next format
            }
        }
        throw new IllegalArgumentException("bad date " + text);
    }

    /** Whether the day lies from..to; without dates: today only, or any day when todayOnly is false. */
    static boolean inRange(String when, String from, String to, boolean todayOnly) {
        LocalDate date = day(when);
        if (from.isEmpty() || to.isEmpty()) {
            return !todayOnly || date.equals(LocalDate.now());
        }
        return !date.isBefore(day(from)) && !date.isAfter(day(to));
    }
}
