/*
 * Walks a state head with no KYC on file from the home grid's refusal, through the KYC activity's
 * form and seven document photos, to the server's answer. setUp clears FileProvider's cached
 * roots, fetches the member and registers a camera app so the capture intent resolves. tearDown
 * empties the member's KYC status and stored form, so each test starts with no submission.
 * openKycForm must run before takePhotos, because the photo buttons belong to the step that its
 * Next click moves to. One test submits a PAN the server accepts; the other submits one it
 * rejects.
 */
package com.bravavel.icpdigital.activity;

import static com.bravavel.icpdigital.activity.DistributorHomeTest.home;
import static com.bravavel.icpdigital.activity.DistributorHomeTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.Button;
import androidx.appcompat.app.AlertDialog;
import app.util.AepsHelper;
import com.bravavel.icpdigital.Backend;
import com.bravavel.icpdigital.R;
import com.squareup.picasso.PicassoProvider;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import stubserver.Member;

/** The KYC of a State Head who sent none yet: the gate, the KYC screen from the home's KYC tile, the submission. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class DistributorKycTest {

    /**
     * Photo buttons in the order the loop presses them. The last one is answered from the gallery
     * and the rest from the camera, and the loop index also tints each bitmap.
     */
    private static final int[] PHOTO_BUTTONS = {R.id.btn_browser_aadhar_front_distributer_kyc_dist,
            R.id.btn_browser_aadhar_back_distributer_kyc_dist, R.id.btn_browser_pancard_distributer_kyc_dist,
            R.id.btn_browser_profile_photo_distributer_kyc_dist, R.id.btn_browser_shop_inner_photo_distributer_kyc_dist,
            R.id.btn_browser_shop_outer_photo_distributer_kyc_dist, R.id.btn_browser_passbook_check_photo_distributer_kyc_dist};

    /**
     * The state head's server record, read back after submission and reset in tearDown.
     */
    private Member member;

    /** FileProvider keeps the first test's (since deleted) directories; each test has its own. */
    static void freshFileProvider() throws Exception {
        // Reads FileProvider's private static sCache by reflection. If the library lacks that
        // field, this throws NoSuchFieldException and every test fails in setUp.
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
    }

    @Before
    public void setUp() throws Exception {
        // Cleared before anything in this test asks FileProvider for a uri, so roots are resolved
        // for this test's own directories.
        freshFileProvider();
        member = Backend.server().memberByMobile("9876500003");
        Robolectric.setupContentProvider(PicassoProvider.class);
        // a camera app that answers the capture intent
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new android.content.pm.ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "Camera";
        // Registers the fake camera so the package manager resolves ACTION_IMAGE_CAPTURE intents,
        // which Robolectric otherwise resolves to nothing.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
    }

    @After
    public void tearDown() {
        // A submission writes both the status and the form fields, so both are cleared after every
        // test.
        member.kycStatus = "";
        member.kycForm.clear();
    }

    /** From the home's KYC tile (the gate first refuses other pages) to a filled form on its photo step. */
    private Distributer_KYC_Activity openKycForm(String pan) {
        MainDistributerActivity home = home("9876500003");
        tap(home.servicesRecycler, "Fund Transfer");
        // For a member with no KYC at all the gate's message differs from the Pending KYC message
        // in the home test.
        Backend.awaitText(home, "Please Complete Your KYC");

        tap(home.servicesRecycler, "KYC");
        // The KYC tile starts an activity rather than a fragment. Robolectric only records that
        // intent, so the test builds the activity from the same intent.
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(Distributer_KYC_Activity.class.getName(), started.getComponent().getClassName());
        Distributer_KYC_Activity kyc = Robolectric.buildActivity(Distributer_KYC_Activity.class, started).setup().get();
        // The agent fields come from the server; a non-null bankName shows the bank list has
        // loaded, which the spinner selection below depends on.
        Backend.idleUntil(() -> kyc.agentNameEdit.getText().toString().equals("Sunil State") && kyc.bankName != null);
        assertEquals("9876500003", kyc.agentMobileEdit.getText().toString());
        assertEquals("Surat/Gujarat", kyc.agentCityEdit.getText().toString());

        kyc.agentShopNameEdit.setText("Sunil Telecom");
        kyc.aadharEdit.setText("123456789012");
        kyc.panNumberEdit.setText(pan);
        kyc.banificiaryNameEdit.setText("Sunil State");
        kyc.banificiaryAccountNumberEdit.setText("30012345678");
        // Selecting bank position 1 fills the IFSC field, but only after the main looper has run
        // the selection.
        kyc.bankSpinner.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("SBIN0000001", kyc.ifscEdit.getText().toString());
        kyc.findViewById(R.id.btn_next_distributer_kyc_dist).performClick();
        return kyc;
    }

    /** Each document photo: from the camera, the passbook from the gallery. */
    private void takePhotos(Distributer_KYC_Activity kyc) throws Exception {
        for (int i = 0; i < PHOTO_BUTTONS.length; i++) {
            // Each click opens a chooser dialog. Item 0 leads to the camera and item 1 to the
            // gallery, as the intent actions asserted below confirm.
            kyc.findViewById(PHOTO_BUTTONS[i]).performClick();
            AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
            boolean gallery = i == PHOTO_BUTTONS.length - 1;
            // A null view is passed, so only the position and id reach the dialog's item click
            // listener.
            picker.getListView().performItemClick(null, gallery ? 1 : 0, 0);
            shadowOf(Looper.getMainLooper()).idle();
            // The started request is taken from the shadow so that receiveResult answers that same
            // request.
            Intent asked = shadowOf(kyc).getNextStartedActivityForResult().intent;
            Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            // Each photo gets a different red value, 0 for the first up to 180 for the seventh, so
            // the seven uploads are not identical bytes.
            photo.eraseColor(Color.rgb(30 * i, 90, 160));
            if (gallery) {
                assertEquals(Intent.ACTION_PICK, asked.getAction());
                // The gallery answer is a content uri whose stream is registered on the resolver,
                // so opening it yields real JPEG bytes.
                Uri picked = Uri.parse("content://media/external/images/media/7");
                ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
                photo.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
                shadowOf(kyc.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(jpeg.toByteArray()));
                shadowOf(kyc).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(picked));
            } else {
                assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, asked.getAction());
                // The camera path writes the JPEG to AepsHelper.tempPhotoPath and answers with no
                // data intent, so the image is only in that file.
                try (FileOutputStream out = new FileOutputStream(AepsHelper.tempPhotoPath)) {
                    photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
                shadowOf(kyc).receiveResult(asked, Activity.RESULT_OK, null);
            }
        }
    }

    @Test
    public void kycWithPhotosReachesTheServerAndWaitsForApproval() throws Exception {
        Distributer_KYC_Activity kyc = openKycForm("ABCDE1234F");
        takePhotos(kyc);
        ((Button) kyc.findViewById(R.id.btn_submit_distributer_kyc_dist)).performClick();
        // An accepted submission leaves the server's member at Pending, with the form stored under
        // the server's field names.
        Backend.awaitText(kyc, "KYC Submitted Successfully, Please Wait For Approval");

        assertEquals("Pending", member.kycStatus);
        assertEquals("Sunil Telecom", member.kycForm.get("Shop_Name"));
        assertEquals("Insert", member.kycForm.get("status"));
        // Each photo field must hold more than ten characters, showing an encoded image arrived
        // rather than an empty value.
        for (String photo : new String[]{"imageaadhar", "imageaadhar_back", "imagepan", "imagephoto", "shopinner", "shopouter", "check"}) {
            assertTrue(photo, member.kycForm.get(photo).length() > 10);
        }
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming the success dialog finishes the KYC activity.
        assertTrue(kyc.isFinishing());
        // approvalStatus then reads Pending, matching what the server now holds.
        Backend.idleUntil(() -> AepsHelper.approvalStatus.equals("Pending"));
    }

    @Test
    public void kycRefusedByTheServerShowsItsMessage() throws Exception {
        // This PAN ends in a digit where the accepted one ends in a letter, and the rejection
        // comes back as Invalid PAN Number.
        Distributer_KYC_Activity kyc = openKycForm("ABCDE12345");
        takePhotos(kyc);
        ((Button) kyc.findViewById(R.id.btn_submit_distributer_kyc_dist)).performClick();
        Backend.awaitText(kyc, "Invalid PAN Number");

        // Nothing was recorded for the member, and the form stays open.
        assertEquals("", member.kycStatus);
        assertTrue(!kyc.isFinishing());
    }
}
