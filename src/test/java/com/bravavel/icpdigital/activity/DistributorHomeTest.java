/*
 * Drives the distributor home under Robolectric against the StubServer from Backend. Each test
 * signs in by mobile number and waits on the main looper until the activity's menus, wallet
 * balance and KYC status are filled. The static helpers home, tap, titles and boom are shared with
 * the KYC and money tests, which open pages through the same grid taps. tap and titles read only
 * the rows the RecyclerView has attached, so a title that is not laid out is not found. A test
 * that changes a member on the server sets it back in a finally block.
 */
package com.bravavel.icpdigital.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.bills.FundTransferFragment;
import app.bills.ProfileFragment;
import app.util.AepsHelper;
import com.bravavel.icpdigital.Backend;
import com.bravavel.icpdigital.R;
import com.bravavel.icpdigital.SignIn;
import com.nightonke.boommenu.BoomButtons.BoomButton;
import com.nightonke.boommenu.BoomMenuButton;
import com.squareup.picasso.PicassoProvider;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import stubserver.Member;
import stubserver.StubServer;

/** The distributor home, reached by signing in from FirstActivity: menus by role, KYC gate, profile. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class DistributorHomeTest {

    /**
     * Server from Backend; the KYC test below changes one of its member records directly and reads
     * it back.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = Backend.server();
        // Android creates the library's provider at start; Robolectric leaves it to the test.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /** Signs in from the app's start as the member; waits until the home shows its menus, wallet and KYC state. */
    static MainDistributerActivity home(String mobile) {
        // a fresh app process knows no KYC state yet
        AepsHelper.approvalStatus = "";
        // SignIn.as returns the activity reached after sign-in, but its data arrive later from the
        // server, so the home is not ready when this returns.
        MainDistributerActivity home = SignIn.as(mobile);
        // Ready means both title arrays are set, the wallet text carries the rupee sign of a
        // loaded balance, and approvalStatus is no longer the empty value reset above. Without
        // that reset, the previous test's status would end this wait early.
        Backend.idleUntil(() -> home.serviceTitles != null && home.shortcutTitles != null
                && home.walletBalanceText.getText().toString().startsWith("\u20B9") && !AepsHelper.approvalStatus.isEmpty());
        return home;
    }

    /** A finger's tap on the item of the list that shows the title. */
    static void tap(RecyclerView list, String title) {
        // Runs pending main-looper work first, so the list has laid out its latest rows before
        // they are searched.
        shadowOf(Looper.getMainLooper()).idle();
        // Only attached children are searched; a title outside them ends in the AssertionError
        // below.
        for (int i = 0; i < list.getChildCount(); i++) {
            View item = list.getChildAt(i);
            if (title.equals(((TextView) item.findViewById(R.id.txt_title)).getText().toString())) {
                // The touch lands at the item's centre in the list's coordinates. For example, an
                // item spanning left 0 to 360 and top 100 to 200 is hit at (180, 150).
                float x = item.getLeft() + item.getWidth() / 2f;
                float y = item.getTop() + item.getHeight() / 2f;
                long down = SystemClock.uptimeMillis();
                // A down and an up 50 ms apart at one point go through the RecyclerView itself, so
                // its touch handling sees a real tap rather than a performClick on the row.
                list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
                list.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
                // Idles again so the work the tap posted to the main thread runs before the caller
                // checks the result.
                shadowOf(Looper.getMainLooper()).idle();
                // Stops at the first match, so with duplicate titles the lowest-indexed attached
                // row is tapped.
                return;
            }
        }
        throw new AssertionError("no item " + title);
    }

    /**
     * Titles of the attached rows in child order; DistributorMoneyTest uses it to decide whether a
     * page sits in the services grid or the shortcuts.
     */
    static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.txt_title)).getText().toString());
        }
        return titles;
    }

    /** Opens the boom menu and picks the piece. */
    static void boom(MainDistributerActivity home, int piece) {
        BoomMenuButton bmb = home.findViewById(R.id.bmb_distributer);
        bmb.performClick();
        List<BoomButton> buttons = new ArrayList<>();
        // The pieces are searched for in the whole decor view tree after the click has opened the
        // menu.
        collect(home.getWindow().getDecorView(), buttons);
        // Exactly six pieces are expected; piece 1 opens the page tagged My Profile in the profile
        // test.
        assertEquals(6, buttons.size());
        buttons.get(piece).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first walk that adds BoomButtons in child order. It does not descend into a
     * BoomButton, so views inside one are never collected.
     */
    private static void collect(View view, List<BoomButton> into) {
        if (view instanceof BoomButton) {
            into.add((BoomButton) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    @Test
    public void distributorHomeShowsBannerMenusNewsWalletAndTokens() {
        MainDistributerActivity home = home("9876500001");
        // News and banner slides are not part of the readiness that home waits for, so they get
        // their own wait.
        Backend.idleUntil(() -> home.newsText.getText().length() > 0 && home.sliderAdapter.getCount() > 0);

        assertEquals("ICP Digital", home.titleText.getText().toString());
        assertEquals("\u20B9 50000.00", home.walletBalanceText.getText().toString());
        assertEquals("Token : 25", home.totalTokenText.getText().toString());
        assertEquals(View.VISIBLE, home.cardSlider.getVisibility());
        assertEquals(2, home.sliderAdapter.getCount());
        assertTrue(home.newsText.getText().toString().startsWith("AEPS cash withdrawal"));
        assertTrue(titles(home.servicesRecycler).contains("New Registration"));
        // The shortcut list is compared whole, order included; the state head test shows the
        // self-token entries that this role lacks.
        assertEquals("[Add Money, Raise Ticket Report, Raise Issues]", titles(home.shortcutRecycler).toString());

        // The banner and the tiles show the images that the server lists (Picasso hands them over after a delay).
        Backend.idleUntil(() -> {
            // Each polling round moves the main looper clock 50 ms forward. idle alone runs only
            // tasks already due, so Picasso's delayed deliveries would never fire without it.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            ImageView slide = home.sliderView.findViewById(R.id.img_slider_distributer);
            ImageView icon = home.servicesRecycler.getChildAt(0).findViewById(R.id.img_recharge);
            // The slider may not have attached a page yet, so slide is checked for null before its
            // drawable.
            return slide != null && slide.getDrawable() != null && icon.getDrawable() != null;
        });
    }

    @Test
    public void stateHeadGetsTheStateMenus() {
        MainDistributerActivity home = home("9876500003");

        // The state head's shortcuts insert Self Token Report and Add Self Token between Add Money
        // and Raise Ticket Report.
        assertEquals("Token : 500", home.totalTokenText.getText().toString());
        assertTrue(titles(home.servicesRecycler).contains("All Wallet Request"));
        assertEquals("[Add Money, Self Token Report, Add Self Token, Raise Ticket Report, Raise Issues]",
                titles(home.shortcutRecycler).toString());
    }

    @Test
    public void kycGateBlocksPagesUntilTheKycIsApproved() {
        MainDistributerActivity home = home("9876500002");
        // home already waited for a non-empty approvalStatus, so this is the server's answer for
        // this member.
        assertEquals("Pending", AepsHelper.approvalStatus);

        tap(home.servicesRecycler, "Fund Transfer");
        // The gate shows a message instead of opening the page, so no fragment is added under that
        // title's tag.
        Backend.awaitText(home, "Pending KYC");
        assertNull(home.getSupportFragmentManager().findFragmentByTag("Fund Transfer"));

        // approveKyc changes the server's member record directly; the finally block sets it back
        // to Pending so later tests see the seed state.
        Member member = server.memberByMobile("9876500002");
        try {
            stubserver.DistributorEndpoints.approveKyc(member);
            // each touch of the grid asks the server again
            tap(home.servicesRecycler, "Fund Transfer");
            // The first tap after approval only refreshes approvalStatus. The wait lets that
            // answer land before the second tap, which then opens the page.
            Backend.idleUntil(() -> AepsHelper.approvalStatus.equals("Approved"));
            tap(home.servicesRecycler, "Fund Transfer");
            // Pages are added under their grid title as tag, which is how the tests find the
            // opened fragment.
            assertTrue(home.getSupportFragmentManager().findFragmentByTag("Fund Transfer") instanceof FundTransferFragment);
        } finally {
            member.kycStatus = "Pending";
        }
    }

    @Test
    public void profilePageShowsTheServersData() {
        MainDistributerActivity home = home("9876500001");
        // Piece 1 of the six opens the profile, added under the tag My Profile.
        boom(home, 1);

        ProfileFragment profile = (ProfileFragment) home.getSupportFragmentManager().findFragmentByTag("My Profile");
        assertNotNull(profile);
        // The profile fills after its request returns. The wait is on the name only; the other
        // fields are then read without waits of their own.
        Backend.idleUntil(() -> profile.nameView.getText().toString().equals("Ravi Distributor"));
        assertEquals("ravi@dist.test", profile.emailView.getText().toString());
        assertEquals("9876500001", profile.mobileView.getText().toString());
        assertEquals("5 Tonk Road", profile.addressView.getText().toString());
        assertEquals("Jaipur", profile.cityView.getText().toString());
        assertEquals("302004", profile.pinCodeView.getText().toString());
    }
}
