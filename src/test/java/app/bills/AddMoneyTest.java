/*
 * Drives the Add Money screen under Robolectric against the Backend server and checks the UPI
 * request it sends and the wallet it leaves. Each test records the seed's transaction count and
 * the payer's wallet first, and restore puts both back. pay is the core: it submits the amount and
 * takes the chooser the screen started. It then runs UpiPayActivity on the wrapped intent and
 * hands its result back to the home activity.
 */
package app.bills;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import app.util.AepsHelper;
import com.bravavel.icpdigital.Backend;
import com.bravavel.icpdigital.SignIn;
import com.bravavel.icpdigital.activity.MainDistributerActivity;
import java.math.BigDecimal;
import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import stubserver.Member;
import upiapp.UpiPayActivity;

/** Add Money by UPI from the retailer's services tile and the distributor's shortcut, with the UPI app stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AddMoneyTest {

    static final String DISTRIBUTOR = "9876500001";

    Member member;
    BigDecimal wallet;
    int recorded;

    static JSONArray transactions() {
        return Backend.server().seed.optJSONArray("transactions");
    }

    @Before
    public void remember() {
        // These static fields outlive each test. Clearing them makes the distributor test's wait
        // for a non-empty approval status mean an answer from its own sign-in.
        AepsHelper.deviceUniqueId = "";
        AepsHelper.approvalStatus = "";
        // The seed array is shared by every test, so its length now marks where this test's new
        // entries begin.
        recorded = transactions().length();
        // The device's own app chooser, which Android has and Robolectric leaves to the test.
        ComponentName chooser = new ComponentName("android", "com.android.internal.app.ChooserActivity");
        // Registering the activity and an ACTION_CHOOSER filter in the default category lets an
        // ACTION_CHOOSER intent resolve to it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(chooser);
        IntentFilter filter = new IntentFilter(Intent.ACTION_CHOOSER);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(chooser, filter);
    }

    @After
    public void restore() {
        Backend.idleUntil(() -> true);
        // Removes from the end until the recorded length is back, e.g. recorded 5 with two new
        // entries: indices 6, then 5, are removed.
        while (transactions().length() > recorded) {
            transactions().remove(transactions().length() - 1);
        }
        // member is null in tests that never call payer, so there is no wallet to put back.
        if (member != null) {
            member.wallet = wallet;
        }
    }

    void payer(String mobile) {
        member = Backend.server().memberByMobile(mobile);
        wallet = member.wallet;
    }

    /** The screen as it stands once the admin's UPI account has arrived. */
    static AddMoneyFragment ready(AddMoneyFragment screen) {
        Backend.idleUntil(() -> !screen.upiId.isEmpty());
        return screen;
    }

    /** Types the amount and submits; the UPI app the payer picks answers; returns the payment request it got. */
    static Uri pay(AddMoneyFragment screen, String amount) {
        Activity home = screen.getActivity();
        // Clearing earlier starts first means the for-result start read below is the one this
        // click caused.
        forget(home);
        screen.upiAmountEdit.setText(amount);
        screen.submitUpiButton.performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(home).getNextStartedActivityForResult();
        // If no chooser started, the latest toast text becomes the failure message, showing why
        // the screen refused.
        assertNotNull(ShadowToast.getTextOfLatestToast(), chooser);
        // The chooser carries the UPI intent in EXTRA_INTENT; that inner intent is what a UPI app
        // would receive.
        Intent request = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        Activity upi = Robolectric.buildActivity(UpiPayActivity.class, request).create().get();
        // The result is delivered against the chooser intent, so it matches the request code the
        // screen used and the screen's result handler runs.
        shadowOf(home).receiveResult(chooser.intent, shadowOf(upi).getResultCode(), shadowOf(upi).getResultIntent());
        return request.getData();
    }

    /** Forgets the screens that the sign-in started. */
    static void forget(Activity home) {
        // Each pass takes one entry off the for-result list and one off the plain started list;
        // the loop ends once no for-result start is left.
        while (shadowOf(home).getNextStartedActivityForResult() != null) {
            shadowOf(home).getNextStartedActivity();
        }
    }

    @Test
    public void theAdminUpiAccountIsPaidAndAnUnpaidAnswerLeavesTheWallet() {
        payer(MicroAtmTest.RETAILER);
        AddMoneyFragment screen = ready(MicroAtmTest.openTile("Add Money"));
        Uri request = pay(screen, "100");
        assertEquals("icpdigital@okbank", request.getQueryParameter("pa"));
        assertEquals("ICPDigital", request.getQueryParameter("pn"));
        assertEquals("100", request.getQueryParameter("am"));
        // Without paysNext(true), the UPI app answers unpaid, so the screen shows its failure
        // toast and neither the wallet nor the transaction list may change.
        Backend.idleUntil(() -> "Transcation failed.Please try again".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(wallet, member.wallet);
        assertEquals(recorded, transactions().length());
    }

    @Test
    public void aPaymentTheTestMakesCreditsTheDistributorsWallet() {
        payer(DISTRIBUTOR);
        MainDistributerActivity home = SignIn.as(DISTRIBUTOR);
        // Waits for the shortcut titles and for the approval status that remember cleared, so both
        // come from this sign-in.
        Backend.idleUntil(() -> home.shortcutTitles != null && !AepsHelper.approvalStatus.isEmpty());
        MicroAtmTest.tap(home.shortcutRecycler, "Add Money");
        Backend.idleUntil(() -> home.getSupportFragmentManager().findFragmentByTag("Add Money") != null
                && home.getSupportFragmentManager().findFragmentByTag("Add Money").isResumed());
        AddMoneyFragment screen = ready((AddMoneyFragment) home.getSupportFragmentManager().findFragmentByTag("Add Money"));
        UpiPayActivity.paysNext(true);
        // The finally block sets the UPI app back to unpaid even if pay fails, so later tests are
        // not paid by accident.
        try {
            pay(screen, "250");
        } finally {
            UpiPayActivity.paysNext(false);
        }
        Backend.awaitText(home, "Amount Added Successfully");
        // The server wallet grows by exactly the amount, e.g. 1000 becomes 1250. The balance text
        // is then awaited to contain the new value in plain form.
        assertEquals(wallet.add(new BigDecimal(250)), member.wallet);
        Backend.idleUntil(() -> home.walletBalanceText.getText().toString().contains(member.wallet.toPlainString()));
    }

    @Test
    public void anEmptyAmountIsAskedFor() {
        AddMoneyFragment screen = ready(MicroAtmTest.openTile("Add Money"));
        // Clears sign-in's starts so the null check below sees only what the empty submit started.
        forget(screen.getActivity());
        screen.submitUpiButton.performClick();
        assertEquals("Please Enter Amount", String.valueOf(screen.upiAmountLayout.getError()));
        assertEquals(null, shadowOf(screen.getActivity()).getNextStartedActivityForResult());
    }

    @Test
    public void aSecondUpiPaymentAfterAPaidOneGoesToTheAdminAccountAgain() {
        payer(MicroAtmTest.RETAILER);
        AddMoneyFragment screen = ready(MicroAtmTest.openTile("Add Money"));
        UpiPayActivity.paysNext(true);
        try {
            pay(screen, "100");
        } finally {
            UpiPayActivity.paysNext(false);
        }
        Backend.awaitText(screen.getActivity(), "Amount Added Successfully");
        // Waits for the UPI account again, as ready did, before the second payment builds its
        // request.
        Backend.idleUntil(() -> !screen.upiId.isEmpty());
        Uri second = pay(screen, "200");
        assertEquals("icpdigital@okbank", second.getQueryParameter("pa"));
        assertEquals("ICPDigital", second.getQueryParameter("pn"));
    }
}
