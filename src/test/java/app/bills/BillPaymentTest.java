/*
 * Drives the bill, insurance and IFSC screens under Robolectric against the Backend server. Each
 * test signs in as the retailer and opens its screen from the services grid. Before each test, the
 * retailer's server wallet and the seed's transaction count are recorded; restore puts both back
 * afterwards. The helpers chain: home signs in, open taps a tile and returns the resumed fragment,
 * and pickProvider chooses a biller. fetchAndPay then fetches, pays and checks the wallet, and
 * report opens a history page to find the payment.
 */
package app.bills;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import app.config.ApiConfig;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.bravavel.icpdigital.Backend;
import com.bravavel.icpdigital.R;
import com.bravavel.icpdigital.SignIn;
import com.bravavel.icpdigital.activity.HistoryActivity;
import com.bravavel.icpdigital.activity.MainActivity;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import network.VolleySingleton;
import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import stubserver.Member;

/** Bill payments (BBPS), insurance and IFSC, opened from the retailer's services grid after sign-in. */
@RunWith(RobolectricTestRunner.class)
public class BillPaymentTest {

    static final String RETAILER = "9876543210";

    Member member;
    BigDecimal wallet;
    /**
     * Length of the seed's transactions array when the test started; restore trims back to it.
     */
    int transactions;

    @Before
    public void remember() throws Exception {
        member = Backend.server().memberByMobile(RETAILER);
        wallet = member.wallet;
        transactions = Backend.server().seed.getJSONArray("transactions").length();
    }

    @After
    public void restore() throws Exception {
        // The other tests' reports and wallets see the seed's state again.
        settle();
        // settle runs first, so work the test still has queued reaches the server before the
        // wallet is put back.
        member.wallet = wallet;
        JSONArray kept = Backend.server().seed.getJSONArray("transactions");
        // Removes from the end until the recorded length is back, e.g. 12 recorded and 14 now:
        // indices 13, then 12, are removed.
        while (kept.length() > transactions) {
            kept.remove(kept.length() - 1);
        }
    }

    /** The retailer's home, the offer popup closed, the services grid filled. */
    static MainActivity home() {
        MainActivity home = SignIn.as(RETAILER);
        // The offer popup opens on sign-in and is found by its title view; closing it leaves the
        // services grid reachable.
        SignIn.dialogWith(R.id.txt_title_offer).findViewById(R.id.img_close).performClick();
        Backend.idleUntil(() -> home.servicesFragment.dashboardAdapter != null && home.servicesFragment.utilitiesGrid.getChildCount() > 0);
        return home;
    }

    /** Taps the services tile of the name, as a finger does, and returns the screen it opens. */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T open(MainActivity home, String name) {
        SignIn.openService(home, name);
        // Waits until the fragment tagged with the tile's name is resumed, so its views exist
        // before the test touches them.
        Backend.idleUntil(() -> home.getSupportFragmentManager().findFragmentByTag(name) != null
                && home.getSupportFragmentManager().findFragmentByTag(name).isResumed());
        // The cast to T is unchecked: a wrong type fails with ClassCastException where the caller
        // assigns the result.
        return (T) home.getSupportFragmentManager().findFragmentByTag(name);
    }

