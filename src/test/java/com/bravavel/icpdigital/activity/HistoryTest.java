/*
 * Robolectric tests of the report pages that a retailer or distributor reaches after signing in,
 * all answered by the server behind Backend. The helpers at the top copy the user's gestures:
 * history() signs in and opens the report grid, tapReport scrolls to a cell and sends a real
 * touch, report and filter open a PaymentHistoryPage and apply a date range through its pickers,
 * and recycled binds two rows into one holder. Tests that edit the server's seed data or swap an
 * endpoint restore it in finally, so later tests see the seeded answers. Each wait is
 * Backend.idleUntil on a condition that can be seen on screen or on the server.
 */
package com.bravavel.icpdigital.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import app.bills.AadharPayFragment;
import app.bills.AepsSettlementHistoryFragment;
import app.bills.CashDepositFragment;
import app.bills.CashWithdrawalReportFragment;
import app.bills.PaymentHistoryPage;
import app.bills.MatmCwReportFragment;
import app.bills.MicroAtmHistoryFragment;
import app.bills.MiniStatementHistoryFragment;
import app.bills.RechargeHistoryFragment;
import app.bills.CreditCardHistoryFragment;
import app.bills.DthHistoryFragment;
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
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import stubserver.StubServer;

/** The report grid of HistoryActivity and its pages, reached as a retailer from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    /** Signs in as the retailer and opens History from the drawer (template 1). */
    static HistoryActivity history() {
        // Opens the drawer with navIcon and picks item3. SignIn.home returns the activity this
        // starts, which is cast to HistoryActivity.
        MainActivity home = SignIn.as("9876543210");
        home.findViewById(R.id.navIcon).performClick();
        home.findViewById(R.id.item3).performClick();
        HistoryActivity history = (HistoryActivity) SignIn.home(home);
        RecyclerView grid = history.findViewById(R.id.grid_history);
        // The report list comes from the server, so the wait needs an adapter and at least one
        // cell laid out.
        Backend.idleUntil(() -> grid.getAdapter() != null && grid.getChildCount() > 0);
        return history;
    }

    /** Taps the grid cell that shows the title, as a finger does. */
    static void tapReport(HistoryActivity history, String title) {
        RecyclerView grid = history.findViewById(R.id.grid_history);
        // Compares each entry's url with the title and scrolls to a match, so that the cell is
        // laid out for the search below. With no match nothing scrolls, and only the cells already
        // shown are searched.
        for (int position = 0; position < history.items.size(); position++) {
            if (history.items.get(position).url.equals(title)) {
                grid.scrollToPosition(position);
            }
        }
        // Idling the main looper lets the scroll lay out its new cells.
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            if (((TextView) cell.findViewById(R.id.txt_title)).getText().toString().equals(title)) {
                // The touch point is the centre of the cell in the grid's coordinates; a cell at
                // left 0 and 300 wide gives x 150.
                float x = cell.getLeft() + cell.getWidth() / 2f, y = cell.getTop() + cell.getHeight() / 2f;
                long now = SystemClock.uptimeMillis();
                // A DOWN and, 50 ms later, an UP at the same point pass through the grid's touch
                // handling. Any item-touch listener on the grid therefore sees them as a finger
                // tap, which performClick on the cell would skip.
                grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
                grid.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
                // The tap counts as done once the activity's title shows the report name.
                Backend.idleUntil(() -> history.titleText.getText().toString().equals(title));
                return;
            }
        }
        throw new AssertionError("no report " + title);
    }

    static Fragment page(HistoryActivity history) {
        // The current report page is whatever fragment sits in fram_layout.
        return history.getSupportFragmentManager().findFragmentById(R.id.fram_layout);
    }

    /** Picks the date in the picker that the view opens, as the user does. */
    static void pickDate(View field, int year, int month, int day) {
        // The click opens a DatePickerDialog, which is taken as the latest dialog shown.
        field.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The picker counts months from zero, so month 12 is passed as 11.
        picker.updateDate(year, month - 1, day);
        // The positive button hands the date to the page's listener; the idle after it runs
        // whatever that listener posts.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Pulls the page to refresh, as a swipe does, while the device has no network. */
    static <T extends Fragment & SwipeRefreshLayout.OnRefreshListener> void pullOffline(T page) {
        ShadowConnectivityManager network = shadowOf((ConnectivityManager) page.requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE));
        // The current network is kept so that it can be put back once onRefresh has run without
        // one. Later requests in the same test still go out.
        NetworkInfo connected = ((ConnectivityManager) page.requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        network.setActiveNetworkInfo(null);
        page.onRefresh();
        network.setActiveNetworkInfo(connected);
    }

    /** Opens the ticket report from the grid and waits for its two tickets. */
    static RaiseIssueFragment tickets(HistoryActivity history) {
        tapReport(history, "Raise Ticket Report");
        // The server holds two tickets for this retailer, so the wait ends only when both are in
        // the list.
        Backend.idleUntil(() -> page(history) instanceof RaiseIssueFragment && ((RaiseIssueFragment) page(history)).issueList.size() == 2);
        return (RaiseIssueFragment) page(history);
    }

    /** Opens the report from the grid and waits for its page to say it has no rows for today. */
    static <T extends PaymentHistoryPage> T report(HistoryActivity history, String title, Class<T> type) {
        tapReport(history, title);
        // Every report opens on today's rows and the server has none for today, so the error view
        // showing marks the first load as finished.
        Backend.idleUntil(() -> type.isInstance(page(history)) && ((PaymentHistoryPage) page(history)).errorView.isShown());
        return type.cast(page(history));
    }

    /** Picks the from and to dates in the page's filter, applies it and waits for that many rows (none: the error view). */
    static void filter(PaymentHistoryPage page, int rows, int fromYear, int fromMonth, int fromDay, int toYear, int toMonth, int toDay) {
        // The fab opens the filter dialog, and its from and to fields each open a picker.
        page.filterFab.performClick();
        pickDate(page.fromDateText, fromYear, fromMonth, fromDay);
        pickDate(page.toDateText, toYear, toMonth, toDay);
        page.dialog.findViewById(R.id.btn_apply_report).performClick();
        // Waits for exactly rows entries. With 0 it also needs the error view, and otherwise at
        // least one row laid out in the list.
        Backend.idleUntil(() -> page.items.size() == rows && (rows == 0 ? page.errorView.isShown() : page.recyclerView.getChildCount() > 0));
    }

    @Test
    public void gridOpensTheTappedReportAfterAnInactiveOne() throws Exception {
        org.json.JSONArray reports = Backend.server().seed.getJSONArray("reports");
        // The fifth report, a plain name, is replaced by an object naming it with Isactive False.
        // The grid must then hold 17 cells, and a tap on a report listed after it must still open
        // that report's page.
        Object kept = reports.get(4);
        reports.put(4, new org.json.JSONObject().put("Name", kept).put("Isactive", "False"));
        try {
            HistoryActivity history = history();
            assertEquals(17, history.historyList.getAdapter().getItemCount());
            tapReport(history, "Raise Ticket Report");
            Backend.idleUntil(() -> page(history) instanceof RaiseIssueFragment);
        } finally {
            // Puts the plain entry back.
            reports.put(4, kept);
        }
    }

    @Test
    public void ticketsListAndOpenTheirDetail() {
        HistoryActivity history = history();
        RaiseIssueFragment tickets = tickets(history);
        Backend.idleUntil(() -> tickets.recyclerView.getChildCount() == 2);
        assertTrue(Backend.shows(tickets.getView(), "TK1001"));
        assertTrue(Backend.shows(tickets.getView(), "TK1002"));
        // Clicks the second row's container, which replaces the list with the detail page of
        // TK1002.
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
        RaiseIssueFragment tickets = tickets(history);

        // The raise fab opens a bottom sheet with from and to fields. This range holds one of the
        // two tickets, TK1001.
        tickets.raiseFab.performClick();
        BottomSheetDialog sheet = tickets.bottomSheetDialog;
        pickDate(sheet.findViewById(R.id.lay_from_date), 2026, 12, 1);
        pickDate(sheet.findViewById(R.id.lay_to_date), 2026, 12, 10);
        sheet.findViewById(R.id.btn_search).performClick();
        Backend.idleUntil(() -> tickets.issueList.size() == 1);
        assertEquals("TK1001", tickets.issueList.get(0).ticketNumber);

        tickets.raiseFab.performClick();
        // The sheet is read from the fragment again after the click, not taken from the earlier
        // reference.
        BottomSheetDialog empty = tickets.bottomSheetDialog;
        pickDate(empty.findViewById(R.id.lay_from_date), 2026, 1, 1);
        pickDate(empty.findViewById(R.id.lay_to_date), 2026, 1, 31);
        empty.findViewById(R.id.btn_search).performClick();
        // A range with no tickets empties the list and shows the error view with its message.
        Backend.idleUntil(() -> tickets.errorView.getVisibility() == View.VISIBLE);
        assertTrue(tickets.issueList.isEmpty());
        assertTrue(Backend.shows(tickets.getView(), "Data Not Found !"));
    }

    @Test
    public void rechargeHistoryShowsTodayThenTheChosenDates() {
        HistoryActivity history = history();
        RechargeHistoryFragment recharges = report(history, "Recharge History", RechargeHistoryFragment.class);
        assertTrue(Backend.shows(recharges.getView(), "Today Data Not Found !"));

        // Two recharges fall in the range; the first row shows its mobile.
        filter(recharges, 2, 2026, 12, 1, 2026, 12, 10);
        assertTrue(Backend.shows(recharges.getView(), "9876501234"));
        // The second row may lie below the shown area; scrolling to it and waiting lets its
        // operator and status be bound.
        recharges.recyclerView.scrollToPosition(1);
        Backend.idleUntil(() -> Backend.shows(recharges.getView(), "Operator : Jio"));
        assertTrue(Backend.shows(recharges.getView(), "Status: Failed"));
    }

    /** Binds the page's first row and then its second to one holder, as a scrolled list reuses it. */
    static View recycled(PaymentHistoryPage page) {
        // Creates one holder and binds row 0 and then row 1 into it, as a RecyclerView does when
        // it reuses a holder while scrolling. A view the adapter leaves untouched for an empty
        // value keeps row 0's text.
        RecyclerView.Adapter adapter = page.recyclerView.getAdapter();
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(page.recyclerView, 0);
        adapter.onBindViewHolder(holder, 0);
        adapter.onBindViewHolder(holder, 1);
        return holder.itemView;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void aRowWithoutTimeNameOrStatusShowsNoneOfTheRowBoundBefore() throws Exception {
        // the second recharge (RC1002), card payment (CC1002) and transfer (DM1002) come without them
        org.json.JSONArray transactions = Backend.server().seed.getJSONArray("transactions");
        // Indexes 1, 4 and 16 of the seed transactions are the three rows named above. Each is
        // replaced by a copy made from its JSON text, with Time, Status and Customer_Name set
        // empty, so the kept objects stay as seeded.
        int[] blanked = {1, 4, 16};
        Object[] kept = new Object[blanked.length];
        for (int i = 0; i < blanked.length; i++) {
            kept[i] = transactions.get(blanked[i]);
            transactions.put(blanked[i], new org.json.JSONObject(kept[i].toString()).put("Time", "").put("Status", "").put("Customer_Name", ""));
        }
        try {
            HistoryActivity history = history();
            RechargeHistoryFragment recharges = report(history, "Recharge History", RechargeHistoryFragment.class);
            filter(recharges, 2, 2026, 12, 1, 2026, 12, 10);
            View row = recycled(recharges);
            // With no time, the date label ends in a slash and a space. The status label is empty
            // rather than row 0's status.
            assertEquals("2026-12-02/ ", text(row, R.id.txt_date));
            assertEquals("", text(row, R.id.txt_status_recharge));
            // Back returns to the grid, so the next report() taps a fresh cell and waits on that
            // page's own error view.
            history.onBackPressed();
            Backend.idleUntil(() -> !(page(history) instanceof PaymentHistoryPage));

            CreditCardHistoryFragment cards = report(history, "Credit Card History", CreditCardHistoryFragment.class);
            filter(cards, 2, 2026, 11, 1, 2026, 12, 31);
            row = recycled(cards);
            // For card payments the missing time leaves the label ending in a hyphen. The name and
            // status views are hidden, not emptied.
            assertEquals("Date-Time : 2026-11-10-", text(row, R.id.txt_date_and_time));
            assertEquals(View.GONE, row.findViewById(R.id.txt_customer_name).getVisibility());
            assertEquals(View.GONE, row.findViewById(R.id.txt_status_credit_card).getVisibility());
            history.onBackPressed();
            Backend.idleUntil(() -> !(page(history) instanceof PaymentHistoryPage));

            DmtHistoryFragment transfers = report(history, "DMT History", DmtHistoryFragment.class);
            filter(transfers, 2, 2026, 11, 1, 2026, 12, 31);
            row = recycled(transfers);
            assertEquals("Date/Time : 2026-12-07 / ", text(row, R.id.txt_date));
            // For transfers the name and status come out empty, and the receipt icon is hidden for
            // this row.
            assertEquals("", text(row, R.id.txt_Customer_Name) + text(row, R.id.txt_status_dmt));
            assertEquals(View.GONE, row.findViewById(R.id.img_receipt_dmt).getVisibility());
        } finally {
            // Restores the three originals so later tests read the seeded rows.
            for (int i = 0; i < blanked.length; i++) {
                transactions.put(blanked[i], kept[i]);
            }
        }
    }

    @Test
    public void creditCardHistoryNarrowsToTheDatesAndSaysWhenARangeIsEmpty() {
        HistoryActivity history = history();
        CreditCardHistoryFragment cards = report(history, "Credit Card History", CreditCardHistoryFragment.class);
        filter(cards, 1, 2026, 11, 1, 2026, 11, 30);
        // The one card payment in the range shows its card number masked.
        assertTrue(Backend.shows(cards.getView(), "XXXX XXXX XXXX 9876"));

        // A range with no payments empties items, and the page shows the range in day/month/year
        // form above the message.
        filter(cards, 0, 2026, 1, 1, 2026, 1, 31);
        assertTrue(cards.items.isEmpty());
        assertTrue(Backend.shows(cards.getView(), "01/01/2026 - 31/01/2026\n(Data Not Found !)"));
    }

    @Test
    public void panUtiHistoryListsTheCouponsOfTheDates() {
        HistoryActivity history = history();
        PanUtiHistoryFragment coupons = report(history, "Pan(UTI) History", PanUtiHistoryFragment.class);
        assertTrue(Backend.shows(coupons.getView(), "Today Data Not Found !"));

        // Only one coupon falls in this range.
        filter(coupons, 1, 2026, 12, 7, 2026, 12, 31);
        assertTrue(Backend.shows(coupons.getView(), "Transcation ID : PU1002"));
        assertTrue(Backend.shows(coupons.getView(), "Pan Token : UTI55002"));
    }

    @Test
    public void aadharPayHistoryShowsTheTotalsAndRowsOfTheDates() {
        HistoryActivity history = history();
        AadharPayFragment payments = report(history, "Aadhar Pay History", AadharPayFragment.class);
        filter(payments, 1, 2026, 12, 1, 2026, 12, 31);
        // The amount label is the total followed by "/-".
        assertEquals("1500/-", payments.amountText.getText().toString());
        assertTrue(Backend.shows(payments.getView(), "Aadhar : XXXXXXXX1234"));
    }

    @Test
    public void aepsSettlementHistoryTotalsTheSettlementsOfTheDates() {
        HistoryActivity history = history();
        AepsSettlementHistoryFragment settlements = report(history, "AEPS Settlement History", AepsSettlementHistoryFragment.class);
        // Two settlements fall in the range and add up to 20000. The id of either row is accepted
        // in the check below.
        filter(settlements, 2, 2026, 11, 1, 2026, 12, 31);
        assertEquals("20000/-", settlements.totalAmountView.getText().toString());
        assertEquals("Total Transcation : 2", settlements.totalCountView.getText().toString());
        assertTrue(Backend.shows(settlements.getView(), "Txn ID : ST1001") || Backend.shows(settlements.getView(), "Txn ID : ST1000"));
    }

    @Test
    public void cashDepositReportListsTheDepositsAndSaysWhenARangeIsEmpty() {
        HistoryActivity history = history();
        CashDepositFragment deposits = report(history, "Cash Deposit Report", CashDepositFragment.class);
        assertTrue(Backend.shows(deposits.getView(), "Today Data Not Found !"));

        filter(deposits, 1, 2026, 12, 1, 2026, 12, 31);
        // One deposit of 2500 falls in the range, and the record count shows 1.
        assertEquals("2500/-", deposits.totalAmountText.getText().toString());
        assertTrue(Backend.shows(deposits.getView(), "( Total Record's - 1 )"));

        filter(deposits, 0, 2026, 2, 1, 2026, 2, 28);
        // The code names the range to date first.
        assertTrue(Backend.shows(deposits.getView(), "28/02/2026 - 01/02/2026\n(Data Not Found !)"));
    }

    @Test
    public void distributorNotificationBadgeOpensTicketsAndTheirDetail() {
        // This mobile signs in to the distributor home. The badge count is kept in the static
        // AepsHelper.notificationCount and becomes "1" once the server's unread count is loaded.
        MainDistributerActivity home = SignIn.as("9876500001");
        Backend.idleUntil(() -> AepsHelper.notificationCount.equals("1"));
        home.findViewById(R.id.lay_notification_badge_distributer).performClick();
        // Each part of the wait is null-checked, because the fragment and its list are created
        // only after the badge click.
        Backend.idleUntil(() -> home.raiseTicketFragment != null && home.raiseTicketFragment.issueList != null
                && home.raiseTicketFragment.issueList.size() == 1 && home.raiseTicketFragment.recyclerView.getChildCount() == 1);
        RaiseIssueFragment tickets = home.raiseTicketFragment;
        assertTrue(Backend.shows(tickets.getView(), "TK2001"));
        // Opening the tickets marks them read: the wait needs the server's unread count at 0 and
        // the badge text showing "0".
        Backend.idleUntil(() -> Backend.server().memberByMobile("9876500001").unreadNotifications == 0
                && "0".equals(home.notificationCountText.getText().toString()));
        tickets.recyclerView.getChildAt(0).findViewById(R.id.lay_raise_issue_list).performClick();
        // The detail replaces the content of frame_distributer; its view must exist before its
        // text is read.
        Backend.idleUntil(() -> home.getSupportFragmentManager().findFragmentById(R.id.frame_distributer) instanceof RaiseIssueDetailFragment
                && home.getSupportFragmentManager().findFragmentById(R.id.frame_distributer).getView() != null);
        assertTrue(Backend.shows(home.getSupportFragmentManager().findFragmentById(R.id.frame_distributer).getView(),
                "Description : Fund request pending"));
    }

    @Test
    public void cashWithdrawalReportListsTheWithdrawalsOfTheDates() {
        HistoryActivity history = history();
        CashWithdrawalReportFragment withdrawals = report(history, "Cash Withdrawal Report", CashWithdrawalReportFragment.class);
        assertTrue(Backend.shows(withdrawals.getView(), "Today Data Not Found !"));

        filter(withdrawals, 1, 2026, 12, 1, 2026, 12, 31);
        assertTrue(Backend.shows(withdrawals.getView(), "Txn ID : CW1001"));
        assertTrue(Backend.shows(withdrawals.getView(), "Transcation : 1"));
    }

    @Test
    public void matmCwReportListsTheWithdrawalsOfTheDates() {
        HistoryActivity history = history();
        MatmCwReportFragment withdrawals = report(history, "M-ATM CW Report", MatmCwReportFragment.class);
        // This page words its empty-today message differently from the other reports.
        assertTrue(Backend.shows(withdrawals.getView(), "No data found for today?"));

        filter(withdrawals, 1, 2026, 12, 1, 2026, 12, 31);
        assertTrue(Backend.shows(withdrawals.getView(), "Txn ID : MC1001"));
        assertTrue(Backend.shows(withdrawals.getView(), "2000/-"));
    }

    @Test
    public void matmCwReportBarsShowTheShareOfSuccessesAndFailures() throws Exception {
        org.json.JSONArray transactions = Backend.server().seed.getJSONArray("transactions");
        // Adds a failed withdrawal beside the seeded one in the range. One success and one failure
        // out of 2 give 50 on each bar.
        transactions.put(new org.json.JSONObject("{Member_Id: ICP1001, Service: 'MATM CW', Date: '2026-12-12', Time: '17:00:00',"
                + " Amount: '1000', Status: Failed, Transaction_Id: MC1002, Bank: 'HDFC Bank'}"));
        try {
            HistoryActivity history = history();
            MatmCwReportFragment withdrawals = report(history, "M-ATM CW Report", MatmCwReportFragment.class);
            filter(withdrawals, 2, 2026, 12, 1, 2026, 12, 31);
            assertEquals(50, withdrawals.totalSuccessProgress.getProgress());
            assertEquals(50, withdrawals.totalFailProgress.getProgress());
        } finally {
            // Removes the appended row, the last entry, so the seed is as before.
            transactions.remove(transactions.length() - 1);
        }
    }

    @Test
    public void cashWithdrawalReportTakesATotalWithAThousandsSeparator() {
        // Keeps the plain endpoint and wraps it: its answer is computed as before, then the total
        // 3000 is rewritten as "3,000". The page must show that total as given and still list the
        // row.
        StubServer.Endpoint plain = Backend.server().endpoint("cashwithdrawalhistory.aspx");
        Backend.server().on("cashwithdrawalhistory.aspx", params -> {
            org.json.JSONObject answer = (org.json.JSONObject) plain.answer(params);
            return answer.put("Total_CashWithdrawal_Amount", answer.getString("Total_CashWithdrawal_Amount").replace("3000", "3,000"));
        });
        try {
            HistoryActivity history = history();
            CashWithdrawalReportFragment withdrawals = report(history, "Cash Withdrawal Report", CashWithdrawalReportFragment.class);
            filter(withdrawals, 1, 2026, 12, 1, 2026, 12, 31);
            assertEquals("3,000/-", withdrawals.totalAmountText.getText().toString());
            assertTrue(Backend.shows(withdrawals.getView(), "Txn ID : CW1001"));
        } finally {
            // Puts the plain endpoint back for later tests.
            Backend.server().on("cashwithdrawalhistory.aspx", plain);
        }
    }

    @Test
    public void paymentHistoriesListThePaymentsOfTheDates() {
        // BBPS and Insurance History: one page each, with its own endpoint, date and apply listeners.
        String[][] reports = {{"BBPS History", "Jaipur Vidyut Vitran (K123456789)"}, {"Insurance History", "LIC (POL778899)"}};
        HistoryActivity history = history();
        for (String[] report : reports) {
            PaymentHistoryPage payments = report(history, report[0], PaymentHistoryPage.class);
            assertTrue(Backend.shows(payments.getView(), "Today Data Not Found !"));

            filter(payments, 1, 2026, 12, 1, 2026, 12, 31);
            assertTrue(Backend.shows(payments.getView(), report[1]));
            // Back to the grid before the next report is tapped.
            history.onBackPressed();
            Backend.idleUntil(() -> !(page(history) instanceof PaymentHistoryPage));
        }
    }

    @Test
    public void dmtHistoryListsTheTransfersAndShowsAReceipt() throws Exception {
        HistoryActivity history = history();
        DmtHistoryFragment transfers = report(history, "DMT History", DmtHistoryFragment.class);
        // One transfer falls in this range. Its receipt icon opens a dialog, and the wait is for
        // that dialog's bank details.
        filter(transfers, 1, 2026, 11, 1, 2026, 11, 30);
        assertTrue(Backend.shows(transfers.getView(), "Customer Name : Pooja Verma"));
        transfers.recyclerView.getChildAt(0).findViewById(R.id.img_receipt_dmt).performClick();
        Backend.awaitText(history, "ICIC0000789");
        // the account's holder is the beneficiary, not the sender
        assertEquals("Pooja Verma", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_account_holder_name_dmt)).getText().toString());

        // Shared as an image through the app's file provider: a file: address throws on Android 7+.
        MainActivityTest.settle();
        // Prepares the file provider through another test class's helper before the share button
        // builds the image.
        DistributorKycTest.freshFileProvider();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_share_dmt).performClick();
        // The started activity is a chooser, and the send intent it wraps is read from
        // EXTRA_INTENT.
        android.content.Intent send = shadowOf(history).getNextStartedActivity().getParcelableExtra(android.content.Intent.EXTRA_INTENT);
        assertEquals("content", ((android.net.Uri) send.getParcelableExtra(android.content.Intent.EXTRA_STREAM)).getScheme());
    }

    @Test
    public void miniStatementHistoryListsTheStatementsOfTheDates() {
        HistoryActivity history = history();
        // The grid opens this report by its name with the trailing space that the code matches.
        MiniStatementHistoryFragment statements = report(history, "Mini Statement History ", MiniStatementHistoryFragment.class);
        // A range of a single day.
        filter(statements, 1, 2026, 12, 13, 2026, 12, 13);
        assertTrue(Backend.shows(statements.getView(), "Canara Bank"));
        assertTrue(Backend.shows(statements.getView(), "15320.75"));
    }

    @Test
    public void hathwayReportListsTheBillsOfTheDates() {
        HistoryActivity history = history();
        // This report opens on DateRangeFragment, which report() accepts because it is a
        // PaymentHistoryPage.
        DateRangeFragment bills = report(history, "Hathway Report", DateRangeFragment.class);
        filter(bills, 1, 2026, 12, 1, 2026, 12, 1);
        assertTrue(Backend.shows(bills.getView(), "Hathway Broadband (HW4455)"));
    }

    @Test
    public void dthHistoryListsTheRechargesOfTheDates() {
        HistoryActivity history = history();
        DthHistoryFragment recharges = report(history, "DTH History", DthHistoryFragment.class);
        filter(recharges, 1, 2026, 12, 1, 2026, 12, 2);
        assertTrue(Backend.shows(recharges.getView(), "Dish TV (1502233445)"));
    }

    @Test
    public void ticketSearchWithoutAFromDateAsksForIt() {
        HistoryActivity history = history();
        RaiseIssueFragment tickets = tickets(history);

        // Only the to date is picked. The search refuses with "Select From Date", keeps the sheet
        // open and leaves the two loaded tickets in place.
        tickets.raiseFab.performClick();
        BottomSheetDialog sheet = tickets.bottomSheetDialog;
        pickDate(sheet.findViewById(R.id.lay_to_date), 2026, 12, 10);
        sheet.findViewById(R.id.btn_search).performClick();
        Backend.awaitText(history, "Select From Date");
        assertTrue(sheet.isShowing());
        assertEquals(2, tickets.issueList.size());

        // pulled offline: the spinner stops
        pullOffline(tickets);
        assertFalse(tickets.swipeRefresh.isRefreshing());
    }

    @Test
    public void retailerNotificationBadgeOpensTicketsAndTheirDetail() {
        // The badge is on the template 4 home: the signed-in retailer's home, opened again in that template.
        SignIn.as("9876543210");
        // Set after sign-in, so the template 4 home loads 2 unread notifications.
        Backend.server().memberByMobile("9876543210").unreadNotifications = 2;
        // the template-1 home's answers are not for the template-4 home opened next
        network.VolleySingleton.getRequestQueue(RuntimeEnvironment.getApplication()).cancelAll(request -> true);
        // userType is static; "4" makes a MainActivity built directly take template 4. The finally
        // block sets it back to "1".
        AepsHelper.userType = "4";
        try {
            MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
            Backend.idleUntil(() -> AepsHelper.notificationCount.equals("2"));
            home.findViewById(R.id.lay_notification_badge).performClick();
            Backend.idleUntil(() -> home.getSupportFragmentManager().findFragmentById(R.id.uiContainer) instanceof RaiseIssueFragment
                    && ((RaiseIssueFragment) home.getSupportFragmentManager().findFragmentById(R.id.uiContainer)).issueList.size() == 2);
            RaiseIssueFragment tickets = (RaiseIssueFragment) home.getSupportFragmentManager().findFragmentById(R.id.uiContainer);
            Backend.idleUntil(() -> tickets.recyclerView.getChildCount() > 0);
            // Opening the tickets from the badge sets the home title to the report's name.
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
        // This page is not a PaymentHistoryPage, so it is opened with tapReport and waited on
        // through its own fields.
        tapReport(history, "M-ATM BE Report");
        Backend.idleUntil(() -> page(history) instanceof MicroAtmHistoryFragment && ((MicroAtmHistoryFragment) page(history)).errorView.isShown());
        MicroAtmHistoryFragment enquiries = (MicroAtmHistoryFragment) page(history);
        assertTrue(Backend.shows(enquiries.getView(), "Today Data Not Found !"));

        // The sheet's from and to layouts are fields of the fragment and are picked directly; the
        // search button is found in the sheet.
        enquiries.fab.performClick();
        BottomSheetDialog sheet = enquiries.sheetDialog;
        pickDate(enquiries.fromDateLayout, 2026, 12, 1);
        pickDate(enquiries.toDateLayout, 2026, 12, 31);
        sheet.findViewById(R.id.btn_search_micro_atm_be_history).performClick();
        // One enquiry falls in the range.
        Backend.idleUntil(() -> enquiries.items.size() == 1 && enquiries.recyclerView.getChildCount() == 1);
        assertTrue(Backend.shows(enquiries.getView(), "Balance : 7420.00"));
        assertTrue(Backend.shows(enquiries.getView(), "( Total Record's - 1 )"));

        // Pulled offline, or while the server fails: the spinner stops.
        pullOffline(enquiries);
        assertFalse(enquiries.swipeRefresh.isRefreshing());
        // The endpoint is swapped for one that throws, so the refresh gets a failed request
        // instead of data; finally puts the original back.
        StubServer.Endpoint report = Backend.server().endpoint("microatmtransreportapi.aspx");
        Backend.server().on("microatmtransreportapi.aspx", params -> {
            throw new IllegalStateException("down");
        });
        try {
            // Calls onRefresh as a swipe would and waits until the indicator stops.
            enquiries.onRefresh();
            Backend.idleUntil(() -> !enquiries.swipeRefresh.isRefreshing());
        } finally {
            Backend.server().on("microatmtransreportapi.aspx", report);
        }
    }
}
