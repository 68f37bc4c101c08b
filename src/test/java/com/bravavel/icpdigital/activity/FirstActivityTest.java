/*
 * Robolectric tests of the app's first screen and its sign-in flow, answered by the server behind
 * Backend. Each test starts FirstActivity through SignIn, types into its fields or dialogs, idles
 * the main looper until the server's answer shows, then checks fragments by tag, shown text, saved
 * preferences or the next started activity. The system property icp.template picks the layout
 * before the screen is built, and the @After hook clears it. Tests that change a member or the
 * saved preferences put the old values back in finally, or leave them to the app's own clearing.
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
import android.content.SharedPreferences;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import com.bravavel.icpdigital.Backend;
import com.bravavel.icpdigital.R;
import com.bravavel.icpdigital.SignIn;
import com.google.android.material.textfield.TextInputLayout;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubserver.Member;

@RunWith(RobolectricTestRunner.class)
public class FirstActivityTest {

    /**
     * Runs after every test, so a template set with System.setProperty does not carry into the
     * next test's start.
     */
    @After
    public void templateOne() {
        System.clearProperty("icp.template");
    }

    /**
     * The preference file named by SignIn.PREFS, opened in private mode; tests seed and inspect
     * the saved-login keys isLogged, phone and password through it.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(SignIn.PREFS, Context.MODE_PRIVATE);
    }

    @Test
    public void startShowsTheLoginScreen() {
        FirstActivity activity = SignIn.start();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("Login"));
        assertTrue(activity.findViewById(R.id.textInputEditText).isShown());
    }

    @Test
    public void unknownNumberGetsTheServerMessage() {
        FirstActivity activity = SignIn.start();
        // No member has this mobile, so the message comes from the server's reply and the Login
        // fragment stays in place.
        SignIn.enterMobile(activity, "9000000001");
        Backend.awaitText(activity, "Mobile Number Not Registor");
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("Login"));
    }

    @Test
    public void emptyOrShortNumberIsRefusedBeforeAnyRequest() {
        // Template 4 inflates the layout whose ids end in _3; the property has to be set before
        // start() builds the screen.
        System.setProperty("icp.template", "4");
        FirstActivity activity = SignIn.start();
        TextInputLayout layout = activity.findViewById(R.id.name_text_input_3);
        Button login = activity.findViewById(R.id.btn_login_3);
        // The empty field is refused first; then the 5 digits of "98765" are refused by length.
        // Both show as the input layout's error, and no answer from the server is awaited.
        login.performClick();
        assertEquals("Enter Register Mobile Nunber", String.valueOf(layout.getError()));
        ((EditText) activity.findViewById(R.id.textInputEditText_3)).setText("98765");
        login.performClick();
        assertEquals("Enter 10-Digit Mobile Nunber", String.valueOf(layout.getError()));
    }

    @Test
    public void wrongTpinGetsTheServerMessageAndStays() {
        Member member = Backend.server().memberByMobile("9876500002");
        FirstActivity activity = SignIn.start();
        SignIn.enterMobile(activity, member.mobile);
        // The password dialog is found by the id of its field; it opens only after the mobile is
        // accepted.
        Dialog password = SignIn.dialogWith(R.id.edt_password);
        SignIn.type(password, R.id.edt_password, member.password);
        SignIn.tap(password, R.id.btn_login_password);
        Dialog tpin = SignIn.dialogWith(R.id.edt_t_pin);
        // 0000 is refused for this member, so the OTP field must not appear and no activity may
        // start.
        SignIn.type(tpin, R.id.edt_t_pin, "0000");
        SignIn.tap(tpin, R.id.btn_verify_t_pin);
        Backend.awaitText(activity, "Transection Password Wrong");
        assertFalse(tpin.findViewById(R.id.edt_otp).isShown());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void wrongOtpGetsTheServerMessageAndStays() {
        Member member = Backend.server().memberByMobile("9876500003");
        FirstActivity activity = SignIn.start();
        Dialog otp = SignIn.passwordAndTpin(activity, member);
        // The OTP field shows only after the TPIN passes, so the test waits for it before reading
        // the code the server sent.
        Backend.idleUntil(() -> otp.findViewById(R.id.edt_otp).isShown());
        String sent = Backend.server().otpOf(member.mobile);
        // Picks a six-digit code that differs from the one sent: 222222 if the server sent 111111,
        // otherwise 111111.
        SignIn.type(otp, R.id.edt_otp, sent.equals("111111") ? "222222" : "111111");
        SignIn.tap(otp, R.id.btn_verify_otp);
        Backend.awaitText(activity, "Invalid OTP");
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void returningSignInAsksTheTpinOnceAndOpensTheHome() {
        // A password with characters that a URL reserves is sent as typed on the saved sign-in too.
        Member member = Backend.server().memberByMobile("9876543210");
        String password = member.password;
        // & separates form fields and + decodes to a space, so the password survives only if it is
        // encoded when sent. The finally block restores the seeded password for other tests.
        member.password = "asha&1+2";
        try {
            // A full sign-in saves isLogged; the second start then takes the saved-login path,
            // which asks only the TPIN in the edt_t_pin_second dialog.
            SignIn.as("9876543210");
            assertTrue(prefs().getBoolean("isLogged", false));
            FirstActivity again = SignIn.start();
            Dialog tpin = SignIn.dialogWith(R.id.edt_t_pin_second);
            SignIn.type(tpin, R.id.edt_t_pin_second, "1234");
            SignIn.tap(tpin, R.id.btn_verify_t_pin_second);
            assertTrue(SignIn.home(again) instanceof MainActivity);
        } finally {
            member.password = password;
        }
    }

    @Test
    public void refusedSavedLoginIsClearedAndTheLoginScreenShows() {
        // Seeds a saved login with a password the server refuses. apply() updates the in-memory
        // preferences at once, so start() sees these values.
        prefs().edit().putBoolean("isLogged", true).putString("phone", "9876543210").putString("password", "stale").apply();
        FirstActivity activity = SignIn.start();
        // The saved-login check answers asynchronously, so the test idles until the app removes
        // isLogged, then checks that the password key went with it.
        Backend.idleUntil(() -> !prefs().contains("isLogged"));
        assertFalse(prefs().contains("password"));
        Backend.idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("Login") != null);
    }

    @Test
    public void newMemberRegistersAndThenSignsIn() {
        System.setProperty("icp.template", "4");
        FirstActivity activity = SignIn.start();
        activity.findViewById(R.id.btn_signup_3).performClick();
        // The Registration fragment is added by a transaction and its view is null until created;
        // both must hold before register() touches its fields.
        Backend.idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("Registration") != null
                && activity.getSupportFragmentManager().findFragmentByTag("Registration").getView() != null);
        register(activity, "9811112222");
        Member member = Backend.server().memberByMobile("9811112222");
        assertNotNull(member);
        // Cleared before SignIn.as, so this sign-in runs in the default template.
        System.clearProperty("icp.template");
        Activity home = SignIn.as(member.mobile);
        assertTrue(home instanceof MainActivity);
    }

    /** Fills the registration form as a person does: member type, names, state, city, zip, mobile, mail. */
    private static void register(FirstActivity activity, String mobile) {
        Spinner type = activity.findViewById(R.id.sp_member_type);
        // Each spinner is filled from a server reply; selecting position 1 needs at least two
        // entries to be loaded.
        Backend.idleUntil(() -> type.getAdapter() != null && type.getAdapter().getCount() > 1);
        type.setSelection(1);
        ((EditText) activity.findViewById(R.id.nameField)).setText("Kiran");
        ((EditText) activity.findViewById(R.id.last_nameField)).setText("Rao");
        Spinner state = activity.findViewById(R.id.sp_state_register);
        Backend.idleUntil(() -> state.getAdapter() != null && state.getAdapter().getCount() > 1);
        state.setSelection(1);
        Spinner city = activity.findViewById(R.id.sp_dist_register);
        // The city list is waited on by itself, after the state is selected, and is not assumed to
        // be filled along with the state list.
        Backend.idleUntil(() -> city.getAdapter() != null && city.getAdapter().getCount() > 1);
        city.setSelection(1);
        ((EditText) activity.findViewById(R.id.zipField)).setText("302001");
        ((EditText) activity.findViewById(R.id.edt_mobile_number)).setText(mobile);
        ((EditText) activity.findViewById(R.id.emailField)).setText("kiran@shop.test");
        // A condition that already holds: it gives the helper one idle of the looper before the
        // submit click.
        Backend.idleUntil(() -> true);
        activity.findViewById(R.id.button1).performClick();
        // Registration counts as done when the server holds a member for the mobile, not when the
        // screen changes.
        Backend.idleUntil(() -> Backend.server().memberByMobile(mobile) != null);
    }

    /**
     * Delegates to JUnit's Assert.assertNull, so the tests call it like the other static imports.
     */
    private static void assertNull(Object o) {
        org.junit.Assert.assertNull(o);
    }
}
