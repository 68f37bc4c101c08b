/*
 * Opens the service forms from the retailer's services grid and checks their validation, step
 * navigation and what the server records in FormEndpoints.submissions. fresh() and restore() both
 * drop the member's UTI registration. restore() also restores the wallet and deletes transactions
 * whose id starts with PU9. The first open() in a test signs in and builds the home; later calls
 * press back to the grid, and settle() runs between screens. The last test builds
 * IdentityVerificationScreen by hand and feeds IdentityResponseHandler JSON directly.
 */
package app.bills;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import androidx.fragment.app.Fragment;
import app.util.AepsHelper;
import com.bravavel.icpdigital.Backend;
import com.bravavel.icpdigital.R;
import com.bravavel.icpdigital.SignIn;
import com.bravavel.icpdigital.activity.FirstActivity;
import com.bravavel.icpdigital.activity.MainActivity;
import com.bravavel.icpdigital.activity.MainActivityTest;
import com.google.android.material.textfield.TextInputLayout;
import java.math.BigDecimal;
import java.time.Duration;
import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import stubserver.FormEndpoints;
import stubserver.Member;

/** The service forms, opened from the retailer's services grid, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ServiceFormsTest {

    static final String RETAILER = "9876543210";

    Member member;
    BigDecimal wallet;

    @Before
    public void fresh() {
        AepsHelper.deviceUniqueId = "";
        member = Backend.server().memberByMobile(RETAILER);
        // Balance before the test; restore writes it back after token purchases.
        wallet = member.wallet;
        // Registrations are keyed by member id; removing this one makes the registration form
        // start with nothing from the server.
        FormEndpoints.utiRegistrations.remove(member.memberId);
    }

    /** Leaves the server as the test found it: no registration, wallet and coupon purchases undone. */
    @After
    public void restore() throws Exception {
        // Drains the looper first so answers still in flight are applied before the cleanup.
        settle();
        FormEndpoints.utiRegistrations.remove(member.memberId);
        member.wallet = wallet;
        JSONArray transactions = Backend.server().seed.getJSONArray("transactions");
        // Walks backwards so removing index i does not shift entries not yet checked.
        for (int i = transactions.length() - 1; i >= 0; i--) {
            if (transactions.getJSONObject(i).getString("Transaction_Id").startsWith("PU9")) {
                transactions.remove(i);
            }
        }
    }

    void settle() {
        // Forty rounds of 25 ms each: one second of looper time plus about one second of real
        // sleep.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            SystemClock.sleep(25);
        }
    }

    /**
     * Null at the start of every test, since JUnit makes a new instance per test method, so the
     * first open() signs in.
     */
    MainActivity home;

    /**
     * Taps the service's tile: the first time after signing in as the retailer (template 4 home,
     * offer closed), later after going back to the services grid.
     */
    <T extends Fragment> T open(String tile) {
        if (home == null) {
            home = MainActivityTest.ready(MainActivityTest.home("4"));
        } else {
            // Back returns to the services grid; the next tile is tapped only once
            // servicesFragment is visible.
            home.onBackPressed();
            Backend.idleUntil(() -> home.servicesFragment.isVisible());
        }
        // A final local for the lambdas below, shadowing the field.
        MainActivity home = this.home;
        SignIn.openService(home, tile);
        // Waits only for the view to exist, not for a resume.
        Backend.idleUntil(() -> home.getSupportFragmentManager().findFragmentByTag(tile) != null
                && home.getSupportFragmentManager().findFragmentByTag(tile).getView() != null);
        @SuppressWarnings("unchecked")
        T screen = (T) home.getSupportFragmentManager().findFragmentByTag(tile);
        return screen;
    }

    static void awaitDialogSays(String words) {
        // True once any showing dialog's window contains the words, whichever dialog that is.
        Backend.idleUntil(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing() && Backend.shows(dialog.getWindow().getDecorView(), words)) {
                    return true;
                }
            }
            return false;
        });
    }

    static String error(Dialog dialog, int layoutId) {
        // No error is returned as an empty string, so equality checks work either way.
        CharSequence error = ((TextInputLayout) dialog.findViewById(layoutId)).getError();
        return error == null ? "" : error.toString();
    }

    @Test
    public void panUtiRegistrationAsksForEmptyFieldsThenIsPending() {
        PanCardUtiFragment uti = open("Pan UTI");
        uti.getView().findViewById(R.id.view_ripple).performClick();
        Dialog form = SignIn.dialogWith(R.id.btn_submit);
        form.findViewById(R.id.btn_submit).performClick();
        // Submitting the empty form flags the customer name first.
        assertEquals("Enter Customer Name", error(form, R.id.til_customer_name));
        // Submission count before valid input; the short-mobile attempt below must leave it
        // unchanged.
        int sent = FormEndpoints.submissions.size();

        SignIn.type(form, R.id.edt_customer_name, "Asha & Co");
        SignIn.type(form, R.id.edt_location, "12 MG Road, Jaipur");
        SignIn.type(form, R.id.edt_contact_person, "Asha Verma");
        SignIn.type(form, R.id.edt_pincode, "302001");
        SignIn.type(form, R.id.edt_state, "Rajasthan");
        SignIn.type(form, R.id.edt_email, "asha@icp.test");
        SignIn.type(form, R.id.edt_mobile, "98765");
        form.findViewById(R.id.btn_submit).performClick();
        // With every other field filled, only the five-digit mobile is refused, and no request
        // goes out.
        assertEquals("Enter 10-Digit Mobile Number", error(form, R.id.til_mobile));
        assertEquals(sent, FormEndpoints.submissions.size());

        SignIn.type(form, R.id.edt_mobile, "9876543210");
        form.findViewById(R.id.btn_submit).performClick();
        // The success message echoes the customer name, and the form has closed.
        awaitDialogSays("UTI PSA registration submitted for Asha & Co");
        assertFalse(form.isShowing());
        // The newest submission is the registration; its endpoint and parameter names are what the
        // server received.
        FormEndpoints.Submission registration = FormEndpoints.submissions.get(FormEndpoints.submissions.size() - 1);
        assertEquals("utiregiapi.aspx", registration.endpoint);
        assertEquals("Asha & Co", registration.params.get("Customer_Name"));
        assertEquals("302001", registration.params.get("Pin_Code"));

        // The status row: the new registration waits for approval.
        uti.getView().findViewById(R.id.view_ripple_3).performClick();
        // view_ripple_3 is the status row; the new registration reads as pending.
        awaitDialogSays("Your UTI PSA registration is pending");

        // On a later visit (nothing typed kept) the registration row opens the form with the server's details.
        uti.customerName = uti.contactPerson = "";
        uti.getView().findViewById(R.id.view_ripple).performClick();
        // A new dialog, not the first form, holding the contact person from the server.
        Backend.idleUntil(() -> uti.dialog != form && uti.dialog.isShowing()
                && "Asha Verma".equals(uti.contactPersonEdit.getText().toString()));
        assertEquals("Asha & Co", uti.customerNameEdit.getText().toString());
    }

    @Test
    public void panUtiTokensArePaidFromTheWalletAndTheirStatusChecked() {
        PanCardUtiFragment uti = open("Pan UTI");
        uti.getView().findViewById(R.id.view_ripple_2).performClick();
        Dialog tokens = SignIn.dialogWith(R.id.btn_add_token);
        tokens.findViewById(R.id.btn_add_token).performClick();
        assertEquals("Enter Token Number", error(tokens, R.id.til_token_number));

        SignIn.type(tokens, R.id.edt_token_number, "2");
        Backend.sentOnce("addtokenapi.aspx", tokens.findViewById(R.id.btn_add_token)::performClick);
        awaitDialogSays("2 token(s) added, coupon number UTI9");
        assertFalse(tokens.isShowing());
        // Two tokens take 214 from the wallet: a balance B ends at B - 214.
        assertEquals(wallet.subtract(new BigDecimal("214")), member.wallet);
        // The last submission carries the requested count as no_of_token.
        String message = FormEndpoints.submissions.get(FormEndpoints.submissions.size() - 1).params.get("no_of_token");
        assertEquals("2", message);

        uti.getView().findViewById(R.id.view_ripple_4).performClick();
        Dialog check = SignIn.dialogWith(R.id.btn_check_token);
        check.findViewById(R.id.btn_check_token).performClick();
        // The status check refuses an empty token number, like the purchase form.
        assertEquals("Enter Token Number", error(check, R.id.til_token_number_check));
        SignIn.type(check, R.id.edt_token_number_check, "UTI55001");
        check.findViewById(R.id.btn_check_token).performClick();
        awaitDialogSays("Token UTI55001 is active");

        // A second purchase the wallet can't pay is refused.
        member.wallet = new BigDecimal("100.00");
        uti.getView().findViewById(R.id.view_ripple_2).performClick();
        Dialog again = SignIn.dialogWith(R.id.btn_add_token);
        SignIn.type(again, R.id.edt_token_number, "1");
        again.findViewById(R.id.btn_add_token).performClick();
        awaitDialogSays("Insufficient wallet balance");
        assertTrue(again.isShowing());
    }

    @Test
    public void domicileMovesThroughItsStepsAndSendsTheRequest() {
        DomicileFragment domicile = open("Domicile Certificate");
        // Three Next presses reach the documents step from the first, personal-information step.
        for (int i = 0; i < 3; i++) {
            domicile.nextButton.performClick();
        }
        assertTrue(domicile.documentLayout.isShown());
        assertFalse(domicile.personalInfoLayout.isShown());
        domicile.previousButton.performClick();
        assertTrue(domicile.otherInfoLayout.isShown());
        // Choosing the to-birth option hides the to-year field; Next then returns to the documents
        // step, where the send button is.
        domicile.toBirthRadio.performClick();
        assertFalse(domicile.toYearLayout.isShown());
        domicile.nextButton.performClick();

        domicile.getView().findViewById(R.id.btn_send).performClick();
        awaitDialogSays("Domicile Certificate request submitted");
        FormEndpoints.Submission request = FormEndpoints.submissions.get(FormEndpoints.submissions.size() - 1);
        assertEquals("domicileapi.aspx", request.endpoint);
        // The request carries the signed-in member's id and the form type.
        assertEquals(member.memberId, request.params.get("Member_ID"));
        assertEquals("Domicile", request.params.get("type"));
    }

    @Test
    public void stepFormsMoveThroughTheirSteps() {
        IncomeCertificateFragment income = open("Income Certificate");
        // Five Next presses reach the income form's documents step, which the progress bar reports
        // as state 5.
        for (int i = 0; i < 5; i++) {
            income.nextButton.performClick();
        }
        assertTrue(income.documentLayout.isShown());
        assertEquals(5, income.stateProgressBar.getCurrentStateNumber());
        // Settles before the next open() presses back, so pending work from this screen finishes
        // first.
        settle();

        PanCardNsdlFragment pan = open("Pan NSDL");
        pan.applicationTypeSpinner.setSelection(2);
        // Idled so the spinner's selection callback runs before the checkbox block is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(pan.checkboxLayout.isShown());
        pan.nextButton.performClick();
        assertTrue(pan.panNumberLayout.isShown());
        // Three more Next presses reach documents, with the AO block hidden.
        for (int i = 0; i < 3; i++) {
            pan.nextButton.performClick();
        }
        assertTrue(pan.documentLayout.isShown());
        assertFalse(pan.aoLayout.isShown());
        settle();

        UdyogAadhaarFragment udyog = open("Udyog Aadhaar");
        udyog.nextButton.performClick();
        // Back on the first page, Previous is disabled.
        udyog.previousButton.performClick();
        assertTrue(udyog.firstPage.isShown());
        assertFalse(udyog.previousButton.isEnabled());
        settle();

        LicenseEnrollmentFragment license = open("Food License");
        // Two Next presses reach the license form's documents step.
        license.nextButton.performClick();
        license.nextButton.performClick();
        assertTrue(license.documentLayout.isShown());
    }

    @Test
    public void informationScreensShowTheirContent() {
        GooglePlayFragment play = open("Google Play");
        // The submit-button text that FirstActivity's design config brought.
        assertEquals("Recharge", play.actionButton.getText().toString());
        settle();

        FoodLicenseFragment food = open("Food License Verification");
        // Verify shows the license detail block.
        food.verifyButton.performClick();
        assertTrue(food.licenseDetailLayout.isShown());
        settle();

        ChallanFragment challan = open("Challan");
        assertTrue(Backend.shows(challan.getView(), "Select Circle"));
        settle();

        AadharPanLinkFragment link = open("Aadhar Pan Link");
        assertTrue(Backend.shows(link.getView(), "Aadhaar PAN Link"));
    }

    /** IdentityResponseHandler's answers on the screen that holds them: each lookup shows its own holder and status. */
    @Test
    public void aSecondIdentityLookupShowsOnlyItsOwnAnswer() {
        androidx.fragment.app.FragmentActivity activity = org.robolectric.Robolectric.setupActivity(androidx.fragment.app.FragmentActivity.class);
        IdentityVerificationScreen screen = new IdentityVerificationScreen();
        activity.getSupportFragmentManager().beginTransaction().add(screen, "identity").commitNow();
        // Every view the handler writes to is assigned directly before any answer arrives.
        screen.progressDialog = new android.app.ProgressDialog(activity);
        screen.resultLayout = new android.widget.LinearLayout(activity);
        screen.nameText = new android.widget.TextView(activity);
        screen.fatherNameText = new android.widget.TextView(activity);
        screen.genderText = new android.widget.TextView(activity);
        screen.categoryText = new android.widget.TextView(activity);
        IdentityResponseHandler handler = new IdentityResponseHandler(screen);
        // Two successful answers in a row. The second must replace every field, including an empty
        // father's name, instead of leaving the first answer's value.
        handler.onResponse("[{\"Status\":\"Success\",\"Message\":\"Record Found\",\"Name\":\"Ravi Kumar\","
                + "\"Father_Name\":\"Mohan Kumar\",\"Gender\":\"Male\",\"Category\":\"OBC\"}]");
        handler.onResponse("[{\"Status\":\"Success\",\"Message\":\"Record Found\",\"Name\":\"Asha Devi\","
                + "\"Father_Name\":\"\",\"Gender\":\"Female\",\"Category\":\"General\"}]");
        assertEquals("Asha Devi", screen.nameText.getText().toString());
        assertEquals("", screen.fatherNameText.getText().toString());

        // Hidden before a not-found answer, which must leave the result block hidden.
        screen.resultLayout.setVisibility(android.view.View.GONE);
        handler.onResponse("[{\"Status\":\"\",\"Message\":\"Record Not Found\",\"Name\":\"\",\"Father_Name\":\"\",\"Gender\":\"\",\"Category\":\"\"}]");
        assertEquals(android.view.View.GONE, screen.resultLayout.getVisibility());
    }
}
