/*
 * Drives the retailer's money transfer screens under Robolectric against the in-process Backend
 * server. The flows covered are checking a sender's number, registering an unknown sender, adding
 * and deleting a beneficiary, and sending money with an OTP. The static helpers chain:
 * moneyTransfer feeds beneficiaries, which feeds row and requestOtp, and each helper waits through
 * Backend.idleUntil for the server's answer before returning. remember and restore bracket every
 * test with the server-side wallet and transaction count, so a transfer made here cannot change
 * what other test classes see. The static home field keeps the last signed-in MainActivity so the
 * transfer test can open the reports from it afterwards.
 */
package com.bravavel.icpdigital.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.bills.DmtHistoryFragment;
import com.bravavel.icpdigital.Backend;
import com.bravavel.icpdigital.R;
import com.bravavel.icpdigital.SignIn;
import com.bravavel.icpdigital.service.cam_service;
import java.math.BigDecimal;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import stubserver.Member;

/** Money transfer (DMT) from the retailer's services grid: sender check, registration, beneficiaries, transfer. */
@RunWith(RobolectricTestRunner.class)
public class MoneyTransferTest {

    /**
     * A sender the seed already knows, with two beneficiaries on file; the registration test uses
     * a different number so that it starts unknown.
     */
    static final String SENDER = "9811122233";

    /**
     * Set by every moneyTransfer call; it is static because that helper is static, and the
     * transfer test later uses it to open the drawer and reports.
     */
    static MainActivity home;
    /**
     * The server-side member for the retailer; tests read its wallet directly instead of through
     * the app's screens.
     */
    Member agent;
    /**
     * Balance before the test: the value restore puts back and the baseline the transfer test
     * subtracts from.
     */
    BigDecimal wallet;
    /**
     * Length of the seed's transaction array before the test; restore trims the array back to this
     * length.
     */
    int transactions;

    @Before
    public void remember() {
        agent = Backend.server().memberByMobile(MainActivityTest.RETAILER);
        wallet = agent.wallet;
        transactions = kept().length();
    }

    @After
    public void restore() {
        // The reports of other tests see the seed's transactions and wallet, as a fresh server has them.
        MainActivityTest.settle();
        // Only runs after settle, so anything settle lets finish has already landed before the
        // values are put back.
        agent.wallet = wallet;
        // Always removes at the saved index, so later entries shift down onto it; for example, a
        // length of 12 with a saved count of 10 removes index 10 twice, dropping exactly the two
        // appended entries.
        while (kept().length() > transactions) {
            kept().remove(transactions);
        }
    }

    /**
     * Reads the seed's live array on every call, so transactions the server appends during a test
     * show up here; optJSONArray gives null if the key is missing, and callers would then throw.
     */
    static JSONArray kept() {
        return Backend.server().seed.optJSONArray("transactions");
    }

    /** Signs in as the retailer and taps the "Money Transfer" tile of the services grid. */
    static MoneyTransferActivity moneyTransfer() {
        // One statement assigns both the local and the static field, so later steps of a test can
        // still reach the home screen.
        MainActivity home = MoneyTransferTest.home = SignIn.as(MainActivityTest.RETAILER);
        SignIn.openService(home, "Money Transfer");
        MoneyTransferActivity screen = (MoneyTransferActivity) SignIn.home(home);
        // The description text is filled only once the screen has loaded, so waiting on it keeps
        // tests from typing into a half-built screen.
        Backend.idleUntil(() -> screen.descriptionView.getText().toString().contains("Send money"));
        return screen;
    }

