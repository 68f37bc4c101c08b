/*
 * Exercises the distributor's money, token and member pages end to end. Each test signs in through
 * DistributorHomeTest.home and opens a page by tapping its title in the services grid or the
 * shortcut list. It then fills the page and checks both the screen and the server's member
 * records. setUp snapshots every member's wallet and token count and the seed's ticket count, and
 * tearDown restores them, since transfers, approvals, token buys and issues move money or append
 * tickets that other tests read. Some tests swap a server endpoint to count calls or force another
 * answer, and restore it in a finally block.
 */
package com.bravavel.icpdigital.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import app.bills.AddMoneyReportFragment;
import app.bills.AddSelfTokenFragment;
import app.bills.AddTokenFragment;
import app.bills.DistributorRaiseIssueFragment;
import app.bills.DeactiveMemberFragment;
import app.bills.DistributorTokenReportFragment;
import app.bills.FormPageFragment;
import app.bills.FundRequestFragment;
import app.bills.FundTransferFragment;
import app.bills.HistoryFragment;
import app.bills.LoginHistoryFragment;
import app.bills.MemberSelectionFragment;
import app.bills.RecordListFragment;
import app.bills.WalletRequestFragment;
import com.bravavel.icpdigital.Backend;
import com.bravavel.icpdigital.R;
import com.bravavel.icpdigital.SignIn;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import stubserver.Member;
import stubserver.StubServer;

