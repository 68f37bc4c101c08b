/*
 * Drives the retailer home screen end to end under Robolectric. Each test signs in through the
 * login flow, starts MainActivity in one of five layout templates chosen by AepsHelper.userType,
 * and checks both the screen and the Member record that the in-process Backend changes. Setup
 * copies the member's password, name, address and wallet, and teardown settles pending answers
 * before writing them back, so a test that changes the server leaves the next test its starting
 * state. The helpers at the end find fragments by tag, tap boom-menu buttons, run the main looper
 * with real sleeps so network answers land, and search view trees for text.
 */
package com.bravavel.icpdigital.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import app.bills.ImagePickerFragment;
import app.bills.PasswordChangeClickListener;
import app.bills.ChangePasswordFragment;
import app.bills.RaiseIssueFragment;
import app.util.AepsHelper;
import com.bravavel.icpdigital.Backend;
import com.bravavel.icpdigital.R;
import com.bravavel.icpdigital.SignIn;
import com.nightonke.boommenu.BoomButtons.BoomButton;
import com.nightonke.boommenu.BoomMenuButton;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import network.VolleySingleton;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import stubserver.Member;

/** The retailer home after sign-in: header, services grid, menu pages, mute, logout. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The mobile number of the one member that home() signs in and every test checks.
     */
    static final String RETAILER = "9876543210";

    /**
     * The live server-side record that the app's requests change, so assertions read its fields
     * directly after a call.
     */
    Member member;
    String password, name, address;
    BigDecimal wallet;

    @Before
    public void remember() {
        // As in a fresh process: the statics that an earlier test's returning sign-in set stay
        // across Robolectric tests, and a first sign-in leaves this one as it finds it.
        AepsHelper.deviceUniqueId = "";
        // The fields are read before the test body runs, so they hold the member's state as the
        // previous test's restore left it.
        member = Backend.server().memberByMobile(RETAILER);
        password = member.password;
        name = member.name;
        address = member.address;
        // BigDecimal is immutable, so keeping the reference is enough; tests assign a new value
        // (as add does) rather than change this one.
        wallet = member.wallet;
    }

    @After
    public void restore() {
        // Answers still in flight arrive now, not in the next test's sandbox.
        settle();
        // Restoring only after settle matters: an update answered late would otherwise rewrite
        // these fields after they were put back.
        member.password = password;
        member.name = name;
        member.address = address;
        member.wallet = wallet;
    }

    @Test
    public void headerShowsServerWalletNewsAndCount() {
        // The chained assignment sets the server's count and keeps the same number for the badge
        // check.
        int unread = member.unreadNotifications = 2;
        MainActivity home = ready(home("4"));
        // setScale(2) without a rounding mode needs at most two decimal places in the wallet; for
        // example, 1250.5 becomes "1250.50" after the currency prefix.
        String wallet = "\u20B9 " + member.wallet.setScale(2).toPlainString();
        // All three values come from separate asynchronous answers, so idleUntil polls until they
        // hold together.
        Backend.idleUntil(() -> wallet.equals(home.walletBalanceText3.getText().toString())
                && home.newsText.getText().toString().contains("AEPS cash withdrawal")
                && String.valueOf(unread).equals(home.notificationCountText.getText().toString()));

        // The badge opens the tickets report and marks the notifications read on the server.
        home.notificationBadgeLayout.performClick();
        // The wait covers the fragment, the server-side reset to zero and the badge text, because
        // the read-marking call finishes after the click.
        Backend.idleUntil(() -> home.getSupportFragmentManager().findFragmentByTag("Raise Ticket Report") != null
                && member.unreadNotifications == 0 && "0".equals(home.notificationCountText.getText().toString()));
    }

    @Test
    public void everyTemplateShowsWalletAndServices() {
        MainActivity home = home("1");
        // Template "1" reuses the home from sign-in. The other templates finish it and build a new
        // activity, because the template is read at start.
        for (String template : new String[]{"1", "2", "3", "4", "5"}) {
            if (!template.equals("1")) {
                // Settling before finish lets the old activity's requests complete instead of
                // landing during the next build.
                settle();
                home.finish();
                AepsHelper.userType = template;
                home = Robolectric.buildActivity(MainActivity.class).setup().get();
            }
            // A final copy for the lambda, since home is reassigned on each pass.
            MainActivity shown = home;
            // Each template has its own wallet view, picked by template number minus one; for
            // example, "3" gives index 2, walletBalanceText2, and "5" gives walletBalanceText5.
            TextView wallet = new TextView[]{home.walletBalanceText, home.walletBalanceText1, home.walletBalanceText2,
                    home.walletBalanceText3, home.walletBalanceText5}[Integer.parseInt(template) - 1];
            Backend.idleUntil(() -> wallet.getText().toString().startsWith("\u20B9") && shown.newsText.getText().length() > 0
                    && shown.servicesFragment.dashboardAdapter != null && shown.servicesFragment.shortcutAdapter != null);
            // The grid must show the same dashboard adapter instance, not just any adapter.
            assertEquals(home.servicesFragment.dashboardAdapter, home.servicesFragment.utilitiesGrid.getAdapter());
        }
    }

    @Test
    public void offerPopupAndServiceTileOpenTheirScreens() {
        MainActivity home = home("4");
        // The offer popup opens on its own when the home starts, with no tap needed.
        Dialog offer = SignIn.dialogWith(R.id.txt_title_offer);
        assertEquals("Festive Cashback", ((TextView) offer.findViewById(R.id.txt_title_offer)).getText().toString());
        offer.findViewById(R.id.img_close).performClick();
        assertFalse(offer.isShowing());

        RecyclerView grid = home.servicesFragment.utilitiesGrid;
        Backend.idleUntil(() -> home.servicesFragment.dashboardAdapter != null);
        // Settling lets the grid lay out its children; before that, getChildAt(0) can be null.
        settle();
        // A real down/up pair goes through the grid's touch handling instead of calling
        // performClick on the child.
        tap(grid, grid.getChildAt(0));
        Backend.idleUntil(() -> home.getSupportFragmentManager().findFragmentByTag("Raise Ticket Report") instanceof RaiseIssueFragment);
        assertEquals("Raise Ticket Report", home.headText3.getText().toString());
    }

    @Test
    public void profileUpdateIsSavedOnServer() {
        MainActivity home = ready(home("4"));
        // Boom index 1 opens the Profile page, as the tag lookup below confirms.
        pick(home, 1);
        ImagePickerFragment page = (ImagePickerFragment) page(home, "Profile");
        // The inputs are filled from a profile answer, so the test waits for the address to
        // arrive.
        Backend.idleUntil(() -> member.address.equals(page.addressInput.getText().toString()));
        // The server's full name is split across the first and last name fields and joins back
        // with one space.
        assertEquals(member.name, page.firstNameInput.getText() + " " + page.lastNameInput.getText());

        // No photo yet: the page asks for one and sends nothing.
        page.updateButton.performClick();
        // The prompt is looked for anywhere in the activity's window, and no request is expected.
        assertTrue(holds(home.getWindow().getDecorView(), "Select Profile Photo"));

        page.firstNameInput.setText("Asha");
        page.lastNameInput.setText("Verma");
        page.addressInput.setText("14 MI Road");

        // Photo from the camera.
        page.profileImage.performClick();
        AlertDialog source = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 1 of the source chooser is the camera entry, which starts an activity for a result.
        shadowOf(source.getListView()).performItemClick(1);
        Intent shot = shadowOf(home).getNextStartedActivityForResult().intent;
        // An 8×8 bitmap under "data" is the result that the page reads as the camera photo.
        Intent data = new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        shadowOf(home).receiveResult(shot, Activity.RESULT_OK, data);
        // Handling the result must record a photo path, or the next update would ask for a photo
        // again.
        assertFalse(page.photoPath.isEmpty());

        page.updateButton.performClick();
        Backend.idleUntil(() -> dialogSays("Profile Updated Successfully"));
        assertEquals("Asha Verma", member.name);
        assertEquals("14 MI Road", member.address);
        // Non-empty photo bytes show that the image travelled with the update.
        assertTrue(member.photo.length > 0);
    }

    @Test
    public void passwordChangeTakesEffectAtNextSignIn() {
        MainActivity home = ready(home("4"));
        pick(home, 5);
        ChangePasswordFragment page = (ChangePasswordFragment) page(home, "Password");
        List<String> urls = new ArrayList<>();
        // Records the URL of every request that finishes on the app's queue, for the check below.
        VolleySingleton.getRequestQueue(home).addRequestFinishedListener(request -> urls.add(request.getUrl()));
        // The original password copied in setup, which the server still holds at this point.
        page.oldPasswordInput.setText(password);
        page.newPasswordInput.setText("asha@456");
        page.confirmPasswordInput.setText("asha@456");
        page.changePasswordButton.performClick();
        Backend.idleUntil(() -> dialogSays("Password Changed Successfully"));
        assertEquals("asha@456", member.password);
        // The passwords travel in the request's body; its URL, which logs keep, holds neither.
        assertTrue(urls.toString().contains("changepasswodapi.aspx") && !urls.toString().contains("Password="));

        // After logout, the next sign-in refuses the old password and takes the new one.
        pick(home, 8);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Lets the logout call finish before reading which activity was started next.
        settle();
        assertEquals(FirstActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        FirstActivity first = SignIn.start();
        SignIn.enterMobile(first, RETAILER);
        Dialog dialog = SignIn.dialogWith(R.id.edt_password);
        SignIn.type(dialog, R.id.edt_password, password);
        SignIn.tap(dialog, R.id.btn_login_password);
        // The server now refuses the password copied in setup.
        Backend.idleUntil(() -> dialogSays("Invalid Mobile Number Or Password"));
        SignIn.type(dialog, R.id.edt_password, "asha@456");
        SignIn.tap(dialog, R.id.btn_login_password);
        Dialog tpin = SignIn.dialogWith(R.id.edt_t_pin);
        SignIn.type(tpin, R.id.edt_t_pin, member.tpin);
        SignIn.tap(tpin, R.id.btn_verify_t_pin);
        // The OTP field appears only after the T-PIN is accepted.
        Backend.idleUntil(() -> tpin.findViewById(R.id.edt_otp).isShown());
        SignIn.type(tpin, R.id.edt_otp, Backend.server().otpOf(RETAILER));
        SignIn.tap(tpin, R.id.btn_verify_otp);
        assertTrue(SignIn.home(first) instanceof MainActivity);
    }

    @Test
    public void wrongOldPasswordOrConfirmationIsRefused() {
        MainActivity home = ready(home("4"));
        pick(home, 5);
        ChangePasswordFragment page = (ChangePasswordFragment) page(home, "Password");
        page.oldPasswordInput.setText("not-it");
        page.newPasswordInput.setText("asha@456");
        // a confirmation in other letter case is not the same password
        page.confirmPasswordInput.setText("ASHA@456");
        page.changePasswordButton.performClick();
        // The mismatch is caught on the page before any request, and the comparison is
        // case-sensitive.
        assertEquals("Password Not Match", String.valueOf(page.confirmPasswordLayout.getError()));
        page.confirmPasswordInput.setText("asha@456");
        page.changePasswordButton.performClick();
        // With the confirmation corrected, the server rejects the wrong old password, and the
        // stored password stays the same.
        Backend.idleUntil(() -> dialogSays("Old Password Not Match"));
        assertEquals(password, member.password);

        // The new-password-only change closes its loader when its call fails (the stand-in has no Newpassword.aspx).
        new PasswordChangeClickListener(page).onClick(page.changePasswordButton);
        // The latest dialog right after the click is the loader that the listener opened.
        Dialog loader = ShadowDialog.getLatestDialog();
        Backend.idleUntil(() -> !loader.isShowing());
    }

    @Test
    public void walletHelpAboutAndHistoryOpen() {
        MainActivity home = ready(home("4"));
        Backend.idleUntil(() -> home.walletBalanceText3.getText().length() > 0);
        // A credit on the server: the page shows the amount of the wallet answer that its opening asks for.
        member.wallet = wallet.add(new BigDecimal("778.50"));
        pick(home, 2);
        // The page shows the bare amount, while the header adds the currency prefix.
        TextView balance = page(home, "Wallet").getView().findViewById(R.id.txt_wallet_balance_page);
        // The header refreshes from the same wallet answer.
        Backend.idleUntil(() -> ("\u20B9 " + member.wallet.setScale(2).toPlainString()).equals(home.walletBalanceText3.getText().toString()));
        assertEquals(member.wallet.setScale(2).toPlainString(), balance.getText().toString());

        pick(home, 6);
        assertTrue(page(home, "Help").getView().findViewById(R.id.txt_help_support).isShown());

        pick(home, 7);
        View about = page(home, "About").getView();
        Backend.idleUntil(() -> "ICP Digital".equals(((TextView) about.findViewById(R.id.txt_company_name_about)).getText().toString()));
        assertEquals(member.name, ((TextView) about.findViewById(R.id.txt_name_about)).getText().toString());
        assertEquals("Retailer", ((TextView) about.findViewById(R.id.txt_member_type_about)).getText().toString());

        pick(home, 3);
        // History opens as a separate activity, not as a fragment page.
        assertEquals(HistoryActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backReturnsHomeThenAsksBeforeExit() {
        MainActivity home = ready(home("4"));
        pick(home, 2);
        page(home, "Wallet");
        // The first back press from a page returns to the services page and resets the header
        // title.
        home.onBackPressed();
        Backend.idleUntil(() -> home.servicesFragment.isVisible());
        assertEquals("ICP Digital", home.headText3.getText().toString());
        // On the home page, one back press leaves the activity running, and a second one finishes
        // it.
        home.onBackPressed();
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void muteIsStoredAndAppliedAtNextStart() {
        MainActivity home = ready(home("4"));
        AudioManager audio = (AudioManager) home.getSystemService(Context.AUDIO_SERVICE);
        pick(home, 4);
        home.voiceUpImage.performClick();
        // The choice is stored in prefs under voice_status, which the next start reads.
        assertEquals("mute", home.prefs.getString("voice_status", ""));
        assertTrue(audio.isStreamMute(AudioManager.STREAM_MUSIC));
        home.cancelButton.performClick();

        // The next start of the home reads the stored choice: unmuted sound comes back muted.
        audio.setStreamMute(AudioManager.STREAM_MUSIC, false);
        settle();
        // A new activity reads the stored "mute" at start and mutes the music stream again.
        MainActivity again = ready(Robolectric.buildActivity(MainActivity.class).setup().get());
        assertTrue(audio.isStreamMute(AudioManager.STREAM_MUSIC));

        pick(again, 4);
        // Turning the volume down here clears the mute and stores "un_mute".
        again.voiceDownImage.performClick();
        assertEquals("un_mute", again.prefs.getString("voice_status", ""));
        assertFalse(audio.isStreamMute(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void logoutEndsServerSession() {
        MainActivity home = ready(home("4"));
        // Sign-in records a session device on the server, and logout must clear it.
        assertFalse(member.sessionDevice.isEmpty());
        pick(home, 8);
        android.app.AlertDialog confirm = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        // In this confirmation dialog, the negative button is the one that logs out.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Backend.idleUntil(() -> member.sessionDevice.isEmpty());
        assertEquals(FirstActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // Logout also removes the stored password from prefs.
        assertFalse(home.prefs.contains("password"));
    }

    @Test
    public void template2HomeItemClosesTheDrawer() {
        MainActivity home = ready(home("2"));
        settle();
        // Opening without animation, followed by settle, lets the drawer listener set menuOpen.
        home.drawerLayout.openDrawer(home.shapedNavigationView, false);
        settle();
        assertTrue(home.menuOpen);
        home.shapedNavigationView.getMenu().performIdentifierAction(R.id.action_home, 0);
        settle();
        assertTrue(home.servicesFragment.isVisible());

        // From Wallet, Home goes back to the home page.
        for (int item : new int[]{R.id.action_wallet, R.id.action_home}) {
            home.drawerLayout.openDrawer(home.shapedNavigationView, false);
            settle();
            home.shapedNavigationView.getMenu().performIdentifierAction(item, 0);
            settle();
        }
        assertTrue(home.servicesFragment.isVisible());
        // Coming back to home also puts back the shared home title in template 2's header.
        assertEquals(AepsHelper.homeTitle, home.headText1.getText().toString());
    }

    @Test
    public void template1DrawerAndTemplate5MenuOpenPages() {
        MainActivity home = ready(home("1"));
        // Template 1 uses its own drawer, opened by the menu icon instead of the boom menu.
        home.menuIcon.performClick();
        assertTrue(home.menuOpen);
        home.item2Layout.performClick();
        page(home, "Wallet");
        assertEquals(home.getString(R.string.Wallet), home.headText.getText().toString());

        settle();
        home.finish();
        AepsHelper.userType = "5";
        MainActivity five = ready(Robolectric.buildActivity(MainActivity.class).setup().get());
        five.floatingNavigationView.performClick();
        android.view.MenuItem about = null;
        // Searches by title so the test does not depend on item order; the last matching item
        // wins.
        for (int i = 0; i < five.floatingNavigationView.getMenu().size(); i++) {
            if ("About Us".contentEquals(five.floatingNavigationView.getMenu().getItem(i).getTitle())) {
                about = five.floatingNavigationView.getMenu().getItem(i);
            }
        }
        five.floatingNavigationView.getMenu().performIdentifierAction(about.getItemId(), 0);
        page(five, "About");
        assertEquals("About Us", five.headText5.getText().toString());
    }

    /**
     * The first sign-in (on the template 1 login screen), then the home in the given template: the
     * home reads AepsHelper.userType when it starts.
     */
    public static MainActivity home(String template) {
        // Every call runs a full password, T-PIN and OTP sign-in, so each test starts with a new
        // server session.
        Member member = Backend.server().memberByMobile(RETAILER);
        FirstActivity first = SignIn.start();
        Dialog otp = SignIn.passwordAndTpin(first, member);
        Backend.idleUntil(() -> otp.findViewById(R.id.edt_otp).isShown());
        SignIn.type(otp, R.id.edt_otp, Backend.server().otpOf(RETAILER));
        SignIn.tap(otp, R.id.btn_verify_otp);
        // Set before SignIn.home returns the started home, which reads the value when it starts.
        AepsHelper.userType = template;
        return (MainActivity) SignIn.home(first);
    }

    /** Closes the offer popup that the home shows at start, as a person does before using it. */
    public static MainActivity ready(MainActivity home) {
        // Assumes the popup is showing; dialogWith locates it by its title view.
        Dialog offer = SignIn.dialogWith(R.id.txt_title_offer);
        offer.findViewById(R.id.img_close).performClick();
        return home;
    }

    /** Opens the template 4 boom menu and taps its index-th button. */
    static void pick(MainActivity home, int index) {
        // Only template 4 has this boom menu, so pick works on template 4 homes only.
        BoomMenuButton boom = home.findViewById(R.id.bmb3);
        boom.performClick();
        List<BoomButton> buttons = new ArrayList<>();
        // The buttons are collected from the whole window after the menu opens, depth first, so
        // index follows their order in the view tree.
        collect(home.getWindow().getDecorView(), buttons);
        buttons.get(index).performClick();
        // Runs the work that the click posted, such as a fragment transaction, before the caller
        // looks for the page.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search that keeps BoomButtons and does not look inside them.
     */
    static void collect(View view, List<BoomButton> into) {
        if (view instanceof BoomButton) {
            into.add((BoomButton) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    static androidx.fragment.app.Fragment page(MainActivity home, String tag) {
        // Waits for the fragment to be resumed, not just added, so getView and its children are
        // ready for the caller.
        Backend.idleUntil(() -> home.getSupportFragmentManager().findFragmentByTag(tag) != null
                && home.getSupportFragmentManager().findFragmentByTag(tag).isResumed());
        androidx.fragment.app.Fragment page = home.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(page);
        return page;
    }

    /** Lets the answers in flight arrive and the frames (layout, animations) run. */
    static void settle() {
        // 40 rounds of 25 ms advance about one second of looper time. The real sleep gives
        // background threads time to post their answers to the main looper.
        for (int i = 0; i < 40; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(25));
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                // Keeps the interrupt flag set for the caller instead of swallowing it.
                Thread.currentThread().interrupt();
            }
        }
    }

    /** A finger tap on the child, as the RecyclerView gets it. */
    static void tap(RecyclerView list, View child) {
        long now = SystemClock.uptimeMillis();
        // The centre of the child in the list's coordinates; for example, left 0 and width 200
        // give x = 100.
        float x = child.getLeft() + child.getWidth() / 2f;
        float y = child.getTop() + child.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event is stamped 50 ms after the down, at the same point.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** True when a shown dialog holds a text with the words. */
    static boolean dialogSays(String words) {
        // The shown-dialogs list can still hold dialogs that were dismissed, hence the isShowing
        // check.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && holds(dialog.getWindow().getDecorView(), words)) {
                return true;
            }
        }
        return false;
    }

    static boolean holds(View view, String words) {
        // EditTexts are skipped so text the test typed cannot match; other TextViews match on a
        // substring.
        if (view instanceof TextView && !(view instanceof EditText)) {
            return ((TextView) view).getText().toString().contains(words);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (holds(((ViewGroup) view).getChildAt(i), words)) {
                    return true;
                }
            }
        }
        return false;
    }
}
