/*
 * Exercises the AEPS screens against the stub server's seed data. Each test signs in as the
 * retailer, opens a service tile and fills the form, then checks the screen text together with the
 * member's wallet, the account balances and the transaction list, which the server changes in
 * place. remember resets the device id, approves the agent and counts the transactions before each
 * test, and settle trims the transactions added since then. run takes the place of the fingerprint
 * step: it starts CaptureActivity from the app's capture intent and feeds the result back by hand.
 */
package com.bravavel.icpdigital.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.appcompat.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Context;
import android.location.LocationManager;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;
import app.bills.BalanceEnquiryFragment;
import app.bills.IciciCashDepositFragment;
import app.bills.SettlementFragment;
import app.util.AepsHelper;
import com.bravavel.icpdigital.Backend;
import com.bravavel.icpdigital.R;
import com.bravavel.icpdigital.SignIn;
import in.gov.uidai.rdservice.CaptureActivity;
import java.math.BigDecimal;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import stubserver.Member;

/** AEPS, reached as the retailer from the app's start: the services grid's tiles and their jobs. */
@RunWith(RobolectricTestRunner.class)
public class AepsTest {

    /**
     * Aadhaar number of a seeded customer; account finds its accounts in the seed, and the receipt
     * shows only its last four digits.
     */
    static final String CUSTOMER = "234123412346";

    Member member;
    JSONObject agents;
    /**
     * Length of the seed's transaction list before the test; settle trims the list back to it.
     */
    int kept;

    @Before
    public void remember() throws Exception {
        // Reset before each test so a device id set by an earlier test does not carry over.
        AepsHelper.deviceUniqueId = "";
        member = Backend.server().memberByMobile(MainActivityTest.RETAILER);
        agents = Backend.server().seed.getJSONObject("aeps").getJSONObject("agents");
        // Marks this member's agent record Approved so the AEPS screen opens on the service form;
        // agentRegistrationGoesForApproval removes the record to reach registration instead.
        agents.put(member.memberId, "Approved");
        kept = Backend.server().seed.getJSONArray("transactions").length();
    }

    /** The reports' tests expect no transaction of today: the ones made here go again. */
    @After
    public void settle() {
        // The transactions this test appended are removed from the end, down to the count taken in
        // remember.
        MainActivityTest.settle();
        org.json.JSONArray transactions = Backend.server().seed.optJSONArray("transactions");
        while (transactions.length() > kept) {
            transactions.remove(transactions.length() - 1);
        }
    }

    /** Signs in (template 4), closes the offer and taps the services grid's tile. */
    static MainActivity tile(String name) {
        MainActivity home = MainActivityTest.ready(MainActivityTest.home("4"));
        SignIn.openService(home, name);
        return home;
    }

    /** The AEPS screen from its tile, with the device chosen (Mantra or Morpho). */
    static AEPSActivity aeps(String device) {
        // The AEPS tile starts AEPSActivity, which home builds from the started intent; the cast
        // fails if a different screen opened.
        AEPSActivity aeps = (AEPSActivity) SignIn.home(tile("AEPS"));
        // The device dialog shows only after the activity is up; the button pressed must set
        // selectedDevice to the same name that was passed in.
        Backend.idleUntil(() -> aeps.deviceDialog != null && aeps.deviceDialog.isShowing());
        aeps.deviceDialog.findViewById(device.equals("Mantra") ? R.id.btn_mantra_device : R.id.btn_morpho_device).performClick();
        assertEquals(device, aeps.selectedDevice);
        return aeps;
    }

