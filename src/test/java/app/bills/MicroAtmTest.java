/*
 * Drives the micro-ATM screen end to end under Robolectric. Each test signs in as the retailer,
 * opens the tile and fills the withdrawal or balance-enquiry form. It then lets
 * MicroAtmLoginScreen build its result, hands that result back to the home activity, and checks
 * the receipt dialog, the wallet and the server's transactions list. remember() snapshots the
 * wallet and transaction count and plants a last known GPS fix before each test. restore() trims
 * the list back to that count and puts the wallet back, so each test must only append. transact()
 * needs open() first, because it reads the pending result request from the screen's activity.
 */
package app.bills;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import app.util.AepsHelper;
import com.bravavel.icpdigital.Backend;
import com.bravavel.icpdigital.R;
import com.bravavel.icpdigital.SignIn;
import com.bravavel.icpdigital.activity.HistoryActivity;
import com.bravavel.icpdigital.activity.MainActivity;
import com.bravavel.icpdigital.activity.MainActivityTest;
import com.fingpay.microatmsdk.MicroAtmLoginScreen;
import java.math.BigDecimal;
import java.time.LocalDate;
import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import stubserver.Member;

/** The micro-ATM screen from the retailer's services grid, with the Fingpay stand-in and the server's record. */
@RunWith(RobolectricTestRunner.class)
public class MicroAtmTest {

    /**
     * Mobile number of the member whose wallet and transactions the tests change.
     */
    static final String RETAILER = "9876543210";

    Member member;
    /**
     * Wallet balance before the test; a withdrawal is checked against it and restore writes it
     * back.
     */
    BigDecimal wallet;
    /**
     * Length of the transactions array before the test; new records are expected from this index
     * on, and restore cuts the array back to it.
     */
    int recorded;

    /**
     * Looks the array up on every call, so counts and removals act on the server's current list
     * rather than on one fetched earlier.
     */
    static JSONArray transactions() {
        return Backend.server().seed.optJSONArray("transactions");
    }