    static void tap(View list, View child) {
        long now = SystemClock.uptimeMillis();
        // Centre of the child in the list's coordinates, e.g. left 0, width 300, top 200 and
        // height 100 give (150, 250).
        float x = child.getLeft() + child.getWidth() / 2f, y = child.getTop() + child.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // An UP 50 ms after the DOWN at the same point is well within the long-press timeout, so
        // the list reads it as a click on that child.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Waits for the providers, opens the spinner's search dialog and picks the provider. */
    static void pickProvider(Spinner spinner, String provider) {
        Backend.idleUntil(() -> spinner.getAdapter() != null && spinner.getAdapter().getCount() > 0);
        // performClick opens the searchable spinner's dialog, and its list is then found inside
        // the latest dialog's window.
        spinner.performClick();
        ListView list = findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // The loop does not stop at the first match, so every item equal to the name is clicked.
        // The item-click listener gets a null view, the position, and an id equal to the position.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i).equals(provider)) {
                list.performItemClick(null, i, i);
            }
        }
        // settle lets the spinner's selection handling, and any request it starts, run before the
        // caller continues.
        settle();
    }

    /**
     * Depth-first search in child order that returns the first ListView it meets, or null if the
     * tree has none.
     */
    static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        // The instanceof test sits in the loop condition, so a plain View runs no passes and falls
        // through to null.
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            ListView found = findList(((android.view.ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static void settle() {
        // Twenty rounds of idling the main looper for 25 ms and calling SystemClock.sleep for 25
        // ms. Delayed messages due within about half a second run, and work on other threads gets
        // repeated turns.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(25));
            SystemClock.sleep(25);
        }
    }

    @Test
    public void electricityBillIsFetchedPaidFromTheWalletAndReported() {
        MainActivity home = home();
        ElectricityBillFragment bill = open(home, "Electricity");
        pickProvider(bill.providerSpinner, "Jaipur Vidyut Vitran");
        Backend.idleUntil(() -> "K Number".equals(String.valueOf(bill.field1Layout.getHint())) && bill.field1Layout.isShown());
        bill.field1Input.setText("K210000123");
        bill.fetchButton.performClick();
        Backend.idleUntil(() -> "Proceed to Pay Bill".equals(bill.fetchButton.getText().toString()));
        assertEquals("Ramesh Verma", bill.nameInput.getText().toString());
        assertEquals("2026-12-28", bill.dateInput.getText().toString());
        assertEquals("845.00", bill.amountInput.getText().toString());

        // The expected balance, e.g. 5000.00 minus 845.00 gives 4155.00.
        BigDecimal paid = wallet.subtract(new BigDecimal("845.00"));
        bill.fetchButton.performClick();
        Backend.awaitText(home, "Bill Payment Successful");
        // compareTo ignores scale, so 4155.0 and 4155.00 count as equal where equals would not.
        assertEquals(0, paid.compareTo(member.wallet));
        // The header text is the fixed prefix followed by the balance to two decimals, e.g.
        // 4155.00.
        Backend.idleUntil(() -> home.walletBalanceText.getText().toString().equals("\u20B9 " + paid.setScale(2).toPlainString()));

        // The payment is in today's BBPS report.
        HistoryActivity history = report(home, "BBPS History");
        Backend.idleUntil(() -> Backend.shows(history.getWindow().getDecorView(), "Jaipur Vidyut Vitran (K210000123)"));
    }

    /** Opens the report of the title from History in the drawer (the menu icon first going back home). */
    static HistoryActivity report(MainActivity home, String title) {
        home.findViewById(R.id.navIcon).performClick();
        // settle between the two taps lets the first tap's navigation finish before the drawer is
        // opened.
        settle();
        home.findViewById(R.id.navIcon).performClick();
        home.findViewById(R.id.item3).performClick();
        // The cast to HistoryActivity fails at once if the drawer item led anywhere else.
        HistoryActivity history = (HistoryActivity) SignIn.home(home);
        RecyclerView grid = history.findViewById(R.id.grid_history);
        Backend.idleUntil(() -> grid.getChildCount() > 0);
        // The grid is a RecyclerView, so only rows near the scroll position have views. Scrolling
        // to the item whose url equals the title makes its row exist before the tap loop looks for
        // it.
        for (int i = 0; i < history.items.size(); i++) {
            if (history.items.get(i).url.equals(title)) {
                grid.scrollToPosition(i);
            }
        }
        settle();
        for (int i = 0; i < grid.getChildCount(); i++) {
            // Matches the row by its shown title and taps it with a synthetic touch, so the row's
            // own touch handling runs.
            if (((TextView) grid.getChildAt(i).findViewById(R.id.txt_title)).getText().toString().equals(title)) {
                tap(grid, grid.getChildAt(i));
            }
        }
        return history;
    }

    /** Types the consumer number, fetches the bill, pays it; the server's wallet loses the amount. */
    void fetchAndPay(MainActivity home, TextView button, android.widget.EditText field, String kno, String amount) {
        // before is taken at the call, not at test start, so successive payments chain: 10000.00
        // less 612.00 leaves 9388.00 for the next check.
        BigDecimal before = member.wallet;
        field.setText(kno);
        button.performClick();
        // The same button fetches first and then, once its text reads Proceed to Pay Bill, pays on
        // the second click.
        Backend.idleUntil(() -> "Proceed to Pay Bill".equals(button.getText().toString()));
        button.performClick();
        Backend.awaitText(home, "Bill Payment Successful");
        assertEquals(0, before.subtract(new BigDecimal(amount)).compareTo(member.wallet));
    }

    @Test
    public void everyOtherBillTypeListsItsProvidersAndFieldsAndPays() {
        // 10000.00 covers the six bills, which total 4391.50 and leave 5608.50; restore puts the
        // seed wallet back afterwards.
        member.wallet = new BigDecimal("10000.00");
        MainActivity home = home();
        GasFragment gas = open(home, "Gas");
        pickProvider(gas.providerSpinner, "Indraprastha Gas");
        Backend.idleUntil(() -> "BP Number".equals(String.valueOf(gas.field1Layout.getHint())) && gas.field1Layout.isShown());
        fetchAndPay(home, gas.payButton, gas.field1Input, "5000123456", "612.00");
        WaterBillFragment water = open(home, "Water");
        pickProvider(water.searchableSpinner, "Delhi Jal Board");
        Backend.idleUntil(() -> "K Number".equals(String.valueOf(water.field1.getHint())) && water.field1.isShown());
        fetchAndPay(home, water.getBillButton, water.fieldInput1, "KNO7700112", "410.00");
        BroadbandFragment broadband = open(home, "Broadband");
        pickProvider(broadband.sp_select_provider, "ACT Fibernet");
        Backend.idleUntil(() -> "Account Number".equals(String.valueOf(broadband.til_field_1.getHint())) && broadband.til_field_1.isShown());
        fetchAndPay(home, broadband.button1, broadband.edt_field_1, "ACT100200", "999.00");
        HathwayBillFragment hathway = open(home, "Hathway");
        pickProvider(hathway.providerSpinner, "Hathway Broadband");
        Backend.idleUntil(() -> "Customer ID".equals(String.valueOf(hathway.field1Layout.getHint())) && hathway.field1Layout.isShown());
        fetchAndPay(home, hathway.getBillButton, hathway.field1Input, "HW556677", "550.00");
        BillPaymentFragment fastag = open(home, "FASTag");
        pickProvider(fastag.providerSpinner, "ICICI Bank FASTag");
        Backend.idleUntil(() -> "Vehicle Number".equals(String.valueOf(fastag.field1Layout.getHint())) && fastag.field1Layout.isShown());
        fetchAndPay(home, fastag.submitButton, fastag.field1Edit, "RJ14CA1234", "500.00");

        // A biller with two fields asks for both.
        ElectricityBillFragment bill = open(home, "Electricity");
        pickProvider(bill.providerSpinner, "Tata Power Delhi");
        Backend.idleUntil(() -> "Mobile Number".equals(String.valueOf(bill.field2Layout.getHint())) && bill.field2Layout.isShown());
        // The second field is filled before fetchAndPay types the first and clicks, so the fetch
        // carries both.
        bill.field2Input.setText("9876500011");
        fetchAndPay(home, bill.fetchButton, bill.field1Input, "60001234567", "1320.50");

        // The Hathway bill is in today's Hathway report.
        HistoryActivity history = report(home, "Hathway Report");
        Backend.idleUntil(() -> Backend.shows(history.getWindow().getDecorView(), "Hathway Broadband (HW556677)"));
    }

    @Test
    public void wrongConsumerNumberGetsTheServerMessage() {
        MainActivity home = home();
        GasFragment gas = open(home, "Gas");
        pickProvider(gas.providerSpinner, "Indraprastha Gas");
        Backend.idleUntil(() -> gas.field1Layout.isShown());
        gas.field1Input.setText("1111111111");
        gas.payButton.performClick();
        Backend.awaitText(home, "Invalid Consumer Number, please check and try again");
        // A refused fetch leaves the button on Get Bill, so nothing can be paid.
        assertEquals("Get Bill", gas.payButton.getText().toString());
    }

    @Test
    public void zeroBillShowsTheBannerAndIsNotPaid() {
        MainActivity home = home();
        ElectricityBillFragment bill = open(home, "Electricity");
        pickProvider(bill.providerSpinner, "Jaipur Vidyut Vitran");
        Backend.idleUntil(() -> bill.field1Layout.isShown());
        bill.field1Input.setText("K210000999");
        bill.fetchButton.performClick();
        Backend.idleUntil(() -> "0.00".equals(bill.amountInput.getText().toString()));
        bill.fetchButton.performClick();
        // Pressing the button on a zero amount shows a message instead of paying; the wallet is
        // compared with its start value by compareTo.
        Backend.awaitText(home, "Your Bill Amount is 0, this is not payable...");
        assertEquals(0, wallet.compareTo(member.wallet));
    }

    @Test
    public void insurancePageLoadsForTheMember() throws Exception {
        MainActivity home = home();
        InsuranceEnrollmentFragment insurance = open(home, "Insurance");
        String url = shadowOf(insurance.webView).getLastLoadedUrl();
        // The page url joins the configured base url and the member id. The test then opens that
        // url with java.net.URL to check the page actually served.
        assertEquals(ApiConfig.baseUrl + "InsuranceEnrollmentapi.aspx?&memberid=" + member.memberId, url);
        try (InputStream page = new URL(url).openStream()) {
            String text = new String(page.readAllBytes(), StandardCharsets.UTF_8);
            // The page text is the failure message, so a mismatch shows what was served.
            assertTrue(text, text.contains("Insurance Enrollment") && text.contains(member.memberId));
        }
    }

    @Test
    public void ifscLookupShowsTheBankAndAnUnknownCodeTheMessage() {
        MainActivity home = home();
        IfscVerificationFragment ifsc = open(home, "IFSC Verification");
        ifsc.ifscInput.setText("HDFC0000001");
        ifsc.verifyButton.performClick();
        Backend.idleUntil(() -> ifsc.detailLayout.isShown());
        assertEquals("HDFC Bank", ifsc.bankNameText.getText().toString());
        assertEquals("Sandoz House", ifsc.branchNameText.getText().toString());
        assertEquals("Mumbai", ifsc.cityText.getText().toString());

        ifsc.ifscInput.setText("ABCD0000000");
        ifsc.verifyButton.performClick();
        Backend.awaitText(home, "Invalid IFSC Code");
        // An unknown code hides the details panel that the known code showed.
        assertTrue(!ifsc.detailLayout.isShown());
    }

    /** The requests that the app queues from now on, until the test ends. */
    List<Request<?>> queued() {
        // Listens on the same process-wide queue the app uses and records each request at
        // REQUEST_QUEUED. The list is copy-on-write, so iterating it while a request is added does
        // not throw.
        List<Request<?>> queued = new CopyOnWriteArrayList<>();
        RequestQueue.RequestEventListener listener = (request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) {
                queued.add(request);
            }
        };
        RequestQueue queue = VolleySingleton.getRequestQueue(RuntimeEnvironment.getApplication());
        queue.addRequestEventListener(listener);
        // stopListening is replaced so that the @After method removes this listener; the queue
        // outlives the test, and a leftover listener would keep recording.
        stopListening = () -> queue.removeRequestEventListener(listener);
        return queued;
    }

    /**
     * A no-op by default, so forgetRequests does nothing in tests that never call queued.
     */
    Runnable stopListening = () -> { };

    @After
    public void forgetRequests() {
        stopListening.run();
    }

    @Test
    public void aWaterOrHathwayPaymentThatTimesOutIsNotSentAgain() {
        // The raised wallet covers both payments, 275.00 and 450.00.
        member.wallet = new BigDecimal("10000.00");
        MainActivity home = home();
        WaterBillFragment water = open(home, "Water");
        pickProvider(water.searchableSpinner, "Delhi Jal Board");
        Backend.idleUntil(() -> water.field1.isShown());
        // Runs the fetch and payment inside Backend.sentOnce for bbpsbillpay.aspx, so the check
        // covers the request the payment sends.
        Backend.sentOnce("bbpsbillpay.aspx", () -> fetchAndPay(home, water.getBillButton, water.fieldInput1, "KNO7700113", "275.00"));
        HathwayBillFragment hathway = open(home, "Hathway");
        pickProvider(hathway.providerSpinner, "Hathway Broadband");
        Backend.idleUntil(() -> hathway.field1Layout.isShown());
        Backend.sentOnce("bbpsbillpay.aspx", () -> fetchAndPay(home, hathway.getBillButton, hathway.field1Input, "HW556678", "450.00"));
    }

    /** Fetches a two-field bill, then changes the second field: the button fetches again, and nothing is paid. */
    void changedSecondFieldFetchesAgain(MainActivity home, TextView button, TextView first, TextView second, String kno, String mobile) {
        first.setText(kno);
        second.setText(mobile);
        button.performClick();
        Backend.idleUntil(() -> "Proceed to Pay Bill".equals(button.getText().toString()));
        // Editing the second field after the fetch turns the button back to Get Bill without a
        // click, so the fetched bill cannot be paid with new details.
        second.setText("9876500099");
        assertEquals("Get Bill", button.getText().toString());
        button.performClick();
        // The refetch with the changed mobile number ends in the server's message. Dismissing the
        // dialog keeps the next fetch's dialog the latest one.
        Backend.awaitText(home, "Invalid Consumer Number");
        ShadowDialog.getLatestDialog().dismiss();
        // Compared with the wallet recorded at test start, because nothing in this helper pays.
        assertEquals(0, wallet.compareTo(member.wallet));
    }

    @Test
    public void editingTheSecondFieldAfterTheFetchFetchesTheBillAgain() {
        MainActivity home = home();
        ElectricityBillFragment bill = open(home, "Electricity");
        pickProvider(bill.providerSpinner, "Tata Power Delhi");
        Backend.idleUntil(() -> bill.field2Layout.isShown());
        changedSecondFieldFetchesAgain(home, bill.fetchButton, bill.field1Input, bill.field2Input, "60001234567", "9876500011");
        HathwayBillFragment hathway = open(home, "Hathway");
        pickProvider(hathway.providerSpinner, "Hathway Digital TV");
        Backend.idleUntil(() -> hathway.field2Layout.isShown());
        changedSecondFieldFetchesAgain(home, hathway.getBillButton, hathway.field1Input, hathway.field2Input, "HWTV1001", "9876500022");
        BillPaymentFragment fastag = open(home, "FASTag");
        pickProvider(fastag.providerSpinner, "Paytm FASTag");
        Backend.idleUntil(() -> fastag.field2Layout.isShown());
        changedSecondFieldFetchesAgain(home, fastag.submitButton, fastag.field1Edit, fastag.field2Edit, "DL01AB1234", "9876500033");
    }

    @Test
    public void aOneFieldBroadbandProviderAfterATwoFieldOneSendsNoMobileNumber() {
        // Listening starts before sign-in, so every request from here on is in the list.
        List<Request<?>> queued = queued();
        MainActivity home = home();
        BroadbandFragment broadband = open(home, "Broadband");
        pickProvider(broadband.sp_select_provider, "Airtel Xstream Fiber");
        Backend.idleUntil(() -> broadband.til_field_2.isShown());
        broadband.edt_field_1.setText("AF778899");
        broadband.edt_field_2.setText("9876500044");
        broadband.button1.performClick();
        Backend.idleUntil(() -> "Proceed to Pay Bill".equals(broadband.button1.getText().toString()));
        // Switching to a one-field biller leaves the mobile number typed above in edt_field_2, yet
        // the fetch must not send it.
        pickProvider(broadband.sp_select_provider, "ACT Fibernet");
        broadband.edt_field_1.setText("ACT100200");
        broadband.button1.performClick();
        Backend.idleUntil(() -> "Proceed to Pay Bill".equals(broadband.button1.getText().toString()));
        String fetch = "";
        for (Request<?> request : queued) {
            // Keeps the url of the last bbpsrequest.aspx request queued, which is the fetch for
            // the one-field biller.
            fetch = request.getUrl().contains("bbpsrequest.aspx") ? request.getUrl() : fetch;
        }
        // Optional1 and Optional2 must both be empty, and the url serves as the failure message.
        assertTrue(fetch, fetch.contains("&kno=ACT100200&board_code=ACT&Optional1=&Optional2="));
    }
}