    static void select(Spinner spinner, String item) {
        Backend.idleUntil(() -> spinner.getAdapter() != null);
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            // The adapter item's toString must match in full, so a name that differs at all ends
            // in the "no" AssertionError.
            if (spinner.getAdapter().getItem(i).toString().equals(item)) {
                spinner.setSelection(i);
                return;
            }
        }
        throw new AssertionError("no " + item);
    }

    /** Fills the service form, submits, lets the RD service stand-in capture the finger and answer. */
    static void run(AEPSActivity aeps, String service, String bank, String aadhaar, String amount) {
        select(aeps.serviceSpinner, service);
        select(aeps.aepsBankSpinner, bank);
        aeps.aadhaarEdit.setText(aadhaar);
        aeps.customerMobileEdit.setText("9811100011");
        aeps.amountEdit.setText(amount);
        aeps.findViewById(R.id.btn_submit_aeps).performClick();
        // Submitting starts the RD capture for a result; peek leaves the capture queued so its
        // request code can be read before it is consumed below.
        ShadowActivity.IntentForResult capture = shadowOf(aeps).peekNextStartedActivityForResult();
        assertEquals(AEPSActivity.RD_CAPTURE, capture.intent.getAction());
        // The device's RD service resolves the capture intent (the stand-in declares its action).
        assertNotNull(aeps.getPackageManager().resolveActivity(capture.intent, 0));
        assertTrue(capture.intent.getStringExtra("PID_OPTIONS").contains("<PidOptions ver=\"1.0\">"));
        // Building CaptureActivity from the same intent runs the capture during setup; its result
        // must carry errCode="0" in PID_DATA before it is passed on.
        CaptureActivity rd = Robolectric.buildActivity(CaptureActivity.class, capture.intent).setup().get();
        Intent pid = shadowOf(rd).getResultIntent();
        assertTrue(pid.getStringExtra("PID_DATA").contains("errCode=\"0\""));
        // Consumes the capture intent so that the next run's peek sees its own start rather than
        // this one.
        shadowOf(aeps).getNextStartedActivityForResult();
        // The result goes straight to onActivityResult with the capture's request and result
        // codes, which carries on the transaction that the submit began.
        aeps.onActivityResult(capture.requestCode, shadowOf(rd).getResultCode(), pid);
    }

    /**
     * Returns the seed's own account object, so later reads see the balance the server writes;
     * null when no customer with that Aadhaar has an account with that IIN.
     */
    static JSONObject account(String aadhaar, String iin) throws Exception {
        JSONObject aeps = Backend.server().seed.getJSONObject("aeps");
        for (int i = 0; i < aeps.getJSONArray("customers").length(); i++) {
            JSONObject customer = aeps.getJSONArray("customers").getJSONObject(i);
            // The Aadhaar test sits in the loop condition, so the accounts of other customers are
            // never scanned.
            for (int j = 0; customer.getString("Aadhaar").equals(aadhaar) && j < customer.getJSONArray("Accounts").length(); j++) {
                if (customer.getJSONArray("Accounts").getJSONObject(j).getString("Bank_iINNo").equals(iin)) {
                    return customer.getJSONArray("Accounts").getJSONObject(j);
                }
            }
        }
        return null;
    }

    @Test
    public void servicesFromDeviceChoiceToReceipt() throws Exception {
        AEPSActivity aeps = aeps("Mantra");
        JSONObject account = account(CUSTOMER, "607094");
        BigDecimal balance = new BigDecimal(account.getString("Balance"));

        run(aeps, "Balance Enquiry", "State Bank of India", CUSTOMER, "");
        // setScale(2) gives the seeded balance the two decimals the receipt shows, e.g. 15000
        // becomes 15000.00.
        Backend.awaitText(aeps, "Balance : \u20B9 " + balance.setScale(2).toPlainString());
        assertTrue(Backend.shows(aeps.receiptLayout, "Aadhaar : XXXXXXXX2346"));

        // A withdrawal pays the customer out of the account and credits the agent with commission.
        BigDecimal wallet = member.wallet;
        run(aeps, "Cash Withdrawal", "State Bank of India", CUSTOMER, "1000");
        BigDecimal left = balance.subtract(new BigDecimal("1000")).setScale(2);
        Backend.awaitText(aeps, "Balance : \u20B9 " + left.toPlainString());
        assertTrue(Backend.shows(aeps.receiptLayout, "Amount : \u20B9 1000"));
        // A 1000 withdrawal credits the wallet with 1005.00, the amount plus 5 of commission;
        // compareTo ignores scale, so 1005.0 would also pass.
        assertEquals(0, wallet.add(new BigDecimal("1005.00")).compareTo(member.wallet));
        // account still points into the seed, so this reads the stored balance, e.g. 15000.00 less
        // 1000 gives 14000.00.
        assertEquals(left.toPlainString(), account.getString("Balance"));

        // The mini statement lists the last lines, the withdrawal among them.
        run(aeps, "Mini Statement", "State Bank of India", CUSTOMER, "");
        Backend.awaitText(aeps, "AEPS CW " + member.memberId + "  Dr 1000.00");
        assertTrue(Backend.shows(aeps.receiptLayout, "UPI GROCERY"));

        run(aeps, "Aadhar Pay", "State Bank of India", CUSTOMER, "500");
        Backend.awaitText(aeps, "Aadhar Pay - Transaction Successful");
        // Aadhaar Pay takes a further 500 from the balance left after the withdrawal.
        assertEquals(left.subtract(new BigDecimal("500")).toPlainString(), account.getString("Balance"));
        // The reports read the same transactions.
        assertTrue(Backend.server().seed.getJSONArray("transactions").toString().contains("\"Aeps_Type\":\"AP\""));
    }

    @Test
    public void wrongAadhaarGetsTheServerMessage() {
        AEPSActivity aeps = aeps("Morpho");
        // No seeded customer has this number, so the message shown comes from the server's answer.
        run(aeps, "Balance Enquiry", "Canara Bank", "111122223333", "");
        Backend.awaitText(aeps, "Invalid Aadhaar Number");
    }

    @Test
    public void expressDepositPaysFromTheWallet() throws Exception {
        AEPSActivity aeps = aeps("Mantra");
        BigDecimal wallet = member.wallet;
        JSONObject account = account(CUSTOMER, "607027");
        BigDecimal balance = new BigDecimal(account.getString("Balance"));
        select(aeps.serviceSpinner, "Express Deposit");
        select(aeps.aepsBankSpinner, "Punjab National Bank");
        aeps.customerMobileEdit.setText("9811100011");
        aeps.amountEdit.setText("700");
        // Express deposit has no fingerprint step; sentOnce checks that the tap queues the request
        // and that a timeout would not send it again, so the wallet is debited only once.
        Backend.sentOnce("appaepsexpressdeposit.aspx", () -> aeps.findViewById(R.id.btn_submit_aeps).performClick());
        Backend.idleUntil(() -> "Transaction of \u20B9 700 submitted".equals(ShadowToast.getTextOfLatestToast()));
        // The wallet funds the deposit: the member loses 700 and the account gains the same 700.
        assertEquals(0, wallet.subtract(new BigDecimal("700")).compareTo(member.wallet));
        assertEquals(balance.add(new BigDecimal("700")).toPlainString(), account.getString("Balance"));
    }

    @Test
    public void expressDepositReachesABankWithAnAmpersandInItsName() throws Exception {
        AEPSActivity aeps = aeps("Mantra");
        JSONObject account = account("567856785678", "607440");
        BigDecimal balance = new BigDecimal(account.getString("Balance"));
        select(aeps.serviceSpinner, "Express Deposit");
        // The bank name contains an ampersand; a balance that rises by 300 in that bank's account
        // shows the name reached the server intact.
        select(aeps.aepsBankSpinner, "Jammu & Kashmir Bank");
        aeps.customerMobileEdit.setText("9811100022");
        aeps.amountEdit.setText("300");
        aeps.findViewById(R.id.btn_submit_aeps).performClick();
        Backend.idleUntil(() -> "Transaction of \u20B9 300 submitted".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(balance.add(new BigDecimal("300")).toPlainString(), account.getString("Balance"));
    }

    @Test
    public void agentRegistrationGoesForApproval() throws Exception {
        // Without an agent record, the AEPS screen opens the registration form instead of the
        // service form.
        agents.remove(member.memberId);
        AEPSActivity aeps = aeps("Mantra");
        assertTrue(aeps.registrationLayout.isShown());
        // The name field fills from the member's profile once it loads, so typing waits until it
        // matches the seed.
        Backend.idleUntil(() -> aeps.nameText.getText().toString().equals(member.name));
        select(aeps.bankSpinner, "State Bank of India");
        aeps.shopNameEdit.setText("Asha Store");
        aeps.panEdit.setText("ABCDE1234F");
        aeps.agentAadhaarEdit.setText("987698769876");
        aeps.agentAddressEdit.setText("Main Road");
        aeps.beneficiaryNameEdit.setText("Asha Retail");
        aeps.accountNumberEdit.setText("30012345678");
        aeps.findViewById(R.id.btn_register_aeps).performClick();
        // A successful registration finishes the activity, and the server sets the agent's record
        // to Pending.
        Backend.idleUntil(aeps::isFinishing);
        assertEquals("Pending", agents.getString(member.memberId));
        assertEquals("AEPS Registration Submitted Successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aepsHistoryWithDateFilter() {
        HistoryActivity history = HistoryTest.history();
        HistoryTest.tapReport(history, "Balance Enquiry Report");
        // The report loads as soon as it opens; waiting until that progress dialog has closed
        // keeps the search from overlapping the first load.
        Backend.idleUntil(() -> HistoryTest.page(history) instanceof BalanceEnquiryFragment
                && ((BalanceEnquiryFragment) HistoryTest.page(history)).progressDialog != null
                && !((BalanceEnquiryFragment) HistoryTest.page(history)).progressDialog.isShowing());
        BalanceEnquiryFragment report = (BalanceEnquiryFragment) HistoryTest.page(history);
        report.balanceFab.performClick();
        // These two picks bound a range that holds exactly one seeded balance enquiry.
        HistoryTest.pickDate(report.fromDateLayout, 2026, 12, 1);
        HistoryTest.pickDate(report.toDateLayout, 2026, 12, 10);
        report.searchButton.performClick();
        // Waits on both the list and the RecyclerView so the row checked below has been laid out.
        Backend.idleUntil(() -> report.issueList.size() == 1 && report.recyclerView.getChildCount() == 1);
        assertTrue(Backend.shows(report.getView(), "Txn ID : AE1001"));
        assertTrue(Backend.shows(report.getView(), "Balance : 14550.00"));

        // From November on, only the enquiries made on the web.
        report.balanceFab.performClick();
        // Only the from-date changes, so the to-date picked above still applies; the web filter
        // then leaves one enquiry in the wider range.
        HistoryTest.pickDate(report.fromDateLayout, 2026, 11, 1);
        report.webRadio.performClick();
        report.searchButton.performClick();
        Backend.idleUntil(() -> !report.progressDialog.isShowing());
        assertEquals(1, report.issueList.size());
        // The row may bind after the list has filled, so its text is awaited separately.
        Backend.idleUntil(() -> Backend.shows(report.getView(), "Txn ID : AE1000"));
    }

    @Test
    public void iciciCashDepositWithOtp() throws Exception {
        MainActivity home = tile("ICICI Cash Deposit");
        Backend.idleUntil(() -> home.getSupportFragmentManager().findFragmentByTag("ICICI Cash Deposit") instanceof IciciCashDepositFragment);
        IciciCashDepositFragment deposit = (IciciCashDepositFragment) home.getSupportFragmentManager().findFragmentByTag("ICICI Cash Deposit");
        Backend.idleUntil(() -> deposit.getView() != null);
        shadowOf((LocationManager) home.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        BigDecimal wallet = member.wallet;
        deposit.mobileNumberEdit.setText("9811100033");
        deposit.accountNumberEdit.setText("001101234567");
        deposit.amountEdit.setText("1200");
        deposit.processButton.performClick();
        Dialog otp = SignIn.dialogWith(R.id.edt_otp_icici_cash_deposit);

        // A wrong OTP gets the server's message; the right one names the holder, then pays.
        SignIn.type(otp, R.id.edt_otp_icici_cash_deposit, "000000".equals(Backend.server().otpOf("9811100033")) ? "111111" : "000000");
        SignIn.tap(otp, R.id.btn_otp_verify_icici_cd);
        Backend.idleUntil(() -> MainActivityTest.dialogSays("Invalid OTP"));
        SignIn.type(otp, R.id.edt_otp_icici_cash_deposit, Backend.server().otpOf("9811100033"));
        SignIn.tap(otp, R.id.btn_otp_verify_icici_cd);
        // The holder name appears only after a correct OTP, and only then is the pay button used.
        Backend.idleUntil(() -> deposit.accountHolderNameView.isShown());
        assertEquals("Kavita Sharma", deposit.accountHolderNameView.getText().toString());
        // sentOnce wraps the pay tap, checking that the deposit request is queued and is not
        // retried on timeout.
        Backend.sentOnce("AEPSCashDepositDoTransaction.aspx", () -> SignIn.tap(otp, R.id.btn_pay_otp_verify_icici_cd));
        Backend.idleUntil(() -> deposit.receiptDialog != null && deposit.receiptDialog.isShowing());
        assertTrue(Backend.shows(deposit.receiptDialog.getWindow().getDecorView(), "XXXXXXXX4567"));
        assertEquals(0, wallet.subtract(new BigDecimal("1200")).compareTo(member.wallet));
        // Balance of the first seeded entry in iciciAccounts after the 1200 deposit; the expected
        // figure depends on that entry's starting balance.
        assertEquals("6200.00", Backend.server().seed.getJSONObject("aeps").getJSONArray("iciciAccounts").getJSONObject(0).getString("balance"));
    }

    @Test
    public void settlementRegisterAddBeneficiaryAndTransfer() throws Exception {
        JSONObject settlement = Backend.server().seed.getJSONObject("aeps").getJSONObject("settlement");
        // Removing the member's settlement record makes the screen report no registration; the
        // outer finally puts the record back, even if the test fails.
        Object kept = settlement.remove(member.memberId);
        try {
            MainActivity home = tile("AEPS Settlement");
            Backend.idleUntil(() -> MainActivityTest.dialogSays("Customer not Register."));
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Backend.idleUntil(() -> MainActivityTest.dialogSays("Customer Registered Successfully"));
            SettlementFragment page = (SettlementFragment) home.getSupportFragmentManager().findFragmentByTag("AEPS Settlement");
            assertTrue(page.addBeneficiaryLayout.isShown());
            Backend.idleUntil(() -> page.termRecyclerView.getChildCount() == 2);

            select(page.bankSpinner, "HDFC Bank");
            // Choosing a bank fills the IFSC field; waiting for it ensures the bank lookup has
            // answered before the form is sent.
            Backend.idleUntil(() -> "HDFC0000001".equals(page.ifscCodeEdit.getText().toString()));
            page.accountHolderNameEdit.setText("Asha Retail");
            page.accountNumberEdit.setText("50100123456");
            page.addBeneficiaryButton.performClick();
            Backend.idleUntil(() -> MainActivityTest.dialogSays("Beneficiary Added Successfully"));

            page.beneficiaryListButton.performClick();
            Backend.idleUntil(() -> page.beneficiaryRecyclerView.getChildCount() == 1);
            assertTrue(Backend.shows(page.beneficiaryRecyclerView, "Account Number : 50100123456"));
            BigDecimal wallet = member.wallet;
            page.beneficiaryRecyclerView.getChildAt(0).findViewById(R.id.btn_send_money).performClick();
            // The transfer dialog is taken once its submit button shows; submit moves it on to the
            // step whose transfer button sends the money.
            Dialog transfer = SignIn.dialogWith(R.id.btn_settlement_submit);
            SignIn.type(transfer, R.id.edt_amount, "400");
            SignIn.tap(transfer, R.id.btn_settlement_submit);
            Backend.sentOnce("aepssettlement.aspx", () -> SignIn.tap(transfer, R.id.btn_settlement_transfer));
            Backend.idleUntil(() -> MainActivityTest.dialogSays("Settlement Of \u20B9 400 Successful"));
            assertEquals(0, wallet.subtract(new BigDecimal("400")).compareTo(member.wallet));
            assertTrue(Backend.server().seed.getJSONArray("transactions").toString().contains("\"Number\":\"50100123456\""));

            // An answer that is not the list the app reads still gets a word to the user.
            stubserver.StubServer.Endpoint settle = Backend.server().endpoint("aepssettlement.aspx");
            // The replacement handler answers with an object holding Status False rather than the
            // list the app parses, so the generic error message must show.
            Backend.server().on("aepssettlement.aspx", params -> new JSONObject().put("Status", "False").put("Message", "Service Down"));
            try {
                page.beneficiaryRecyclerView.getChildAt(0).findViewById(R.id.btn_send_money).performClick();
                Dialog again = SignIn.dialogWith(R.id.btn_settlement_submit);
                SignIn.type(again, R.id.edt_amount, "100");
                SignIn.tap(again, R.id.btn_settlement_submit);
                SignIn.tap(again, R.id.btn_settlement_transfer);
                Backend.idleUntil(() -> MainActivityTest.dialogSays("Something went wrong. Please try again."));
            } finally {
                Backend.server().on("aepssettlement.aspx", settle);
            }
        } finally {
            // Restores the record removed above; if the member had none, kept is null and put
            // leaves no key.
            settlement.put(member.memberId, kept);
        }
    }

    @Test
    public void aBeneficiaryNameWithAnAmpersandIsAddedAsTyped() throws Exception {
        // The seed's beneficiary array for a member already registered for settlement; the count
        // taken next marks where this test's additions begin.
        org.json.JSONArray beneficiaries = Backend.server().seed.getJSONObject("aeps").getJSONObject("settlement").getJSONArray(member.memberId);
        int count = beneficiaries.length();
        try {
            MainActivity home = tile("AEPS Settlement");
            Backend.idleUntil(() -> home.getSupportFragmentManager().findFragmentByTag("AEPS Settlement") != null);
            SettlementFragment page = (SettlementFragment) home.getSupportFragmentManager().findFragmentByTag("AEPS Settlement");
            // With the member already registered, the add form has to be opened with its button,
            // unlike the first-time flow above.
            page.addShowBeneficiaryButton.performClick();
            select(page.bankSpinner, "HDFC Bank");
            Backend.idleUntil(() -> "HDFC0000001".equals(page.ifscCodeEdit.getText().toString()));
            page.accountHolderNameEdit.setText("Sharma & Sons");
            page.accountNumberEdit.setText("50100123457");
            page.addBeneficiaryButton.performClick();
            Backend.idleUntil(() -> MainActivityTest.dialogSays("Beneficiary Added Successfully"));
            // The new beneficiary is appended at index count, so its stored name must keep the
            // ampersand exactly as typed.
            assertEquals("Sharma & Sons", beneficiaries.getJSONObject(count).getString("Benificery_Name"));
        } finally {
            // Removes every beneficiary added past the original count, even when an assertion
            // failed.
            while (beneficiaries.length() > count) {
                beneficiaries.remove(count);
            }
        }
    }
}
