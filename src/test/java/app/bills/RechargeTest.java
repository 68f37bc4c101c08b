/*
 * Exercises the mobile and landline recharge screens under Robolectric after a full sign-in from
 * FirstActivity through the OTP dialog. open() builds MainActivity and keeps its controller in
 * home. Later steps read started intents from it and pause or resume it around BrowsePlanActivity,
 * so browsePlans() needs open() first. until() pumps the main looper in 25 ms steps against a
 * wall-clock deadline. rows() reads each plans tab's list so tabs of different classes can be
 * compared, and Contacts answers the contact picker's query with a fixed row.
 */
package app.bills;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import app.kyc.model.KycFormData;
import app.util.AepsHelper;
import com.bravavel.icpdigital.Backend;
import com.bravavel.icpdigital.R;
import com.bravavel.icpdigital.SignIn;
import com.bravavel.icpdigital.activity.BrowsePlanActivity;
import com.bravavel.icpdigital.activity.FirstActivity;
import com.bravavel.icpdigital.activity.MainActivity;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Mobile and landline recharge, reached as the retailer from the app's start through the services grid. */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest {

    static final String RETAILER = "9876543210";

    /**
     * Set by open(); it stays null until a test has signed in, so peeks and pause or resume calls
     * must come after that.
     */
    ActivityController<MainActivity> home;

    @Before
    public void freshProcess() {
        // Static helper state is reset so neither a device id nor a granted contact permission
        // carries over from another test.
        AepsHelper.deviceUniqueId = "";
        AepsHelper.contactPermissionGranted = false;
    }

    @After
    public void settle() {
        // The condition never holds, so this always idles the looper for the full second, letting
        // late answers and dialogs finish before the next test.
        until(() -> false, 1000);
    }

    @Test
    public void numberShowsOperatorAndCircle() {
        RechargeFragment page = (RechargeFragment) open("Mobile Recharge");
        // A full number starts the operator lookup; operatorSet turns true once the answer has
        // been applied to the screen.
        page.numberField.setText("9876501234");
        until(() -> page.operatorSet, 10_000);
        assertEquals("Airtel", page.operatorView.getText().toString());
        assertEquals("Rajasthan", page.circleView.getText().toString());
        assertEquals("22", page.selectedCircleCode);
    }

    @Test
    public void emptyOrShortNumberIsRefused() {
        RechargeFragment page = (RechargeFragment) open("Mobile Recharge");
        // Browse Plans with an empty field sets the first error; a five-digit number then gets the
        // length error instead.
        page.browsePlanView.performClick();
        assertEquals("Enter Mobile Number", page.numberLayout.getError().toString());
        page.numberField.setText("98765");
        page.browsePlanView.performClick();
        assertEquals("Enter 10-Digit Mobile Number", page.numberLayout.getError().toString());
        // Neither refused attempt started an activity.
        assertTrue(shadowOf(home.get()).peekNextStartedActivity() == null);
    }

    @Test
    public void plansListedPerTabAndCategory() {
        BrowsePlanActivity plans = browsePlans((RechargeFragment) open("Mobile Recharge"));
        assertEquals("Airtel", plans.titleText.getText().toString());
        // One expected list of plan amounts per tab, in tab order; the sixth tab is expected to be
        // empty.
        List<List<String>> expected = Arrays.asList(Arrays.asList("Rs 299", "Rs 719"), Arrays.asList("Rs 49"),
                Arrays.asList("Rs 100"), Arrays.asList("Rs 58"), Arrays.asList("Rs 500"), Arrays.<String>asList());
        for (int tab = 0; tab < 6; tab++) {
            plans.viewPager.setCurrentItem(tab);
            List<KycFormData> rows = rows(plans.pagerAdapter.getItem(tab));
            List<String> amounts = new ArrayList<>();
            // Copied to a local because the lambda needs an effectively final value.
            int count = expected.get(tab).size();
            // Waits for the expected row count with no progress dialog showing, so a tab that is
            // still loading is not compared.
            until(() -> rows.size() == count && ShadowDialog.getShownDialogs().stream()
                    .noneMatch(d -> d instanceof ProgressDialog && d.isShowing()), 10_000);
            rows.forEach(row -> amounts.add(row.amount));
            // The tab's title becomes the failure message, naming which tab differs.
            assertEquals(plans.pagerAdapter.getPageTitle(tab).toString(), expected.get(tab), amounts);
        }
    }

    @Test
    public void chosenPlanFillsTheAmount() {
        RechargeFragment page = (RechargeFragment) open("Mobile Recharge");
        BrowsePlanActivity plans = browsePlans(page);
        // Tab 0 holds PopularFragment; position 1 is its second plan.
        RecyclerView list = ((PopularFragment) plans.pagerAdapter.getItem(0)).recyclerView;
        // The view holder exists only once the list has loaded and been laid out.
        until(() -> list.findViewHolderForAdapterPosition(1) != null, 10_000);
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("\u20B9 719", ((TextView) row.findViewById(R.id.txt_amount)).getText().toString());
        row.findViewById(R.id.txt_select).performClick();
        assertTrue(plans.isFinishing());
        // browsePlans paused the home, so it is resumed before the field is read, as it would be
        // on returning.
        home.resume();
        assertEquals("719", page.amountField.getText().toString());
    }

    @Test
    public void aPlanOfOverAThousandFillsItsWholeAmount() {
        RechargeFragment page = (RechargeFragment) open("Mobile Recharge");
        // A second number series, whose operator code browsePlans checks against JO.
        BrowsePlanActivity plans = browsePlans(page, "7000501234", "JO");
        RecyclerView list = ((PopularFragment) plans.pagerAdapter.getItem(0)).recyclerView;
        until(() -> list.findViewHolderForAdapterPosition(1) != null, 10_000);
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("\u20B9 1199", ((TextView) row.findViewById(R.id.txt_amount)).getText().toString());
        row.findViewById(R.id.txt_select).performClick();
        home.resume();
        // The whole four-digit amount reaches the field, with no separator or cut: 1199 stays
        // 1199.
        assertEquals("1199", page.amountField.getText().toString());
    }

    @Test
    public void anOperatorWithoutPlansLeavesNoLoaderUp() {
        BrowsePlanActivity plans = browsePlans((RechargeFragment) open("Mobile Recharge"), "9868001234", "MT");
        for (int tab = 0; tab < 3; tab++) {
            plans.viewPager.setCurrentItem(tab);
            // Waits up to five seconds per tab; the assertion then names the tab if a progress
            // dialog is still up.
            until(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()), 5_000);
            assertTrue(plans.pagerAdapter.getPageTitle(tab).toString(),
                    ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
        }
    }

    @Test
    public void landlineTakesContactAndOperator() {
        // Registers Contacts under the contacts authority so the picker's result URI is answered
        // by it.
        Robolectric.buildContentProvider(Contacts.class).create(ContactsContract.AUTHORITY);
        // Granting on the application shadow lets the screen's permission check pass without a
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_CONTACTS);
        LandlineRechargeFragment page = (LandlineRechargeFragment) open("Landline Recharge");
        // Drains the activity starts left from sign-in, so the next one seen is the picker's.
        while (shadowOf(home.get()).getNextStartedActivityForResult() != null) {
            // the sign-in's starts, already handled
        }
        page.contactImage.performClick();
        until(() -> shadowOf(home.get()).peekNextStartedActivityForResult() != null, 10_000);
        Intent pick = shadowOf(home.get()).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A phone URI with row id 1; Contacts answers any URI with the same row.
        Uri contact = Uri.withAppendedPath(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, "1");
        shadowOf(home.get()).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(contact));
        // The number reaches the field without its prefix or spaces: "+91 141 2345678" becomes
        // 1412345678.
        assertEquals("1412345678", page.numberField.getText().toString());

        page.operatorView.performClick();
        // The operator field opens a list dialog, and item 1 is chosen from it.
        AlertDialog operators = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(operators.getListView()).performItemClick(1);
        assertEquals("BSNL Landline", page.operatorView.getText().toString());
    }

    /** The phone book as the contact picker's answer reads it: one landline number. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Columns follow the caller's projection, and the row fills them in order, number then
            // type. MatrixCursor rejects a row whose length differs from the column count.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{"+91 141 2345678", ContactsContract.CommonDataKinds.Phone.TYPE_HOME});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // The provider serves queries only: no type, and the write methods change nothing.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Signs in as the retailer, closes the offer popup and taps the services tile; returns its screen. */
    Fragment open(String tile) {
        // Password and TPIN for the retailer bring up the OTP dialog; its field must be shown
        // before the server's OTP for this number is typed.
        FirstActivity first = SignIn.start();
        Dialog otp = SignIn.passwordAndTpin(first, Backend.server().memberByMobile(RETAILER));
        Backend.idleUntil(() -> otp.findViewById(R.id.edt_otp).isShown());
        SignIn.type(otp, R.id.edt_otp, Backend.server().otpOf(RETAILER));
        SignIn.tap(otp, R.id.btn_verify_otp);
        // The static user type is set before the home is built from the intent FirstActivity
        // started.
        AepsHelper.userType = "4";
        Backend.idleUntil(() -> shadowOf(first).peekNextStartedActivity() != null);
        // setup() takes the home through create, start and resume.
        home = Robolectric.buildActivity(MainActivity.class, shadowOf(first).getNextStartedActivity()).setup();
        MainActivity main = home.get();
        // The offer popup is closed before the services tile is tapped.
        SignIn.dialogWith(R.id.txt_title_offer).findViewById(R.id.img_close).performClick();
        SignIn.openService(main, tile);
        until(() -> main.getSupportFragmentManager().findFragmentByTag(tile) != null
                && main.getSupportFragmentManager().findFragmentByTag(tile).isResumed(), 10_000);
        return main.getSupportFragmentManager().findFragmentByTag(tile);
    }

    /** A number of a known series, then "Browse Plans": the plan screen for its operator and circle. */
    BrowsePlanActivity browsePlans(RechargeFragment page) {
        // Defaults to a number whose operator code is expected to be AT.
        return browsePlans(page, "9876501234", "AT");
    }

    BrowsePlanActivity browsePlans(RechargeFragment page, String number, String operator) {
        page.numberField.setText(number);
        until(() -> page.operatorSet, 10_000);
        page.browsePlanView.performClick();
        // Takes the intent started by Browse Plans and checks the operator code it carries.
        Intent intent = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(operator, intent.getStringExtra("operator_code"));
        // Pauses the home as leaving it would, then builds and sets up the plan screen from the
        // same intent.
        home.pause();
        return Robolectric.buildActivity(BrowsePlanActivity.class, intent).setup().get();
    }

    static List<KycFormData> rows(Fragment tab) {
        // TalktimeFragment is read through planList; every other tab must have a public field
        // named plans, found by reflection.
        if (tab instanceof TalktimeFragment) {
            return ((TalktimeFragment) tab).planList;
        }
        try {
            // getField sees only public fields; a missing one becomes an AssertionError, and the
            // cast to the list type is unchecked.
            return (List<KycFormData>) tab.getClass().getField("plans").get(tab);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper (answers, frames) until the condition holds or the time is up. */
    static void until(BooleanSupplier done, long millis) {
        // The deadline is in wall time. Each round advances the looper by 25 ms and also sleeps 10
        // ms, so answers from other threads can arrive; 10_000 allows at most about a thousand
        // rounds.
        long deadline = System.currentTimeMillis() + millis;
        // The condition is checked first, so one already true returns at once. A timeout returns
        // silently, and the caller's next assertion fails instead.
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Keeps the interrupt flag set; the loop still runs until the condition holds or
                // the deadline passes.
                Thread.currentThread().interrupt();
            }
        }
    }
}