    /** The shown alert that says the words, within ten seconds. */
    static Dialog alert(String words) {
        // A one-element array, because the lambda can only write through a captured effectively
        // final local.
        Dialog[] found = new Dialog[1];
        Backend.idleUntil(() -> {
            // Scans every dialog shown so far and keeps the last one that is still showing and
            // contains the words, so dismissed alerts with the same text are passed over.
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing() && Backend.shows(dialog.getWindow().getDecorView(), words)) {
                    found[0] = dialog;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Presses a button of the alert (the app's or the FancyAlertDialog stand-in's AppCompat one). */
    static void press(Dialog dialog, int which) {
        (dialog instanceof AlertDialog ? ((AlertDialog) dialog).getButton(which)
                : ((androidx.appcompat.app.AlertDialog) dialog).getButton(which)).performClick();
        // Idles the main looper so the button's handler, and whatever it posts, runs before the
        // caller checks the outcome.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Checks the sender's number; "Member List" opens the beneficiary list. */
    static BeneficiaryListActivity beneficiaries(MoneyTransferActivity screen, String mobile) {
        // Setting the number is enough to start the check: no button is pressed before the alert
        // appears.
        screen.mobileInput.setText(mobile);
        // For a known sender the check's alert offers the member list, and its positive button
        // opens the beneficiary screen.
        press(alert("MEMBER LIST"), DialogInterface.BUTTON_POSITIVE);
        return (BeneficiaryListActivity) SignIn.home(screen);
    }

    /** The row of the beneficiary, once the list holds it, scrolled into view. */
    static View row(BeneficiaryListActivity list, String name) {
        // Starts at -1 so the wait ends only once a matching entry exists; if names repeat, the
        // last match wins.
        int[] position = {-1};
        Backend.idleUntil(() -> {
            for (int i = 0; i < list.beneficiaries.size(); i++) {
                if (list.beneficiaries.get(i).beneficiaryName.equals(name)) {
                    position[0] = i;
                }
            }
            return position[0] >= 0;
        });
        RecyclerView recycler = list.beneficiaryRecycler;
        // The recycler binds only rows near the viewport, so it scrolls first and then waits for a
        // view holder at that position before reading it.
        recycler.scrollToPosition(position[0]);
        Backend.idleUntil(() -> recycler.findViewHolderForAdapterPosition(position[0]) != null);
        View row = recycler.findViewHolderForAdapterPosition(position[0]).itemView;
        // Confirms the bound row shows the same name, catching any mismatch between adapter
        // positions and the beneficiaries list.
        assertEquals(name, ((TextView) row.findViewById(R.id.txt_benificiary_name)).getText().toString());
        return row;
    }

    /**
     * Depth-first search that checks the root itself, then its children in order; it returns null
     * when no view of the type exists.
     */
    static <T extends View> T first(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        // The loop condition checks instanceof before the cast, so a leaf view ends the loop at
        // once.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = first(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void unknownSenderRegistersThenOpensTheBeneficiaryList() {
        MoneyTransferActivity screen = moneyTransfer();
        screen.mobileInput.setText("9822200011");
        // An unknown number brings up the not-registered alert, and its positive button opens
        // registration with the number filled in.
        press(alert("Member Not Register"), DialogInterface.BUTTON_POSITIVE);
        Member_Register_Money_Transfer_Activity register = (Member_Register_Money_Transfer_Activity) SignIn.home(screen);
        assertEquals("9822200011", register.mobileEdit.getText().toString());
        register.firstNameEdit.setText("Kavita");
        register.lastNameEdit.setText("Rao");
        register.cityEdit.setText("Jaipur");
        register.pinCodeEdit.setText("302017");
        register.addressEdit.setText("7 Nehru Nagar");
        register.addButton.performClick();
        press(alert("Customer Registered Successfully"), DialogInterface.BUTTON_POSITIVE);
        // After the success alert the registration screen closes itself and hands back to the
        // money transfer screen.
        assertTrue(register.isFinishing());

        // Back on the money transfer screen the send icon checks the number again.
        screen.resultContainer.getChildAt(screen.resultContainer.getChildCount() - 1).performClick();
        // The same number, checked again, is now known, so the member list alert appears.
        press(alert("MEMBER LIST"), DialogInterface.BUTTON_POSITIVE);
        BeneficiaryListActivity list = (BeneficiaryListActivity) SignIn.home(screen);
        assertEquals("Kavita Rao", list.customerName);
        assertEquals("9822200011", list.mobileNumber);
        assertEquals(View.VISIBLE, list.addBeneficiaryLayout.getVisibility());
    }

    @Test
    public void beneficiaryIsAddedWithASearchedBankThenDeleted() {
        // The seeded sender starts with two beneficiaries; row waits for the list to load before
        // the count is checked.
        BeneficiaryListActivity list = beneficiaries(moneyTransfer(), SENDER);
        row(list, "Arjun Verma");
        assertEquals(2, list.beneficiaries.size());

        list.addBeneficiaryButton.performClick();
        list.nameEdit.setText("Neha Sharma");
        list.accountEdit.setText("123456789012");
        // The bank spinner gets its adapter only after the bank list arrives; clicking before that
        // would open nothing.
        Backend.idleUntil(() -> list.bankSpinner.getAdapter() != null);
        list.bankSpinner.performClick();
        Dialog search = ShadowDialog.getLatestDialog();
        // Clicking the spinner opens a searchable dialog, and typing into its text field filters
        // the bank list, which must narrow to a single bank.
        first(search.getWindow().getDecorView(), EditText.class).setText("hdfc");
        ListView banks = first(search.getWindow().getDecorView(), ListView.class);
        assertEquals(1, banks.getAdapter().getCount());
        // Picking position 0 of the filtered list selects that bank, and the IFSC field then fills
        // asynchronously.
        banks.performItemClick(null, 0, 0);
        Backend.idleUntil(() -> list.ifscCodeEdit.getText().toString().equals("HDFC0000001"));
        list.addBeneficiaryDmtButton.performClick();
        press(alert("Beneficiary Added Successfully"), DialogInterface.BUTTON_POSITIVE);
        View added = row(list, "Neha Sharma");
        assertEquals(3, list.beneficiaries.size());

        added.findViewById(R.id.img_delete_dmt).performClick();
        // Deleting asks for confirmation first and then reports the result, so two alerts each
        // need their positive button.
        press(alert("Do you want to delete this Banificiary."), DialogInterface.BUTTON_POSITIVE);
        press(alert("Beneficiary Deleted Successfully"), DialogInterface.BUTTON_POSITIVE);
        Backend.idleUntil(() -> list.beneficiaries.size() == 2);
        // Index 1 again holds the seeded entry, which shows that the added beneficiary, not a
        // seeded one, was removed.
        assertEquals("Arjun Verma", list.beneficiaries.get(1).beneficiaryName);
    }

    /** From the beneficiary's send button to the OTP dialog. */
    static Dialog requestOtp(BeneficiaryListActivity list, String amount) {
        // Always sends to the second seeded beneficiary; its send button opens a dialog with an
        // amount field and a transfer button.
        row(list, "Pooja Verma").findViewById(R.id.btn_send_money).performClick();
        Dialog transfer = SignIn.dialogWith(R.id.btn_transfer);
        SignIn.type(transfer, R.id.edt_amount, amount);
        SignIn.tap(transfer, R.id.btn_transfer);
        // The amount dialog is returned so a caller can check that it stays open when the server
        // refuses the request.
        return transfer;
    }

    static void verify(Dialog otpDialog, String otp) {
        SignIn.type(otpDialog, R.id.edt_otp_dmt, otp);
        SignIn.tap(otpDialog, R.id.btn_verify_otp_dmt);
        // Verifying is followed by a confirmation alert, and only its positive button sends the
        // transaction.
        press(alert("Are you sure, You want to make this transaction"), DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void transferWithTheOtpDebitsTheWalletAfterAWrongOtpIsRefused() throws Exception {
        BeneficiaryListActivity list = beneficiaries(moneyTransfer(), SENDER);
        // The remaining monthly limit loads after the list, so waiting for non-empty text keeps
        // new BigDecimal from failing on an empty string.
        Backend.idleUntil(() -> !list.remainAmountText.getText().toString().isEmpty());
        BigDecimal limit = new BigDecimal(list.remainAmountText.getText().toString());
        requestOtp(list, "1000");
        Dialog otpDialog = SignIn.dialogWith(R.id.btn_verify_otp_dmt);
        String otp = Backend.server().otpOf(SENDER);

        // Builds an OTP that is certain to be wrong: if the server's OTP is 000000 the test sends
        // 111111, otherwise it sends 000000.
        verify(otpDialog, otp.equals("000000") ? "111111" : "000000");
        press(alert("Invalid OTP"), DialogInterface.BUTTON_POSITIVE);
        // A refused OTP leaves the wallet exactly as it was.
        assertEquals(wallet, agent.wallet);

        Backend.sentOnce("amounttransfer.aspx", () -> verify(otpDialog, otp));
        press(alert("Transaction Successful"), DialogInterface.BUTTON_POSITIVE);
        // BigDecimal.equals compares scale as well as value, and subtract keeps the larger scale;
        // for example, 5000.00 minus 1000 gives 4000.00, which matches only a wallet stored as
        // 4000.00.
        assertEquals(wallet.subtract(new BigDecimal("1000")), agent.wallet);
        // The transfer appends to the end of the array, so its record is the last one.
        JSONObject kept = kept().getJSONObject(kept().length() - 1);
        assertEquals("DMT", kept.getString("Service"));
        assertEquals("Pooja Verma", kept.getString("Customer_Name"));
        assertEquals("Ramesh Verma", kept.getString("Sender"));

        // A successful transfer starts cam_service from the beneficiary list screen.
        assertEquals(cam_service.class.getName(), shadowOf(list).getNextStartedService().getComponent().getClassName());
        list.refreshList();
        // After a refresh the shown limit must drop by the amount; toPlainString avoids exponent
        // form, so a limit of 25000 must then read exactly 24000.
        Backend.idleUntil(() -> limit.subtract(new BigDecimal("1000")).toPlainString().equals(list.remainAmountText.getText().toString()));

        // Today's DMT report holds the transfer, with its receipt.
        home.findViewById(R.id.navIcon).performClick();
        home.findViewById(R.id.item3).performClick();
        HistoryActivity history = (HistoryActivity) SignIn.home(home);
        Backend.idleUntil(() -> history.historyList.getAdapter() != null && history.historyList.getChildCount() > 0);
        HistoryTest.tapReport(history, "DMT History");
        // Waits until the open report page is the DMT fragment and holds exactly one row, the
        // transfer just made.
        Backend.idleUntil(() -> HistoryTest.page(history) instanceof DmtHistoryFragment
                && ((DmtHistoryFragment) HistoryTest.page(history)).recyclerView.getChildCount() == 1);
        ((DmtHistoryFragment) HistoryTest.page(history)).recyclerView.getChildAt(0).findViewById(R.id.img_receipt_dmt).performClick();
        // The receipt shows the recorded transaction id; the next line checks it also shows the
        // amount.
        Backend.awaitText(history, kept.getString("Transaction_Id"));
        assertTrue(Backend.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "\u20B9 1000 /-"));
    }

    @Test
    public void amountOverTheMonthlyLimitGetsTheServersMessage() {
        BeneficiaryListActivity list = beneficiaries(moneyTransfer(), SENDER);
        // 30000 exceeds this sender's monthly limit, so the server refuses at the OTP request,
        // before any OTP dialog opens.
        Dialog transfer = requestOtp(list, "30000");
        alert("Amount exceeds the monthly limit");
        // The refusal leaves the amount dialog open and the wallet untouched.
        assertTrue(transfer.isShowing());
        assertEquals(wallet, agent.wallet);
    }
}