/** The distributor's money and member pages, opened from the home grid and shortcuts, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class DistributorMoneyTest {

    private StubServer server;
    /**
     * The signed-in distributor and a member under it; transfers and approvals move money from the
     * first to the second.
     */
    private Member ravi;
    private Member asha;

    /**
     * Per-member snapshots taken in setUp, keyed by the server's member objects themselves.
     */
    private final Map<Member, BigDecimal> wallets = new HashMap<>();
    private final Map<Member, Integer> tokens = new HashMap<>();
    /**
     * Ticket count before the test; tickets beyond this index are removed afterwards.
     */
    private int tickets;

    @Before
    public void setUp() throws Exception {
        server = Backend.server();
        ravi = server.memberByMobile("9876500001");
        asha = server.memberByMobile("9876543210");
        // Every member is snapshotted, not only the two fields above, since tests such as the
        // state head's change other members' wallets.
        for (Member member : server.members) {
            wallets.put(member, member.wallet);
            tokens.put(member, member.tokens);
        }
        tickets = server.seed.getJSONArray("tickets").length();
    }

    /** Other tests read the seed's wallets, token counts and tickets: the moves of a test are undone. */
    @After
    public void tearDown() throws Exception {
        wallets.forEach((member, wallet) -> member.wallet = wallet);
        tokens.forEach((member, count) -> member.tokens = count);
        // Removes at the old length each round, since JSONArray.remove shifts later entries down.
        // For example, with 4 seeded tickets and 6 now, index 4 is removed twice.
        while (server.seed.getJSONArray("tickets").length() > tickets) {
            server.seed.getJSONArray("tickets").remove(tickets);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T open(MainDistributerActivity home, String title) {
        // A title among the grid's attached rows is tapped there. Otherwise it must be in the
        // shortcuts, or tap fails with its AssertionError.
        if (DistributorHomeTest.titles(home.servicesRecycler).contains(title)) {
            DistributorHomeTest.tap(home.servicesRecycler, title);
        } else {
            DistributorHomeTest.tap(home.shortcutRecycler, title);
        }
        // Waits for the fragment under the title's tag and for its view, because callers read
        // views from the page at once.
        Backend.idleUntil(() -> home.getSupportFragmentManager().findFragmentByTag(title) != null
                && home.getSupportFragmentManager().findFragmentByTag(title).getView() != null);
        // The cast is unchecked, so asking for the wrong page type fails with ClassCastException
        // at the caller's assignment.
        return (T) home.getSupportFragmentManager().findFragmentByTag(title);
    }

    /** Picks the member in the page's spinner once the list is in. */
    private static void pick(FormPageFragment page, String memberId) {
        // memberIds stays null until the member list arrives, so the selection waits for it.
        Backend.idleUntil(() -> page.memberIds != null);
        // The spinner's positions follow memberIds, so the id's index there is the position to
        // select.
        page.memberSpinner.setSelection(Arrays.asList(page.memberIds).indexOf(memberId));
        // selectedMemberId changes only after the main looper runs the selection, so it is polled
        // rather than read at once.
        Backend.idleUntil(() -> page.selectedMemberId.equals(memberId));
    }

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /**
     * Waits for the page's loader to close, then returns the row count the last load left.
     */
    private static int records(RecordListFragment page) {
        Backend.idleUntil(() -> !page.progressDialog.isShowing());
        return page.rows.size();
    }

    @Test
    public void fundTransferMovesTheAmountBetweenTheWalletsAndShowsInBothReports() {
        MainDistributerActivity home = DistributorHomeTest.home("9876500001");
        BigDecimal from = ravi.wallet;
        BigDecimal to = asha.wallet;
        FundTransferFragment transfer = open(home, "Fund Transfer");
        pick(transfer, "ICP1001");
        transfer.transferButton.performClick();
        // With no amount, the refusal is shown as the amount field's error.
        assertEquals("Please Enter Amount", transfer.amountInput.getError().toString());

        type(transfer.getView(), R.id.edt_amount_fund_transfer, "750");
        type(transfer.getView(), R.id.edt_remark_fund_transfer, "Stock for December");
        Backend.sentOnce("distibutorfundtransfer.aspx", transfer.transferButton::performClick);
        Backend.awaitText(home, "Fund Transfer Successfully");
        // assertEquals on BigDecimal uses equals, which compares scale too. For example, a
        // 50000.00 wallet must become exactly 49250.00, not 49250.
        assertEquals(from.subtract(new BigDecimal("750")), ravi.wallet);
        assertEquals(to.add(new BigDecimal("750")), asha.wallet);

        RecordListFragment mine = open(home, "My Wallet Transaction");
        records(mine);
        assertTrue(mine.rows.stream().anyMatch(r -> r.optString("Type").equals("Debit") && r.optString("Amount").equals("750")));
        RecordListFragment member = open(home, "Member Wallet Transaction");
        Backend.idleUntil(() -> member.memberIds != null);
        // The search starts after position 0, and 1 is added back to turn the sublist index into a
        // spinner position: an id first in the sublist selects position 1.
        member.memberSpinner.setSelection(1 + Arrays.asList(member.memberIds).subList(1, member.memberIds.length).indexOf("ICP1001"));
        Backend.idleUntil(() -> member.selectedMemberId.equals("ICP1001"));
        // The member report reloads only on search, after the member has been chosen.
        member.searchButton.performClick();
        records(member);
        assertTrue(member.rows.stream().anyMatch(r -> r.optString("Type").equals("Credit") && r.optString("Amount").equals("750")));
    }

    @Test
    public void walletReportDateFilterNarrowsTheList() {
        MainDistributerActivity home = DistributorHomeTest.home("9876500001");
        RecordListFragment wallet = open(home, "My Wallet Transaction");
        records(wallet);
        wallet.fromDateInput.setText("01/12/2026");
        wallet.searchButton.performClick();
        // A from date alone is refused on the to date field.
        assertEquals("Please Select To Date", wallet.toDateInput.getError().toString());
        wallet.toDateInput.setText("05/12/2026");
        wallet.searchButton.performClick();
        // Only one seeded transaction falls within the first range.
        assertEquals(1, records(wallet));
        assertEquals("WT2001", wallet.rows.get(0).optString("Transaction_Id"));
        wallet.fromDateInput.setText("06/12/2026");
        wallet.toDateInput.setText("07/12/2026");
        wallet.searchButton.performClick();
        // An empty answer leaves zero rows and shows the error text in place of the list.
        assertEquals(0, records(wallet));
        assertEquals("Data Not Found", wallet.errorText.getText().toString());
    }

    @Test
    public void fundRequestAsksForEmptyFieldsThenShowsInMyFundRequests() throws Exception {
        MainDistributerActivity home = DistributorHomeTest.home("9876500001");
        FundRequestFragment request = open(home, "Fund Request");
        // Both bank lists must be in before either spinner can be set.
        Backend.idleUntil(() -> request.fromBankNames != null && request.toBankNames != null);
        // Ravi's distributor (Meena) takes deposits in her own bank
        assertEquals("Bank of Baroda - Meena Master", request.toBankNames[1]);
        // The from bank is picked by name, its position taken from fromBankNames; the to bank is
        // picked by position 1.
        request.fromBankSpinner.setSelection(Arrays.asList(request.fromBankNames).indexOf("Jammu & Kashmir Bank"));
        request.toBankSpinner.setSelection(1);
        // Position 4 is expected to be Net Banking; the wait confirms the page took that value and
        // a to bank.
        request.paymentModeSpinner.setSelection(4);
        Backend.idleUntil(() -> request.paymentMode.equals("Net Banking") && !request.toBank.isEmpty());
        request.submitButton.performClick();
        // The missing transaction number is reported on its layout before any other empty field.
        assertEquals("Please Enter Transcation Number", request.transactionNumberLayout.getError().toString());

        // Typed text and bank names with characters that a URL reserves arrive as they are.
        request.transactionNumberInput.setText("CHQ #4455");
        request.amountInput.setText("15000");
        request.dateInput.setText("14/12/2026");
        request.remarkInput.setText("Stock & fees");
        request.submitButton.performClick();
        Backend.awaitText(home, "Fund Request Sent Successfully");

        RecordListFragment mine = open(home, "My Fund Request");
        records(mine);
        // The newest request is row 0, and the # and & come back unchanged.
        assertEquals("CHQ #4455", mine.rows.get(0).optString("Transection_Number"));
        assertEquals("Stock & fees", mine.rows.get(0).optString("Remark"));
        assertEquals("Jammu & Kashmir Bank", mine.rows.get(0).optString("From_Bank_Name"));
        assertEquals("Pending", mine.rows.get(0).optString("Status"));
        // The list row shows the amount and the status together as one text.
        assertTrue(Backend.shows(mine.getView(), "15000 (Pending)"));
    }

    @Test
    public void aFundTransferRemarkArrivesAsTypedAndAPendingAnswerClosesTheLoader() throws Exception {
        MainDistributerActivity home = DistributorHomeTest.home("9876500001");
        FundTransferFragment transfer = open(home, "Fund Transfer");
        pick(transfer, "ICP1001");
        type(transfer.getView(), R.id.edt_amount_fund_transfer, "120");
        type(transfer.getView(), R.id.edt_remark_fund_transfer, "Tea & snacks");
        transfer.transferButton.performClick();
        Backend.awaitText(home, "Fund Transfer Successfully");
        RecordListFragment mine = open(home, "My Wallet Transaction");
        records(mine);
        // The rows' text is the assertion message, so a failure shows what arrived.
        assertTrue(mine.rows.toString(), mine.rows.stream().anyMatch(r -> r.toString().contains("Tea & snacks")));

        // The server answers a transfer it has not settled yet with another status.
        StubServer.Endpoint real = server.endpoint("distibutorfundtransfer.aspx");
        // The replacement answers Status Pending instead of the normal answer; the page must still
        // close its progress dialog and show the message.
        server.on("distibutorfundtransfer.aspx", params -> new JSONArray().put(new JSONObject().put("Status", "Pending").put("Message", "Transfer Pending")));
        try {
            FundTransferFragment again = open(home, "Fund Transfer");
            pick(again, "ICP1001");
            type(again.getView(), R.id.edt_amount_fund_transfer, "80");
            type(again.getView(), R.id.edt_remark_fund_transfer, "Stock");
            again.transferButton.performClick();
            Backend.awaitText(home, "Transfer Pending");
            assertFalse(again.progressDialog.isShowing());
        } finally {
            server.on("distibutorfundtransfer.aspx", real);
        }
    }

    @Test
    public void approvingAMembersRequestCreditsItsWallet() {
        MainDistributerActivity home = DistributorHomeTest.home("9876500001");
        BigDecimal from = ravi.wallet;
        BigDecimal to = asha.wallet;
        WalletRequestFragment requests = open(home, "Retailer Fund Request");
        records(requests);
        // The seed's first member request is FR1001 for 2000.
        assertEquals("FR1001", requests.rows.get(0).optString("Request_Id"));
        Backend.idleUntil(() -> requests.recyclerView.getChildCount() > 0);
        // Reject followed by Cancel only closes the confirm dialog. The wallet checks below count
        // only the approval's 2000.
        requests.recyclerView.getChildAt(0).findViewById(R.id.btn_reject_record).performClick();
        Dialog question = SignIn.dialogWith(R.id.btn_cancel_request);
        // The question is built from the request id and its amount.
        assertEquals("Reject FR1001 of 2000 ?", ((TextView) question.findViewById(R.id.txt_confirm_request)).getText().toString());
        question.findViewById(R.id.btn_cancel_request).performClick();
        assertFalse(question.isShowing());
        requests.recyclerView.getChildAt(0).findViewById(R.id.btn_approve_record).performClick();
        Backend.sentOnce("distibutorapproverequest.aspx", SignIn.dialogWith(R.id.btn_confirm_request).findViewById(R.id.btn_confirm_request)::performClick);
        Backend.awaitText(home, "Request Approved Successfully");
        // Approval moves 2000 in the same direction as a transfer: out of the distributor's
        // wallet, into the member's.
        assertEquals(from.subtract(new BigDecimal("2000")), ravi.wallet);
        assertEquals(to.add(new BigDecimal("2000")), asha.wallet);
        // The list reloads after approval and its first row then reads Approved.
        Backend.idleUntil(() -> !requests.rows.isEmpty() && requests.rows.get(0).optString("Status").equals("Approved"));
    }

    @Test
    public void tokenPurchaseDebitsTheWalletAndShowsInTheTokenPages() {
        MainDistributerActivity home = DistributorHomeTest.home("9876500001");
        BigDecimal wallet = ravi.wallet;
        int tokens = asha.tokens;
        AddTokenFragment add = open(home, "Add Token");
        pick(add, "ICP1001");
        add.tokenInput.setText("3");
        Backend.sentOnce("addtokenapi.aspx", add.addButton::performClick);
        Backend.awaitText(home, "3 Token Added Successfully");
        // Three tokens take 321 from the buyer's wallet and add three to the member's count.
        assertEquals(wallet.subtract(new BigDecimal("321")), ravi.wallet);
        assertEquals(tokens + 3, asha.tokens);
        // the home's wallet follows the server's
        Backend.idleUntil(() -> home.walletBalanceText.getText().toString().equals("\u20B9 " + ravi.wallet.toPlainString()));

        // Each report loads once for its opening (ALL): the member list's first selection, ALL again, asks for nothing.
        StubServer.Endpoint reportEndpoint = server.endpoint("tokenreport.aspx"), detailEndpoint = server.endpoint("tokendetail.aspx");
        // loads[0] counts report calls and loads[1] detail calls; an array lets the lambdas change
        // them.
        int[] loads = new int[2];
        server.on("tokenreport.aspx", params -> {
            loads[0]++;
            // Each wrapper forwards to the saved endpoint, so answers stay real while being
            // counted.
            return reportEndpoint.answer(params);
        });
        server.on("tokendetail.aspx", params -> {
            loads[1]++;
            return detailEndpoint.answer(params);
        });
        try {
            DistributorTokenReportFragment report = open(home, "Token Report");
            Backend.idleUntil(() -> report.tokens.stream().anyMatch(t -> t.noOfToken.equals("3")) && report.memberIds != null);
            // settle runs before counting, so a reload set off late by the spinner's first
            // selection would show in the count.
            MainActivityTest.settle();
            assertTrue(report.tokens.stream().allMatch(t -> t.type.equals("Credit")));
            // Exactly one report load: the page's opening.
            assertEquals(1, loads[0]);
            HistoryFragment detail = open(home, "Token Detail");
            // the detail also lists the tokens the retailer used
            Backend.idleUntil(() -> detail.members.stream().anyMatch(t -> t.type.equals("Debit")) && detail.memberIds != null);
            MainActivityTest.settle();
            assertEquals(1, loads[1]);
        } finally {
            server.on("tokenreport.aspx", reportEndpoint);
            server.on("tokendetail.aspx", detailEndpoint);
        }
    }

    @Test
    public void stateHeadBuysSelfTokensAndSeesThemInItsReport() {
        Member sunil = server.memberByMobile("9876500003");
        // Approved on the server so the KYC gate opens the state head's pages; finally resets it
        // to the empty status the KYC test starts from.
        sunil.kycStatus = "Approved";
        try {
            MainDistributerActivity home = DistributorHomeTest.home("9876500003");
            BigDecimal wallet = sunil.wallet;
            AddSelfTokenFragment add = open(home, "Add Self Token");
            add.addButton.performClick();
            // Submitting with no count is refused on the token field.
            assertEquals("Enter Token Number", add.tokenInput.getError().toString());
            add.tokenInput.setText("10");
            add.addButton.performClick();
            Backend.awaitText(home, "10 Token Added Successfully");
            // Ten self tokens take 1070 from the state head's own wallet.
            assertEquals(wallet.subtract(new BigDecimal("1070")), sunil.wallet);

            RecordListFragment report = open(home, "Self Token Report");
            // The report holds just this purchase.
            assertEquals(1, records(report));
            assertEquals("10", report.rows.get(0).optString("NO_OF_Token"));
        } finally {
            sunil.kycStatus = "";
        }
    }

    @Test
    public void memberPagesListMembersDeactivatedOnesAndLoginHistory() {
        MainDistributerActivity home = DistributorHomeTest.home("9876500001");
        MemberSelectionFragment members = open(home, "My Member");
        // Three members load first; picking ICP1002 narrows the list to that one.
        Backend.idleUntil(() -> members.members.size() == 3 && members.memberIds != null);
        members.memberSpinner.setSelection(Arrays.asList(members.memberIds).indexOf("ICP1002"));
        Backend.idleUntil(() -> members.members.size() == 1 && members.members.get(0).memberId.equals("ICP1002"));

        DeactiveMemberFragment deactive = open(home, "Deactive Member");
        Backend.idleUntil(() -> deactive.members.size() == 1);
        assertEquals("ICP1003", deactive.members.get(0).memberId);
        // Two quick taps on more-info open two details dialogs: each close button closes its own.
        Backend.idleUntil(() -> deactive.recyclerView.getChildCount() == 1);
        View moreInfo = deactive.recyclerView.getChildAt(0).findViewById(R.id.txt_more_info);
        moreInfo.performClick();
        // detailsDialog holds only the last dialog opened, so the first is kept in a local before
        // the second tap replaces it.
        Dialog first = deactive.adapter.detailsDialog;
        moreInfo.performClick();
        // Closing the first must hide that dialog, not the newer one the field now points to.
        first.findViewById(R.id.img_close_dialog).performClick();
        assertFalse(first.isShowing());
        deactive.adapter.detailsDialog.findViewById(R.id.img_close_dialog).performClick();
        assertFalse(deactive.adapter.detailsDialog.isShowing());
        // Pulled offline: the spinner stops and the rows stay.
        HistoryTest.pullOffline(deactive);
        // After the offline pull the spinner has stopped and the one row is kept.
        assertFalse(deactive.swipeRefresh.isRefreshing());
        assertEquals(1, deactive.members.size());

        LoginHistoryFragment logins = open(home, "Login History");
        // Two login entries; the first failed with Wrong Password.
        Backend.idleUntil(() -> logins.planList.size() == 2);
        assertEquals("Wrong Password", logins.planList.get(0).status);
        HistoryTest.pullOffline(logins);
        assertFalse(logins.swipeRefresh.isRefreshing());
        assertEquals(2, logins.planList.size());
    }

    @Test
    public void retailerAddMoneyReportListsTheTopUpsOfTheDates() {
        // This report belongs to the retailer's history screen, so it is reached through
        // HistoryTest rather than the distributor home.
        HistoryActivity history = HistoryTest.history();
        HistoryTest.tapReport(history, "Add Money Report");
        Backend.idleUntil(() -> HistoryTest.page(history) instanceof AddMoneyReportFragment && HistoryTest.page(history).getView() != null);
        RecordListFragment report = (RecordListFragment) HistoryTest.page(history);
        records(report);
        // Dates are chosen through HistoryTest.pickDate here rather than typed as in the wallet
        // report test.
        HistoryTest.pickDate(report.fromDateInput, 2026, 12, 1);
        HistoryTest.pickDate(report.toDateInput, 2026, 12, 10);
        report.searchButton.performClick();
        assertEquals(1, records(report));
        // The row's reference shows only once the list has bound it.
        Backend.idleUntil(() -> Backend.shows(report.getView(), "pay_ICP1001A"));
    }

    @Test
    public void raiseIssueAsksForTheServiceThenOpensATicket() throws Exception {
        MainDistributerActivity home = DistributorHomeTest.home("9876500001");
        DistributorRaiseIssueFragment issue = open(home, "Raise Issues");
        issue.submitButton.performClick();
        // With no service chosen, the refusal is a message rather than a field error.
        Backend.awaitText(home, "Please Select Service Type");

        Backend.idleUntil(() -> issue.serviceNames != null);
        issue.serviceSpinner.setSelection(Arrays.asList(issue.serviceNames).indexOf("Wallet"));
        Backend.idleUntil(() -> issue.serviceType.equals("Wallet"));
        issue.amountInput.setText("750");
        issue.remarkInput.setText("Transfer not shown");
        issue.submitButton.performClick();
        Backend.awaitText(home, "Raised Successfully");
        // A successful submit clears the remark field.
        assertFalse(issue.remarkInput.getText().length() > 0);
        // The new ticket is appended to the seed's tickets, and tearDown removes it.
        JSONArray tickets = server.seed.getJSONArray("tickets");
        assertEquals("Transfer not shown", tickets.getJSONObject(tickets.length() - 1).getString("Description"));
    }
}
