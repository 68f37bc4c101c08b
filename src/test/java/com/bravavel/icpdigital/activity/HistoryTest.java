package com.bravavel.icpdigital.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import app.bills.AadharPayFragment;
import app.bills.AepsSettlementHistoryFragment;
import app.bills.CashDepositFragment;
import app.bills.CashWithdrawalReportFragment;
import app.bills.PaymentHistoryPage;
import app.bills.MatmCwReportFragment;
import app.bills.MicroAtmHistoryFragment;
import app.bills.MiniStatementHistoryFragment;
import app.bills.ConfirmDialogScreen;
import app.bills.CreditCardHistoryFragment;
import app.bills.DateFieldHost;
import app.bills.DateRangeFragment;
import app.bills.DmtHistoryFragment;
import app.bills.PanUtiHistoryFragment;
import app.bills.RaiseIssueDetailFragment;
import app.bills.RaiseIssueFragment;
import app.util.AepsHelper;
import com.bravavel.icpdigital.Backend;
import com.bravavel.icpdigital.R;
import com.bravavel.icpdigital.SignIn;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The report grid of HistoryActivity and its pages, reached as a retailer from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    /** Signs in as the retailer and opens History from the drawer (template 1). */
    static HistoryActivity history() {
        MainActivity home = SignIn.as("9876543210");
        home.findViewById(R.id.navIcon).performClick();
        home.findViewById(R.id.item3).performClick();
        HistoryActivity history = (HistoryActivity) SignIn.home(home);
        RecyclerView grid = history.findViewById(R.id.grid_history);
        Backend.idleUntil(() -> grid.getAdapter() != null && grid.getChildCount() > 0);
        return history;
    }

    /** Taps the grid cell that shows the title, as a finger does. */
    static void tapReport(HistoryActivity history, String title) {
        RecyclerView grid = history.findViewById(R.id.grid_history);
        for (int position = 0; position < history.items.size(); position++) {
            if (history.items.get(position).url.equals(title)) {
                grid.scrollToPosition(position);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            if (((TextView) cell.findViewById(R.id.txt_title)).getText().toString().equals(title)) {
                float x = cell.getLeft() + cell.getWidth() / 2f, y = cell.getTop() + cell.getHeight() / 2f;
                long now = SystemClock.uptimeMillis();
                grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
                grid.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
                Backend.idleUntil(() -> history.titleText.getText().toString().equals(title));
                return;
            }
        }
        throw new AssertionError("no report " + title);
    }

    static Fragment page(HistoryActivity history) {
        return history.getSupportFragmentManager().findFragmentById(R.id.fram_layout);
    }

    /** Picks the date in the picker that the view opens, as the user does. */
    static void pickDate(View field, int year, int month, int day) {
        field.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month - 1, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void gridOpensTheTappedReportAfterAnInactiveOne() throws Exception {
        org.json.JSONArray reports = Backend.server().seed.getJSONArray("reports");
        Object kept = reports.get(4);
        reports.put(4, new org.json.JSONObject().put("Name", kept).put("Isactive", "False"));
        try {
            HistoryActivity history = history();
            assertEquals(17, history.historyList.getAdapter().getItemCount());
            tapReport(history, "Raise Ticket Report");
            Backend.idleUntil(() -> page(history) instanceof RaiseIssueFragment);
        } finally {
            reports.put(4, kept);
        }
    }

    @Test
    public void ticketsListAndOpenTheirDetail() {
        HistoryActivity history = history();
        tapReport(history, "Raise Ticket Report");
        Backend.idleUntil(() -> page(history) instanceof RaiseIssueFragment && ((RaiseIssueFragment) page(history)).issueList.size() == 2);
        RaiseIssueFragment tickets = (RaiseIssueFragment) page(history);
        Backend.idleUntil(() -> tickets.recyclerView.getChildCount() == 2);
        assertTrue(Backend.shows(tickets.getView(), "TK1001"));
        assertTrue(Backend.shows(tickets.getView(), "TK1002"));
        tickets.recyclerView.getChildAt(1).findViewById(R.id.lay_raise_issue_list).performClick();
        Backend.idleUntil(() -> page(history) instanceof RaiseIssueDetailFragment);
        Backend.idleUntil(() -> page(history).getView() != null);
        assertTrue(Backend.shows(page(history).getView(), "Ticket Number : TK1002"));
        assertTrue(Backend.shows(page(history).getView(), "Note : UTR 334455"));
        assertEquals("Raise Issue Detail's", history.titleText.getText().toString());
    }

    @Test
    public void ticketDateFilterNarrowsTheListAndAnEmptyRangeSaysSo() {
        HistoryActivity history = history();
        tapReport(history, "Raise Ticket Report");
        Backend.idleUntil(() -> page(history) instanceof RaiseIssueFragment && ((RaiseIssueFragment) page(history)).issueList.size() == 2);
        RaiseIssueFragment tickets = (RaiseIssueFragment) page(history);

        tickets.raiseFab.performClick();
        BottomSheetDialog sheet = tickets.bottomSheetDialog;
        pickDate(sheet.findViewById(R.id.lay_from_date), 2026, 12, 1);
        pickDate(sheet.findViewById(R.id.lay_to_date), 2026, 12, 10);
        sheet.findViewById(R.id.btn_search).performClick();
        Backend.idleUntil(() -> tickets.issueList.size() == 1);
        assertEquals("TK1001", tickets.issueList.get(0).ticketNumber);

        tickets.raiseFab.performClick();
        BottomSheetDialog empty = tickets.bottomSheetDialog;
        pickDate(empty.findViewById(R.id.lay_from_date), 2026, 1, 1);
        pickDate(empty.findViewById(R.id.lay_to_date), 2026, 1, 31);
        empty.findViewById(R.id.btn_search).performClick();
        Backend.idleUntil(() -> tickets.errorView.getVisibility() == View.VISIBLE);
        assertTrue(tickets.issueList.isEmpty());
        assertTrue(Backend.shows(tickets.getView(), "Data Not Found !"));
    }

    @Test
    public void rechargeHistoryShowsTodayThenTheChosenDates() {
        HistoryActivity history = history();
        tapReport(history, "Recharge History");
        Backend.idleUntil(() -> page(history) instanceof ConfirmDialogScreen && ((ConfirmDialogScreen) page(history)).errorView.isShown());
        ConfirmDialogScreen recharges = (ConfirmDialogScreen) page(history);
        assertTrue(Backend.shows(recharges.getView(), "Today Data Not Found !"));

        recharges.filterFab.performClick();
        pickDate(recharges.fromEdit, 2026, 12, 1);
        pickDate(recharges.toEdit, 2026, 12, 10);
        recharges.dialog.findViewById(R.id.btn_apply_report).performClick();
        Backend.idleUntil(() -> recharges.items.size() == 2 && recharges.recyclerView.getChildCount() > 0);
        assertTrue(Backend.shows(recharges.getView(), "9876501234"));
        recharges.recyclerView.scrollToPosition(1);
        Backend.idleUntil(() -> Backend.shows(recharges.getView(), "Operator : Jio"));
        assertTrue(Backend.shows(recharges.getView(), "Status: Failed"));
    }

    @Test
    public void creditCardHistoryNarrowsToTheDatesAndSaysWhenARangeIsEmpty() {
        HistoryActivity history = history();
        tapReport(history, "Credit Card History");
        Backend.idleUntil(() -> page(history) instanceof CreditCardHistoryFragment && ((CreditCardHistoryFragment) page(history)).errorView.isShown());
        CreditCardHistoryFragment cards = (CreditCardHistoryFragment) page(history);

        cards.filterFab.performClick();
        pickDate(cards.fromDateText, 2026, 11, 1);
        pickDate(cards.toDateText, 2026, 11, 30);
        cards.dialog.findViewById(R.id.btn_apply_report).performClick();
        Backend.idleUntil(() -> cards.items.size() == 1 && cards.recyclerView.getChildCount() == 1);
        assertTrue(Backend.shows(cards.getView(), "XXXX XXXX XXXX 9876"));

        cards.filterFab.performClick();
        pickDate(cards.fromDateText, 2026, 1, 1);
        pickDate(cards.toDateText, 2026, 1, 31);
        cards.dialog.findViewById(R.id.btn_apply_report).performClick();
        Backend.idleUntil(() -> cards.errorView.isShown());
        assertTrue(cards.items.isEmpty());
        assertTrue(Backend.shows(cards.getView(), "01/01/2026 - 31/01/2026\n(Data Not Found !)"));
    }

    @Test
    public void panUtiHistoryListsTheCouponsOfTheDates() {
        HistoryActivity history = history();
        tapReport(history, "Pan(UTI) History");
        Backend.idleUntil(() -> page(history) instanceof PanUtiHistoryFragment && ((PanUtiHistoryFragment) page(history)).errorView.isShown());
        PanUtiHistoryFragment coupons = (PanUtiHistoryFragment) page(history);
        assertTrue(Backend.shows(coupons.getView(), "Today Data Not Found !"));

        coupons.filterFab.performClick();
        pickDate(coupons.fromDateText, 2026, 12, 7);
        pickDate(coupons.toDateText, 2026, 12, 31);
        coupons.filterDialog.findViewById(R.id.btn_apply_report).performClick();
        Backend.idleUntil(() -> coupons.items.size() == 1 && coupons.recyclerView.getChildCount() == 1);
        assertTrue(Backend.shows(coupons.getView(), "Transcation ID : PU1002"));
        assertTrue(Backend.shows(coupons.getView(), "Pan Token : UTI55002"));
    }

    @Test
    public void aadharPayHistoryShowsTheTotalsAndRowsOfTheDates() {
        HistoryActivity history = history();
        tapReport(history, "Aadhar Pay History");
        Backend.idleUntil(() -> page(history) instanceof AadharPayFragment && ((AadharPayFragment) page(history)).emptyView.isShown());
        AadharPayFragment payments = (AadharPayFragment) page(history);

        payments.filterFab.performClick();
        pickDate(payments.firstInput, 2026, 12, 1);
        pickDate(payments.secondInput, 2026, 12, 31);
        payments.inputDialog.findViewById(R.id.btn_apply_report).performClick();
        Backend.idleUntil(() -> payments.historyList.size() == 1 && payments.recyclerView.getChildCount() == 1);
        assertEquals("1500/-", payments.amountText.getText().toString());
        assertTrue(Backend.shows(payments.getView(), "Aadhar : XXXXXXXX1234"));
    }

    @Test
    public void aepsSettlementHistoryTotalsTheSettlementsOfTheDates() {
        HistoryActivity history = history();
        tapReport(history, "AEPS Settlement History");
        Backend.idleUntil(() -> page(history) instanceof AepsSettlementHistoryFragment
                && ((AepsSettlementHistoryFragment) page(history)).emptyView.isShown());
        AepsSettlementHistoryFragment settlements = (AepsSettlementHistoryFragment) page(history);

        settlements.filterFab.performClick();
        pickDate(settlements.fromDateText, 2026, 11, 1);
        pickDate(settlements.toDateText, 2026, 12, 31);
        settlements.dialog.findViewById(R.id.btn_apply_report).performClick();
        Backend.idleUntil(() -> settlements.transactions.size() == 2 && settlements.historyList.getChildCount() > 0);
        assertEquals("20000/-", settlements.totalAmountView.getText().toString());
        assertEquals("Total Transcation : 2", settlements.totalCountView.getText().toString());
        assertTrue(Backend.shows(settlements.getView(), "Txn ID : ST1001") || Backend.shows(settlements.getView(), "Txn ID : ST1000"));
    }

    @Test
    public void cashDepositReportListsTheDepositsAndSaysWhenARangeIsEmpty() {
        HistoryActivity history = history();
        tapReport(history, "Cash Deposit Report");
        Backend.idleUntil(() -> page(history) instanceof CashDepositFragment && ((CashDepositFragment) page(history)).errorView.isShown());
        CashDepositFragment deposits = (CashDepositFragment) page(history);
        assertTrue(Backend.shows(deposits.getView(), "Today Data Not Found !"));

        deposits.filterFab.performClick();
        pickDate(deposits.fromDateText, 2026, 12, 1);
        pickDate(deposits.toDateText, 2026, 12, 31);
        deposits.sheetDialog.findViewById(R.id.btn_apply_report).performClick();
        Backend.idleUntil(() -> deposits.items.size() == 1 && deposits.recyclerView.getChildCount() == 1);
        assertEquals("2500/-", deposits.totalAmountText.getText().toString());
        assertTrue(Backend.shows(deposits.getView(), "( Total Record's - 1 )"));

        deposits.filterFab.performClick();
        pickDate(deposits.fromDateText, 2026, 2, 1);
        pickDate(deposits.toDateText, 2026, 2, 28);
        deposits.sheetDialog.findViewById(R.id.btn_apply_report).performClick();
        Backend.idleUntil(() -> deposits.errorView.isShown());
        // The code names the range to date first.
        assertTrue(Backend.shows(deposits.getView(), "28/02/2026 - 01/02/2026\n(Data Not Found !)"));
    }

    @Test
    public void distributorNotificationBadgeOpensTicketsAndTheirDetail() {
        MainDistributerActivity home = SignIn.as("9876500001");
        Backend.idleUntil(() -> AepsHelper.notificationCount.equals("1"));
        home.findViewById(R.id.lay_notification_badge_distributer).performClick();
        Backend.idleUntil(() -> home.raiseTicketFragment != null && home.raiseTicketFragment.issueList != null
                && home.raiseTicketFragment.issueList.size() == 1 && home.raiseTicketFragment.recyclerView.getChildCount() == 1);
        RaiseIssueFragment tickets = home.raiseTicketFragment;
        assertTrue(Backend.shows(tickets.getView(), "TK2001"));
        Backend.idleUntil(() -> Backend.server().memberByMobile("9876500001").unreadNotifications == 0
                && "0".equals(home.notificationCountText.getText().toString()));
        tickets.recyclerView.getChildAt(0).findViewById(R.id.lay_raise_issue_list).performClick();
        Backend.idleUntil(() -> home.getSupportFragmentManager().findFragmentById(R.id.frame_distributer) instanceof RaiseIssueDetailFragment
                && home.getSupportFragmentManager().findFragmentById(R.id.frame_distributer).getView() != null);
        assertTrue(Backend.shows(home.getSupportFragmentManager().findFragmentById(R.id.frame_distributer).getView(),
                "Description : Fund request pending"));
    }

    @Test
    public void cashWithdrawalReportListsTheWithdrawalsOfTheDates() {
        HistoryActivity history = history();
        tapReport(history, "Cash Withdrawal Report");
        Backend.idleUntil(() -> page(history) instanceof CashWithdrawalReportFragment && ((CashWithdrawalReportFragment) page(history)).errorView.isShown());
        CashWithdrawalReportFragment withdrawals = (CashWithdrawalReportFragment) page(history);
        assertTrue(Backend.shows(withdrawals.getView(), "Today Data Not Found !"));

        withdrawals.filterFab.performClick();
        pickDate(withdrawals.fromDateText, 2026, 12, 1);
        pickDate(withdrawals.toDateText, 2026, 12, 31);
        withdrawals.dialog.findViewById(R.id.btn_apply_report).performClick();
        Backend.idleUntil(() -> withdrawals.items.size() == 1 && withdrawals.recyclerView.getChildCount() == 1);
        assertTrue(Backend.shows(withdrawals.getView(), "Txn ID : CW1001"));
        assertTrue(Backend.shows(withdrawals.getView(), "Transcation : 1"));
    }

    @Test
    public void matmCwReportListsTheWithdrawalsOfTheDates() {
        HistoryActivity history = history();
        tapReport(history, "M-ATM CW Report");
        Backend.idleUntil(() -> page(history) instanceof MatmCwReportFragment && ((MatmCwReportFragment) page(history)).errorView.isShown());
        MatmCwReportFragment withdrawals = (MatmCwReportFragment) page(history);
        assertTrue(Backend.shows(withdrawals.getView(), "No data found for today?"));

        withdrawals.filterFab.performClick();
        pickDate(withdrawals.fromDateText, 2026, 12, 1);
        pickDate(withdrawals.toDateText, 2026, 12, 31);
        withdrawals.dialog.findViewById(R.id.btn_apply_report).performClick();
        Backend.idleUntil(() -> withdrawals.items.size() == 1 && withdrawals.recyclerView.getChildCount() == 1);
        assertTrue(Backend.shows(withdrawals.getView(), "Txn ID : MC1001"));
        assertTrue(Backend.shows(withdrawals.getView(), "2000/-"));
    }

    @Test
    public void paymentHistoriesListThePaymentsOfTheDates() {
        // BBPS and Insurance History: one page each, with its own endpoint, date and apply listeners.
        String[][] reports = {{"BBPS History", "Jaipur Vidyut Vitran (K123456789)"}, {"Insurance History", "LIC (POL778899)"}};
        HistoryActivity history = history();
        for (String[] report : reports) {
            tapReport(history, report[0]);
            Backend.idleUntil(() -> page(history) instanceof PaymentHistoryPage && ((PaymentHistoryPage) page(history)).errorView.isShown());
            PaymentHistoryPage payments = (PaymentHistoryPage) page(history);
            assertTrue(Backend.shows(payments.getView(), "Today Data Not Found !"));

            payments.filterFab.performClick();
            pickDate(payments.fromDateEdit, 2026, 12, 1);
            pickDate(payments.toDateEdit, 2026, 12, 31);
            payments.dialog.findViewById(R.id.btn_apply_report).performClick();
            Backend.idleUntil(() -> payments.items.size() == 1 && payments.recyclerView.getChildCount() == 1);
            assertTrue(Backend.shows(payments.getView(), report[1]));
            history.onBackPressed();
            Backend.idleUntil(() -> !(page(history) instanceof PaymentHistoryPage));
        }
    }

    @Test
    public void dmtHistoryListsTheTransfersAndShowsAReceipt() {
        HistoryActivity history = history();
        tapReport(history, "DMT History");
        Backend.idleUntil(() -> page(history) instanceof DmtHistoryFragment && ((DmtHistoryFragment) page(history)).errorView.isShown());
        DmtHistoryFragment transfers = (DmtHistoryFragment) page(history);

        transfers.filterFab.performClick();
        pickDate(transfers.fromDateText, 2026, 11, 1);
        pickDate(transfers.toDateText, 2026, 11, 30);
        transfers.filterDialog.findViewById(R.id.btn_apply_report).performClick();
        Backend.idleUntil(() -> transfers.items.size() == 1 && transfers.recyclerView.getChildCount() == 1);
        assertTrue(Backend.shows(transfers.getView(), "Customer Name : Pooja Verma"));
        transfers.recyclerView.getChildAt(0).findViewById(R.id.img_receipt_dmt).performClick();
        Backend.awaitText(history, "ICIC0000789");
        // the account's holder is the beneficiary, not the sender
        assertEquals("Pooja Verma", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_account_holder_name_dmt)).getText().toString());
    }

    @Test
    public void miniStatementHistoryListsTheStatementsOfTheDates() {
        HistoryActivity history = history();
        // The grid opens this report by its name with the trailing space that the code matches.
        tapReport(history, "Mini Statement History ");
        Backend.idleUntil(() -> page(history) instanceof MiniStatementHistoryFragment
                && ((MiniStatementHistoryFragment) page(history)).errorView.isShown());
        MiniStatementHistoryFragment statements = (MiniStatementHistoryFragment) page(history);

        statements.filterFab.performClick();
        pickDate(statements.fromDateText, 2026, 12, 13);
        pickDate(statements.toDateText, 2026, 12, 13);
        statements.dialog.findViewById(R.id.btn_apply_report).performClick();
        Backend.idleUntil(() -> statements.items.size() == 1 && statements.recyclerView.getChildCount() == 1);
        assertTrue(Backend.shows(statements.getView(), "Canara Bank"));
        assertTrue(Backend.shows(statements.getView(), "15320.75"));
    }

    @Test
    public void hathwayReportListsTheBillsOfTheDates() {
        HistoryActivity history = history();
        tapReport(history, "Hathway Report");
        Backend.idleUntil(() -> page(history) instanceof DateRangeFragment && ((DateRangeFragment) page(history)).errorView.isShown());
        DateRangeFragment bills = (DateRangeFragment) page(history);

        bills.filterFab.performClick();
        pickDate(bills.fromDateEdit, 2026, 12, 1);
        pickDate(bills.toDateEdit, 2026, 12, 1);
        bills.dialog.findViewById(R.id.btn_apply_report).performClick();
        Backend.idleUntil(() -> bills.items.size() == 1 && bills.recyclerView.getChildCount() == 1);
        assertTrue(Backend.shows(bills.getView(), "Hathway Broadband (HW4455)"));
    }

    @Test
    public void dthHistoryListsTheRechargesOfTheDates() {
        HistoryActivity history = history();
        tapReport(history, "DTH History");
        Backend.idleUntil(() -> page(history) instanceof DateFieldHost && ((DateFieldHost) page(history)).errorView.isShown());
        DateFieldHost recharges = (DateFieldHost) page(history);

        recharges.filterFab.performClick();
        pickDate(recharges.fromDateText, 2026, 12, 1);
        pickDate(recharges.toDateText, 2026, 12, 2);
        recharges.filterDialog.findViewById(R.id.btn_apply_report).performClick();
        Backend.idleUntil(() -> recharges.items.size() == 1 && recharges.recyclerView.getChildCount() == 1);
        assertTrue(Backend.shows(recharges.getView(), "Dish TV (1502233445)"));
    }

    @Test
    public void ticketSearchWithoutAFromDateAsksForIt() {
        HistoryActivity history = history();
        tapReport(history, "Raise Ticket Report");
        Backend.idleUntil(() -> page(history) instanceof RaiseIssueFragment && ((RaiseIssueFragment) page(history)).issueList.size() == 2);
        RaiseIssueFragment tickets = (RaiseIssueFragment) page(history);

        tickets.raiseFab.performClick();
        BottomSheetDialog sheet = tickets.bottomSheetDialog;
        pickDate(sheet.findViewById(R.id.lay_to_date), 2026, 12, 10);
        sheet.findViewById(R.id.btn_search).performClick();
        Backend.awaitText(history, "Select From Date");
        assertTrue(sheet.isShowing());
        assertEquals(2, tickets.issueList.size());
    }

    @Test
    public void retailerNotificationBadgeOpensTicketsAndTheirDetail() {
        // The badge is on the template 4 home: the signed-in retailer's home, opened again in that template.
        SignIn.as("9876543210");
        Backend.server().memberByMobile("9876543210").unreadNotifications = 2;
        // the template-1 home's answers are not for the template-4 home opened next
        network.VolleySingleton.getRequestQueue(RuntimeEnvironment.getApplication()).cancelAll(request -> true);
        AepsHelper.userType = "4";
        try {
            MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
            Backend.idleUntil(() -> AepsHelper.notificationCount.equals("2"));
            home.findViewById(R.id.lay_notification_badge).performClick();
            Backend.idleUntil(() -> home.getSupportFragmentManager().findFragmentById(R.id.uiContainer) instanceof RaiseIssueFragment
                    && ((RaiseIssueFragment) home.getSupportFragmentManager().findFragmentById(R.id.uiContainer)).issueList.size() == 2);
            RaiseIssueFragment tickets = (RaiseIssueFragment) home.getSupportFragmentManager().findFragmentById(R.id.uiContainer);
            Backend.idleUntil(() -> tickets.recyclerView.getChildCount() > 0);
            assertEquals("Raise Ticket Report", home.titleText.getText().toString());
            tickets.recyclerView.getChildAt(0).findViewById(R.id.lay_raise_issue_list).performClick();
            Backend.idleUntil(() -> home.getSupportFragmentManager().findFragmentById(R.id.uiContainer) instanceof RaiseIssueDetailFragment
                    && home.getSupportFragmentManager().findFragmentById(R.id.uiContainer).getView() != null);
            assertTrue(Backend.shows(home.getSupportFragmentManager().findFragmentById(R.id.uiContainer).getView(),
                    "Ticket Number : TK1001"));
        } finally {
            AepsHelper.userType = "1";
        }
    }

    @Test
    public void microAtmBalanceEnquiryReportListsTheEnquiriesOfTheDates() {
        HistoryActivity history = history();
        tapReport(history, "M-ATM BE Report");
        Backend.idleUntil(() -> page(history) instanceof MicroAtmHistoryFragment && ((MicroAtmHistoryFragment) page(history)).errorView.isShown());
        MicroAtmHistoryFragment enquiries = (MicroAtmHistoryFragment) page(history);
        assertTrue(Backend.shows(enquiries.getView(), "Today Data Not Found !"));

        enquiries.fab.performClick();
        BottomSheetDialog sheet = enquiries.sheetDialog;
        pickDate(enquiries.fromDateLayout, 2026, 12, 1);
        pickDate(enquiries.toDateLayout, 2026, 12, 31);
        sheet.findViewById(R.id.btn_search_micro_atm_be_history).performClick();
        Backend.idleUntil(() -> enquiries.items.size() == 1 && enquiries.recyclerView.getChildCount() == 1);
        assertTrue(Backend.shows(enquiries.getView(), "Balance : 7420.00"));
        assertTrue(Backend.shows(enquiries.getView(), "( Total Record's - 1 )"));
    }
}