    @Before
    public void remember() {
        // A static field, so it is reset here rather than carried over from an earlier test.
        AepsHelper.deviceUniqueId = "";
        member = Backend.server().memberByMobile(RETAILER);
        wallet = member.wallet;
        recorded = transactions().length();
        // A GPS fix stamped with the current time; the first test expects exactly these
        // coordinates in the request intent sent to the micro-ATM activity.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(26.9124);
        fix.setLongitude(75.7873);
        fix.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    @After
    public void restore() {
        Backend.idleUntil(() -> true);
        // Other tests read today's reports: the transactions made here go again.
        while (transactions().length() > recorded) {
            // Removes from the end only, so just the records appended after remember's snapshot
            // go.
            transactions().remove(transactions().length() - 1);
        }
        // Puts back the BigDecimal captured before the test, undoing a withdrawal's credit.
        member.wallet = wallet;
    }

    static MicroAtmFragment open() {
        return openTile("Micro ATM");
    }

    /** Signs in, the home in its services template (4), and taps the service's tile; returns its screen. */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T openTile(String title) {
        // The resulting home is reachable afterwards only through the returned fragment's
        // getActivity().
        MainActivity home = MainActivityTest.ready(MainActivityTest.home("4"));
        SignIn.openService(home, title);
        // Waits for isResumed as well as the tag lookup, so the form is not touched while the
        // fragment transaction is still pending.
        Backend.idleUntil(() -> home.getSupportFragmentManager().findFragmentByTag(title) != null
                && home.getSupportFragmentManager().findFragmentByTag(title).isResumed());
        // Unchecked cast: the caller's type parameter decides the class, and a wrong one fails
        // only where the result is used.
        return (T) home.getSupportFragmentManager().findFragmentByTag(title);
    }

    /** A finger tap on the grid cell that shows the title. */
    static void tap(RecyclerView grid, String title) {
        // Only children already laid out are searched, so the wanted tile must be on screen; the
        // history test scrolls to it first.
        for (int i = 0; i < grid.getChildCount(); i++) {
            View tile = grid.getChildAt(i);
            if (((TextView) tile.findViewById(R.id.txt_title)).getText().toString().equals(title)) {
                long now = SystemClock.uptimeMillis();
                // The tile's centre in the grid's own coordinates, since getLeft and getTop are
                // relative to the grid that receives the events. A tile at left 0, width 200, top
                // 300 and height 100 is tapped at (100, 350).
                float x = tile.getLeft() + tile.getWidth() / 2f, y = tile.getTop() + tile.getHeight() / 2f;
                // A down, then an up 50 ms later at the same point, which reads as a click rather
                // than a drag or a long press.
                grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
                grid.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
    }

    /** Fills the service's form and proceeds; the Fingpay stand-in answers; returns the request it got. */
    static Intent transact(MicroAtmFragment screen, int service, String amount) {
        screen.serviceRadioGroup.check(service);
        // Any id other than the withdrawal one gets the balance-enquiry form.
        View form = service == R.id.rb_cw ? screen.cwLayout : screen.beLayout;
        // Only withdrawal has an amount field; the balance-enquiry calls pass null, which is never
        // read.
        if (service == R.id.rb_cw) {
            screen.cwAmountInput.setText(amount);
        }
        ((EditText) form.findViewById(service == R.id.rb_cw ? R.id.edt_mobile_number_cw_micro_atm : R.id.edt_mobile_number_be_micro_atm)).setText("9123456780");
        ((EditText) form.findViewById(service == R.id.rb_cw ? R.id.edt_remark_cw_micro_atm : R.id.edt_remark_be_micro_atm)).setText("counter");
        form.findViewById(service == R.id.rb_cw ? R.id.btn_proceed_cw_micro_atm : R.id.btn_proceed_be_micro_atm).performClick();
        Activity home = screen.getActivity();
        // Takes the request off the shadow's queue, so a later transact sees only starts made
        // after this one.
        ShadowActivity.IntentForResult request = shadowOf(home).getNextStartedActivityForResult();
        // Creating the activity from the request lets it set its own result code and intent in
        // onCreate. receiveResult then delivers them to the home as if the user had come back from
        // it.
        Activity fingpay = Robolectric.buildActivity(MicroAtmLoginScreen.class, request.intent).create().get();
        shadowOf(home).receiveResult(request.intent, shadowOf(fingpay).getResultCode(), shadowOf(fingpay).getResultIntent());
        // Returned so a test can inspect the extras the screen put in the request.
        return request.intent;
    }

    @Test
    public void withdrawalAndBalanceEnquiryReachTheirReceiptsAndAreRecorded() {
        MicroAtmFragment screen = open();
        Intent request = transact(screen, R.id.rb_cw, "500");
        assertEquals(26.9124, request.getDoubleExtra("LATITUDE", 0), 1e-9);
        assertEquals(75.7873, request.getDoubleExtra("LONGITUDE", 0), 1e-9);
        assertTrue(screen.cwReceiptDialog.isShowing());
        // The receipt shows the amount as a double, 500 appearing as 500.0.
        assertTrue(Backend.shows(screen.cwReceiptDialog.getWindow().getDecorView(), "500.0"));
        // The record is written after the receipt appears, so the test waits for exactly one new
        // entry before checking the wallet.
        Backend.idleUntil(() -> transactions().length() == recorded + 1);
        // A withdrawal credits the wallet by its amount: a starting balance B ends at B + 500.
        assertEquals(wallet.add(new BigDecimal(500)), member.wallet);

        // Closes the first receipt so the balance enquiry starts from the bare form.
        screen.cwReceiptDialog.dismiss();
        transact(screen, R.id.rb_be, null);
        assertTrue(screen.beReceiptDialog.isShowing());
        assertTrue(Backend.shows(screen.beReceiptDialog.getWindow().getDecorView(), screen.rrn));
        Backend.idleUntil(() -> transactions().length() == recorded + 2);
        // The balance enquiry's record sits at index recorded + 1, right after the withdrawal's.
        assertEquals("MATM BE", transactions().optJSONObject(recorded + 1).optString("Service"));
    }

    @Test
    public void failedWithdrawalShowsTheErrorAndIsNotRecorded() {
        MicroAtmFragment screen = open();
        transact(screen, R.id.rb_cw, "99999999");
        Backend.awaitText(screen.getActivity(), "Insufficient balance");
        // The failed withdrawal left the transaction count at the snapshot.
        assertEquals(recorded, transactions().length());
    }

    @Test
    public void historyListsTheEnquiriesAndItsDateFilterNarrowsThem() {
        MicroAtmFragment screen = open();
        transact(screen, R.id.rb_be, null);
        Backend.idleUntil(() -> transactions().length() == recorded + 1);

        // The home's boom menu, its fourth button (History).
        Activity home = screen.getActivity();
        home.findViewById(R.id.bmb3).performClick();
        ViewGroup decor = (ViewGroup) home.getWindow().getDecorView();
        // The menu is taken as the newest child of the decor view. Its first child holds the rows
        // of buttons, and the first button of row 1 is clicked.
        ViewGroup rows = (ViewGroup) ((ViewGroup) decor.getChildAt(decor.getChildCount() - 1)).getChildAt(0);
        ((ViewGroup) rows.getChildAt(1)).getChildAt(0).performClick();
        HistoryActivity history = (HistoryActivity) SignIn.home(home);
        RecyclerView grid = history.findViewById(R.id.grid_history);
        Backend.idleUntil(() -> grid.getAdapter() != null && grid.getChildCount() > 0);
        // Scrolls to every position whose url equals the report title, so its tile is laid out
        // before tap searches the grid's children.
        for (int position = 0; position < history.items.size(); position++) {
            if (history.items.get(position).url.equals("M-ATM BE Report")) {
                grid.scrollToPosition(position);
            }
        }
        // Lets the scroll and layout run before the tap.
        shadowOf(Looper.getMainLooper()).idle();
        tap(grid, "M-ATM BE Report");
        Backend.idleUntil(() -> history.getSupportFragmentManager().findFragmentById(R.id.fram_layout) instanceof MicroAtmHistoryFragment);
        MicroAtmHistoryFragment enquiries = (MicroAtmHistoryFragment) history.getSupportFragmentManager().findFragmentById(R.id.fram_layout);
        Backend.idleUntil(() -> enquiries.items.size() == 1);

        LocalDate today = LocalDate.now();
        // The wider range also brings in an entry the server held before this test.
        filter(enquiries, LocalDate.of(2026, 12, 1), today);
        Backend.idleUntil(() -> enquiries.items.size() == 2);
        filter(enquiries, LocalDate.of(2026, 12, 1), LocalDate.of(2026, 12, 10));
        // Waits until both the adapter's list and the laid-out rows show one entry before reading
        // the text.
        Backend.idleUntil(() -> enquiries.items.size() == 1 && enquiries.recyclerView.getChildCount() == 1);
        assertTrue(Backend.shows(enquiries.getView(), "Balance : 7420.00"));
    }

    static void filter(MicroAtmHistoryFragment page, LocalDate from, LocalDate to) {
        // The fab opens the search sheet. Both dates are picked, then the sheet's search button
        // sends the query.
        page.fab.performClick();
        pick(page.fromDateLayout, from);
        pick(page.toDateLayout, to);
        page.sheetDialog.findViewById(R.id.btn_search_micro_atm_be_history).performClick();
    }

    static void pick(View field, LocalDate date) {
        field.performClick();
        // Expects the field's click to have shown a DatePickerDialog as the latest dialog.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based and LocalDate's are one-based, so March, month value 3,
        // is set as 2.
        picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        // The positive button passes the date to the dialog's listener, which fills the field;
        // idling the looper lets that land before the next pick.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
