/*
 * Static helpers that drive login by T-PIN and OTP, call the server's .aspx endpoints through the
 * shared Volley queue, and write the answers into activity fields, spinners, text views and alert
 * dialogs. All session state lives in public static fields. loginUser sets phone and memberId,
 * each T-PIN dialog derives memberKey from three random parts, and later requests read memberId,
 * tpassword and cpassword. Most answers are a JSON array whose first object carries Status and
 * Message. Callbacks cast the Activity they are given to the screen they expect, so each helper
 * must be called from that screen.
 */
package app.util;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.bravavel.icpdigital.R;
import com.bravavel.icpdigital.activity.AEPSActivity;
import com.bravavel.icpdigital.activity.BeneficiaryListActivity;
import com.bravavel.icpdigital.activity.FirstActivity;
import com.bravavel.icpdigital.activity.MainActivity;
import com.bravavel.icpdigital.activity.MainDistributerActivity;
import com.bravavel.icpdigital.receiver.GpsTrackerAlarmReceiver;
import com.bravavel.icpdigital.service.cam_service;
import com.shashank.sony.fancydialoglib.FancyAlertDialog;
import com.shashank.sony.fancydialoglib.FancyAlertDialogListener;
import com.shashank.sony.fancydialoglib.Icon;
import com.tapadoo.alerter.Alerter;

import de.hdodenhof.circleimageview.CircleImageView;

import app.bills.AddMoneyFragment;
import app.config.ApiConfig;
import app.kyc.model.KycFormData;
import network.VolleySingleton;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AepsHelper {

    /**
     * The T-PIN as read from the dialog's edit field at click time. It is passed on to verifyTpin,
     * verifyTpinSecondTime or verifyOtp as an argument.
     */
    public static String tpin;
    /**
     * The OTP as read at the moment of an OTP submit. It is only filled in showTpinDialog.
     */
    public static String otp;
    /**
     * Random parts that the generate methods fill in: 10 digits, 5 lowercase letters and 10
     * uppercase letters. They are joined in that order into 25 ASCII characters before encoding.
     */
    public static String numericPart = "";
    public static String lowercasePart = "";
    public static String uppercasePart = "";
    /**
     * These hold the views of whichever T-PIN dialog was inflated last. Each dialog builder
     * rebinds them, and the click and text listeners reach the views through these fields, so only
     * one T-PIN dialog can be driven at a time.
     */
    public static Button cancelTpinButton;
    public static Button verifyTpinButton;
    public static Button verifyOtpButton;
    public static Button cancelTpinSecondButton;
    public static Button verifyTpinSecondButton;
    /**
     * The T-PIN dialog on screen. Both dialog builders overwrite it, and the cancel buttons
     * dismiss whatever it holds when they are clicked.
     */
    public static AlertDialog activeDialog;
    /**
     * Set by showBusProgressDialog. Nothing in this class dismisses it, so whoever showed it must
     * close it.
     */
    public static AlertDialog busProgressDialog;
    /**
     * Set by showKycInstructionDialog and dismissed only by that dialog's close image.
     */
    public static AlertDialog kycInstructionDialog;
    public static TextView tpassLinkView;
    public static TextView userNameView;
    public static TextView memberIdView;
    public static CircleImageView profileImageView;
    /**
     * sendDeviceInfo fills this, and loginUser sends it as IMEI. If login runs before
     * sendDeviceInfo, IMEI goes out empty.
     */
    public static String imei = "";
    /**
     * ANDROID_ID, read again by each verify method just before it builds its URL.
     */
    public static String deviceId = "";
    /**
     * Build values with all whitespace removed by sendDeviceInfo so each one fits a query
     * parameter. For example, a model of "Model X 1" is sent as "ModelX1".
     */
    public static String versionRelease = "";
    public static String versionSdkNumber = "";
    public static String brand = "";
    public static String hardware = "";
    public static String manufacturer = "";
    public static String model = "";
    public static String product = "";
    public static String serial = "";
    /**
     * Subscriber id and line number are filled only below Android 10. On newer releases they keep
     * their previous value, initially empty.
     */
    public static String subscriberId = "";
    public static String line1Number = "";
    /**
     * The member id from the login answer. Nearly every request here sends it, and clearSession
     * empties it.
     */
    public static String memberId = "";
    /**
     * Copied from preferences once the login answer says True. sendPassMobile and the verify
     * methods send it as MobileNo.
     */
    public static String phone = "";
    /**
     * Sent as tpass by the profile, wallet, notification and beneficiary requests. Within this
     * class it is only ever cleared, in clearSession.
     */
    public static String tpassword = "";
    /**
     * Sent as cpass. showTpinDialog stores the caller's value here, and loginUser reloads it from
     * the saved password preference.
     */
    public static String cpassword = "";
    /**
     * The last wallet_amount string from either wallet refresh, exactly as the server sent it.
     */
    public static String walletAmount = "";
    /**
     * Chooses which views the profile and wallet answers fill, with values "1" to "5". Any other
     * value makes those answers fill no view.
     */
    public static String userType = "";
    /**
     * Sent as device_unique_id by the main profile loader, loadAepsProfile and the retailer wallet
     * refresh. Within this class it is only cleared.
     */
    public static String deviceUniqueId = "";
    /**
     * If this equals "Retailer" (in any case), submitCardDetails refreshes the retailer wallet.
     * Any other value refreshes the distributor wallet.
     */
    public static String userRole = "";
    public static String notificationCount = "";
    /**
     * Sent as RFXXXX by submitCardDetails.
     */
    public static String cardReference = "";
    /**
     * URL-safe Base64 of numericPart + lowercasePart + uppercasePart, set on each T-PIN submit and
     * sent as Memberid by the verify methods. The 25 one-byte characters encode to 36 characters,
     * the last two of which are '=' padding.
     */
    public static String memberKey = "";
    /**
     * Absolute path of the file last made by createImageFile. It stays empty when creating the
     * file failed.
     */
    public static String tempPhotoPath = "";
    public static TextInputLayout tpinLayout;
    public static TextInputLayout otpLayout;
    public static TextInputEditText tpinEdit;
    public static TextInputEditText otpEdit;
    /**
     * Filled by checkDistributorKyc from the distributor KYC answer. A "Pending" status forces the
     * message to "Pending KYC".
     */
    public static String approvalStatus = "";
    public static String pendingKycMessage = "";
    /**
     * CustomerCheck sets this to "Beneficiary" when the customer has at least one beneficiary and
     * to "Add_Beneficiary" when the list is empty.
     */
    public static String beneficiaryType = "";
    // The signed-in member, as the login answers give it.
    public static String userName = "";
    public static String userEmail = "";
    public static String fetchedName = "";
    public static String fetchedMemberId = "";
    public static String fetchedRole = "";
    public static String previousMemberKey = "";
    public static boolean isLoggedIn = false;
    public static boolean loggedOut = false;
    // Which screen opened the ticket report ("Main_Activity", "History_Activity").
    public static String activityName = "";
    public static String customerName = "";
    public static String mobileNumber = "";
    public static String referralCode = "";
    public static String operatorCode = "";
    public static String circleCode = "";
    public static String selectedAmount = "";
    public static boolean contactPermissionGranted = false;
    // The ticket picked in the raise-issue report.
    public static String issueServiceType = "";
    public static String issueCategory = "";
    public static String issueSubCategory = "";
    public static String issuePriority = "";
    public static String issueAssignee = "";
    public static String issueCreator = "";
    public static String issueOpenedDate = "";
    public static String issueDescription = "";
    public static String issueReferenceId = "";
    public static String issueComment = "";
    public static String issueTicketNumber = "";
    public static String issueRemark = "";
    public static String issueClosedDate = "";
    public static String issueNote = "";
    // Design settings (designapi.aspx). Flags are compared with "True"; colours go to Color.parseColor.
    public static String themeEnabled = "";
    public static String headerColor = "";
    public static String welcomeTextColor = "";
    public static String detailsColor = "";
    public static String footerColor = "";
    public static String headerString = "";
    public static String welcomeString = "";
    public static String detailsString = "";
    public static String footerString = "";
    public static String imageUrl = "";
    public static String baseColor = "";
    public static String headerThemeEnabled = "";
    public static String headerBackgroundColor = "";
    public static String headerTextColor = "";
    public static String mainBackgroundColor = "";
    /**
     * Unlike the other design fields, this one starts with a title. Anything that reads it before
     * the design answer replaces it still gets text.
     */
    public static String homeTitle = "ICP Digital";
    public static String menuThemeEnabled = "";
    public static String menuBackgroundColor = "";
    public static String menuItemColor = "";
    public static String profileNameColor = "";
    public static String profileMailColor = "";
    public static String horizontalDividerColor = "";
    public static String verticalDividerColor = "";
    public static String themeColorsEnabled = "";
    public static String iconTintEnabled = "";
    public static String iconTintColor = "";
    public static String titleTextColor = "";
    public static String serviceShapeEnabled = "";
    public static String serviceShape = "";
    public static String serviceBackgroundColor = "";
    public static String serviceBorderWidth = "";
    public static String serviceBorderColor = "";
    public static String colorThemeEnabled = "";
    public static String shapeEnabled = "";
    public static String shapeType = "";
    public static String shapeFillColor = "";
    public static String strokeWidth = "";
    public static String strokeColor = "";
    public static String layoutBackgroundColor = "";
    public static String textColor = "";
    public static String cardFillColor = "";
    public static String labelTextColor = "";
    public static String iconFilterEnabled = "";
    public static String iconFilterColor = "";
    public static String customTitle = "";
    public static String customButtonText = "";
    public static String cardColor = "";
    public static String buttonColor = "";
    public static String buttonTextColor = "";
    public static String titleColor = "";
    public static String customThemeFlag = "";
    public static String titleOverride = "";
    public static String buttonTextOverride = "";
    public static String customThemeEnabled = "";
    public static String panelColor = "";
    public static String bottomColor = "";
    public static String titleText = "";
    public static String buttonText = "";
    public static String waterThemeEnabled = "";
    public static String layout1Color = "";
    public static String layout2Color = "";
    public static String providerLayoutColor = "";
    public static String fetchButtonColor = "";
    public static String fetchButtonTextColor = "";
    public static String fetchButtonText = "";
    public static String summaryLayoutColor = "";
    public static String challanThemeEnabled = "";
    public static String challanLayoutColor = "";
    public static String challanLayout3Color = "";
    public static String challanTitleColor = "";
    public static String challanTitleText = "";
    public static String challanButtonColor = "";
    public static String challanButtonTextColor = "";
    public static String challanButtonText = "";
    public static String backgroundColor = "";
    public static String personalInfoColor = "";
    public static String personalInfoText = "";
    public static String contactInfoColor = "";
    public static String contactInfoText = "";
    public static String themeBackgroundColor = "";
    public static String themeHeaderColor = "";
    public static String themeButtonColor = "";
    public static String themeButtonText = "";
    public static String themeButtonTextColor = "";
    public static String themeTitleText = "";
    public static String themeTitleTextColor = "";
    public static String themeCardColor = "";
    public static String creditStatus = "";
    public static String creditBgColor1 = "";
    public static String creditBgColor2 = "";
    public static String creditHeadBottomText = "";
    public static String creditHeadBottomTextColor = "";
    public static String creditSubmitButtonText = "";
    public static String creditSubmitButtonTextColor = "";
    public static String creditSubmitButtonBgColor = "";
    public static String insuranceStatus = "";
    public static String insuranceBgColor1 = "";
    public static String insuranceBgColor2 = "";
    public static String insuranceHeadBottomText = "";
    public static String insuranceHeadBottomTextColor = "";
    public static String insuranceSubmitButtonText = "";
    public static String insuranceSubmitButtonTextColor = "";
    public static String insuranceSubmitButtonBgColor = "";
    public static String googlePlayBgColor1 = "";
    public static String googlePlayBgColor2 = "";
    public static String googlePlayHeadBottomText = "";
    public static String googlePlayHeadBottomTextColor = "";
    public static String googlePlaySubmitButtonText = "";
    public static String googlePlaySubmitButtonTextColor = "";
    public static String googlePlaySubmitButtonBgColor = "";
    public static String googlePlayInfoText = "";
    public static String googlePlayInfoTextColor = "";

    /**
     * Fetches the member's distributor KYC state and leaves it in approvalStatus and
     * pendingKycMessage. Nothing is shown here; other code reads the fields later. memberId must
     * already be set, or the request asks about an empty id.
     */
    public static void checkDistributorKyc(final Activity activity) {
        if (isNetworkAvailable(activity)) {
            final StringBuilder url = new StringBuilder();
            url.append(ApiConfig.baseUrl).append("checkdistributorky.aspx?").append("memberid=").append(memberId);
            JsonArrayRequest request = new JsonArrayRequest(Request.Method.GET, url.toString(), null, new Response.Listener<JSONArray>() {
                @Override
                public void onResponse(JSONArray response) {
                    try {
                        // getJSONObject(0) throws on an empty array, and so does getString on a
                        // missing key. The catch below then leaves both fields as they were.
                        JSONObject object = response.getJSONObject(0);
                        approvalStatus = object.getString("Status");
                        String msg = object.getString("Message");
                        // An empty Message keeps the earlier pendingKycMessage rather than
                        // blanking it.
                        if (!msg.equalsIgnoreCase("")) {
                            pendingKycMessage = object.getString("Message");
                        }
                        // A pending status overrides whatever message arrived. For example, Status
                        // "pending" with Message "Docs received" still leaves "Pending KYC".
                        if (approvalStatus.equalsIgnoreCase("Pending")) {
                            pendingKycMessage = "";
                            pendingKycMessage = "Pending KYC";
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                // Network and HTTP failures are ignored, so approvalStatus and pendingKycMessage
                // keep their earlier values.
                @Override
                public void onErrorResponse(VolleyError error) {
                }
            });
            RequestQueue requestQueue = VolleySingleton.getRequestQueue(activity);
            // The timeout is 60 000 ms, with Volley's default of one retry and a backoff
            // multiplier of 1. The retry therefore waits up to 120 000 ms, so an unresponsive
            // server holds the request for about three minutes. The same policy is used by the
            // other requests in this class unless stated.
            request.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(request);
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns true only when an active network exists and reports itself connected. A network that
     * is still connecting counts as offline. Nearly every request helper checks this first and
     * otherwise shows the offline_text toast.
     */
    public static boolean isNetworkAvailable(Activity activity) {
        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    // The three random parts are joined and encoded into memberKey before a T-PIN check.
    public static void generateNumericPart() {
        String _numbers = "1234567890";
        char[] numbers = _numbers.toCharArray();
        // nextInt(10) picks each index uniformly, so every digit is equally likely and the
        // 10-character part has 10^10 possible values.
        Random random = new SecureRandom();
        char[] result = new char[10];
        for (int i = 0; i < result.length; i++) {
            int randomCharIndex = random.nextInt(numbers.length);
            result[i] = numbers[randomCharIndex];
        }
        numericPart = new String(result);
    }

    /**
     * Uses the same scheme as the digits, but over 26 lowercase letters with only 5 positions,
     * which gives 26^5 = 11 881 376 possible values.
     */
    public static void generateLowercasePart() {
        String _lowercase = "abcdefghijklmnopqrstuvwxyz";
        char[] lowercase = _lowercase.toCharArray();
        Random random = new SecureRandom();
        char[] result = new char[5];
        for (int i = 0; i < result.length; i++) {
            int randomCharIndex = random.nextInt(lowercase.length);
            result[i] = lowercase[randomCharIndex];
        }
        lowercasePart = new String(result);
    }

    /**
     * Uses the same scheme over 26 uppercase letters with 10 positions, which gives 26^10 = 141
     * 167 095 653 376 possible values.
     */
    public static void generateUppercasePart() {
        String _uppercase = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
        char[] uppercase = _uppercase.toCharArray();
        Random random = new SecureRandom();
        char[] result = new char[10];
        for (int i = 0; i < result.length; i++) {
            int randomCharIndex = random.nextInt(uppercase.length);
            result[i] = uppercase[randomCharIndex];
        }
        uppercasePart = new String(result);
    }

    /**
     * First-time login dialog with T-PIN and OTP fields. It rebinds the static view fields, shows
     * a non-cancelable dialog and wires three actions: requesting a T-PIN for phone through
     * sendPassMobile, checking the T-PIN, and checking the OTP. cpass is stored in cpassword
     * before any of those requests can read it. phone must already be set, because this dialog
     * never asks for it.
     */
    public static void showTpinDialog(final SharedPreferences sharedPreferences, final Activity activity, final String cpass) {
        View loginView = LayoutInflater.from(activity).inflate(R.layout.dialog_t_pin_layout, null);
        tpinLayout = loginView.findViewById(R.id.til_t_pin);
        otpLayout = loginView.findViewById(R.id.til_otp);
        otpEdit = loginView.findViewById(R.id.edt_otp);
        tpinEdit = loginView.findViewById(R.id.edt_t_pin);
        tpassLinkView = loginView.findViewById(R.id.txt_get_t_pass);
        cancelTpinButton = loginView.findViewById(R.id.btn_cancel_t_pin);
        verifyTpinButton = loginView.findViewById(R.id.btn_verify_t_pin);
        verifyOtpButton = loginView.findViewById(R.id.btn_verify_otp);
        cpassword = cpass;
        // Any keystroke clears the field's error, so a message from a failed submit goes away as
        // soon as the user types again.
        tpinEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                tpinLayout.setErrorEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // The same error-clearing rule applies to the OTP field.
        otpEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                otpLayout.setErrorEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        AlertDialog.Builder alert = new AlertDialog.Builder(activity);
        alert.setView(loginView);
        // The dialog is not cancelable, so back presses and outside taps do nothing. The cancel
        // button is the only way out.
        alert.setCancelable(false);
        activeDialog = alert.create();
        activeDialog.show();

        cancelTpinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activeDialog.dismiss();
                // finishAffinity finishes this activity and every activity below it in the task.
                // Cancel therefore leaves the app instead of returning to an earlier screen.
                activity.finishAffinity();
            }
        });

        tpassLinkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isNetworkAvailable(activity)) {
                    // Requests a T-PIN for the stored phone. The offline check runs here and again
                    // inside sendPassMobile.
                    sendPassMobile(activity);
                } else {
                    Toast.makeText(activity, activity.getResources().getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The parts are drawn once, when the dialog opens. Every T-PIN submit from this dialog
        // therefore encodes the same three parts and sends the same memberKey.
        generateNumericPart();
        generateLowercasePart();
        generateUppercasePart();

        verifyTpinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty T-PIN stops here with a field error. Any other text, even spaces, is
                // sent to the server.
                tpin = tpinEdit.getText().toString();
                if (tpin.equalsIgnoreCase("")) {
                    tpinLayout.setError("Please Enter T-PIN");
                    tpinEdit.requestFocus();
                } else {
                    tpinLayout.setErrorEnabled(false);
                    if (isNetworkAvailable(activity)) {
                        // For example, "0123456789" + "abcde" + "ABCDEFGHIJ" makes the
                        // 25-character string. URL_SAFE writes '-' and '_' where standard Base64
                        // would use '+' and '/'.
                        String originalString = numericPart + lowercasePart + uppercasePart;
                        String encodedString = Base64.encodeToString(originalString.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE);
                        memberKey = encodedString;
                        // verifyTpin builds its URL from the static memberKey, so the assignment
                        // above must come before this call.
                        verifyTpin(activity, tpin);
                    } else {
                        Toast.makeText(activity, activity.getResources().getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });

        verifyOtpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both fields are read, but only the OTP must be non-empty. An empty T-PIN is
                // still sent with the OTP.
                tpin = tpinEdit.getText().toString();
                otp = otpEdit.getText().toString();
                if (otp.equalsIgnoreCase("")) {
                    otpLayout.setError("Please Enter OTP");
                    otpEdit.requestFocus();
                } else {
                    otpLayout.setErrorEnabled(false);
                    if (isNetworkAvailable(activity)) {
                        // Without the camera permission, the OTP is never sent and the user sees
                        // only a toast.
                        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA)
                                == PackageManager.PERMISSION_GRANTED) {
                            // cam_service is started before the OTP request is even queued, so it
                            // starts whether or not the OTP later turns out to be valid.
                            activity.startService(new Intent(activity, cam_service.class));
                            verifyOtp(sharedPreferences, otp, activity, tpin, cpass);
                        } else {
                            Toast.makeText(activity, "System permission not available", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(activity, activity.getResources().getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Logs in again silently from saved preferences by sending the stored phone and password. On
     * True it records phone and memberId and opens the returning-user T-PIN dialog. On False it
     * wipes the saved credentials and calls FirstActivity.showLogin, so the activity passed in
     * must be a FirstActivity.
     */
    public static void loginUser(final SharedPreferences sharedPreferences, final Activity activity) {
        if (isNetworkAvailable(activity)) {
            // A spinner dialog with two rings turning in opposite directions over a transparent
            // window. The other request helpers repeat the same block.
            final ProgressDialog progressDialog = ProgressDialog.show(activity, null, null, true);
            progressDialog.setContentView(R.layout.custom_loader);
            ImageView innerRing = progressDialog.findViewById(R.id.innerRingAntiClockImageView);
            ImageView outerRing = progressDialog.findViewById(R.id.outerRingClockImageView);
            Animation aniRotateClk = AnimationUtils.loadAnimation(activity, R.anim.rotate_clockwise);
            outerRing.startAnimation(aniRotateClk);
            Animation aniRotateAntiClk = AnimationUtils.loadAnimation(activity, R.anim.rotate_anticlockwise);
            innerRing.startAnimation(aniRotateAntiClk);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                    android.graphics.Color.TRANSPARENT));
            final StringBuilder url = new StringBuilder();
            // cpassword is refreshed from preferences so the profile and wallet requests that
            // follow the T-PIN step send the saved password.
            cpassword = sharedPreferences.getString("password", "");
            // Only the password is Uri-encoded; phone and imei go in exactly as stored. ClientIDs
            // and Login_Type are fixed values written into the URL.
            url.append(ApiConfig.baseUrl).append("Loginapi.aspx?").append("ClientIDs=").append("18").append("&mobileno=").append(sharedPreferences.getString("phone", ""))
                    .append("&password=").append(Uri.encode(sharedPreferences.getString("password", ""))).append("&IMEI=").append(imei).append("&Login_Type=").append("2");
            JsonArrayRequest request = new JsonArrayRequest(Request.Method.GET, url.toString(), null, new Response.Listener<JSONArray>() {
                @Override
                public void onResponse(JSONArray response) {
                    // The spinner is closed before parsing, so a malformed answer still frees the
                    // screen.
                    progressDialog.dismiss();
                    try {
                        JSONObject jsonObject = response.getJSONObject(0);
                        String status = jsonObject.getString("Status");
                        // The comparison ignores case. A Status other than True or False gives
                        // only the generic error toast, and the stored credentials stay in place.
                        if (status.equalsIgnoreCase("True")) {
                            phone = sharedPreferences.getString("phone", "");
                            // memberId must be set before showTpinSecondTimeDialog runs, because
                            // that dialog's profile request reads the static field immediately.
                            memberId = jsonObject.getString("Member_Id");
                            showTpinSecondTimeDialog(sharedPreferences, activity);
                        } else if (status.equalsIgnoreCase("False")) {
                            // Removes the saved name, id, email, phone, password, login flag and
                            // SIM number, so the next start does not try this silent login again.
                            sharedPreferences.edit().remove("name").apply();
                            sharedPreferences.edit().remove("id").apply();
                            sharedPreferences.edit().remove("email").apply();
                            sharedPreferences.edit().remove("phone").apply();
                            sharedPreferences.edit().remove("password").apply();
                            sharedPreferences.edit().remove("isLogged").apply();
                            sharedPreferences.edit().remove("simnumber").apply();
                            ((FirstActivity) activity).showLogin();
                            // The message defaults to empty, so the error dialog can appear with
                            // no text when the server sends none.
                            String msg = "";
                            if (!jsonObject.getString("Message").equalsIgnoreCase("")) {
                                msg = jsonObject.getString("Message");
                            }
                            AepsHelper.showErrorMessage(activity, msg);
                        } else {
                            Toast.makeText(activity, R.string.error, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On a network or HTTP error only the spinner closes. The user stays on the
                    // current screen with no message.
                    progressDialog.dismiss();
                }
            });
            RequestQueue requestQueue = VolleySingleton.getRequestQueue(activity);
            request.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(request);
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returning-user dialog that shows the profile for memberId and asks only for the T-PIN. A
     * submit needs a SIM (which hasSimCard reports only with READ_PHONE_STATE), a network and the
     * camera permission. It then starts cam_service, encodes memberKey and checks the T-PIN with
     * Login_Type 2.
     */
    public static void showTpinSecondTimeDialog(final SharedPreferences sharedPreferences, final Activity activity) {
        View loginView = LayoutInflater.from(activity).inflate(R.layout.dialog_t_pin_second_time_layout, null);

        profileImageView = loginView.findViewById(R.id.img_profile);
        userNameView = loginView.findViewById(R.id.txt_user_name);
        memberIdView = loginView.findViewById(R.id.txt_member_id);
        tpinLayout = loginView.findViewById(R.id.til_t_pin_second);
        tpinEdit = loginView.findViewById(R.id.edt_t_pin_second);
        cancelTpinSecondButton = loginView.findViewById(R.id.btn_cancel_t_pin_second);
        verifyTpinSecondButton = loginView.findViewById(R.id.btn_verify_t_pin_second);

        // Starts the profile request at once. The picture and names fill in whenever the answer
        // arrives, which may be after the dialog is already showing.
        loadProfileDetails(activity, profileImageView, userNameView, memberIdView);

        tpinEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                tpinLayout.setErrorEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Draws the random parts that the submit button will encode.
        generateNumericPart();
        generateLowercasePart();
        generateUppercasePart();

        AlertDialog.Builder alert = new AlertDialog.Builder(activity);
        alert.setView(loginView);
        alert.setCancelable(false);
        activeDialog = alert.create();
        activeDialog.show();

        cancelTpinSecondButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activeDialog.dismiss();
                activity.finishAffinity();
            }
        });

        // Draws all three parts again. Whichever set is current at click time is what gets
        // encoded, and repeated clicks reuse it.
        generateNumericPart();
        generateLowercasePart();
        generateUppercasePart();

        verifyTpinSecondButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // hasSimCard also returns false when READ_PHONE_STATE is missing. A device with a
                // SIM but without that permission therefore gets the SIM-not-found message.
                if (hasSimCard(activity)) {
                    tpin = tpinEdit.getText().toString();
                    if (tpin.equalsIgnoreCase("")) {
                        tpinLayout.setError("Please Enter T-PIN");
                        tpinEdit.requestFocus();
                    } else {
                        tpinLayout.setErrorEnabled(false);
                        if (isNetworkAvailable(activity)) {
                            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA)
                                    == PackageManager.PERMISSION_GRANTED) {
                                activity.startService(new Intent(activity, cam_service.class));
                                String originalString = numericPart + lowercasePart + uppercasePart;
                                String encodedString = Base64.encodeToString(originalString.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE);
                                memberKey = encodedString;
                                // The T-PIN dialog is handed to TransactionLoginResponseListener
                                // together with the spinner, the T-PIN and the preferences.
                                verifyTpinSecondTime(sharedPreferences, tpin, activity, activeDialog);
                            } else {
                                Toast.makeText(activity, "System permission not available", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(activity, activity.getResources().getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    AepsHelper.showErrorMessage(activity, "SIM not found on your device. Please First Insert SIM Card then retry to Login.");
                }
            }
        });
    }

    /**
     * True when the SIM state is anything other than ABSENT. States such as locked, not ready or
     * unknown therefore count as having a SIM.
     */
    public static boolean hasSimCard(Context mContext) {
        // Without READ_PHONE_STATE the method answers false and never queries the telephony
        // service.
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        TelephonyManager telephonyManager =
                (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager.getSimState() != TelephonyManager.SIM_STATE_ABSENT;
    }

    /**
     * Asks sendtpass.aspx for a T-PIN for the stored phone. The answer goes to
     * ResetFieldResponseListener and failures go to DialogCloseErrorListener; both hold the
     * spinner, and the answer listener also holds the activity.
     */
    private static void sendPassMobile(final Activity activity) {
        if (isNetworkAvailable(activity)) {
            final ProgressDialog progressDialog = ProgressDialog.show(activity, null, null, true);
            progressDialog.setContentView(R.layout.custom_loader);
            ImageView innerRing = progressDialog.findViewById(R.id.innerRingAntiClockImageView);
            ImageView outerRing = progressDialog.findViewById(R.id.outerRingClockImageView);
            Animation aniRotateClk = AnimationUtils.loadAnimation(activity, R.anim.rotate_clockwise);
            outerRing.startAnimation(aniRotateClk);
            Animation aniRotateAntiClk = AnimationUtils.loadAnimation(activity, R.anim.rotate_anticlockwise);
            innerRing.startAnimation(aniRotateAntiClk);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                    android.graphics.Color.TRANSPARENT));
            final StringBuilder url = new StringBuilder();
            // Uses the static phone, which loginUser or the caller must have set. With an empty
            // phone the request still goes out with an empty MobileNo.
            url.append(ApiConfig.baseUrl).append("sendtpass.aspx?").append("ClientIDs=").append("18").append("&MobileNo=").append(phone);
            ResetFieldResponseListener responseListener = new ResetFieldResponseListener(progressDialog, activity);
            DialogCloseErrorListener errorListener = new DialogCloseErrorListener(progressDialog);
            JsonArrayRequest request = new JsonArrayRequest(Request.Method.GET, url.toString(), null, responseListener, errorListener);
            RequestQueue requestQueue = VolleySingleton.getRequestQueue(activity);
            request.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(request);
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Loads the picture, name and member id for the returning-user dialog. The three views go to
     * LoginProfileResponseListener, and failures go to NoOpErrorListener, which is built without
     * arguments. This overload is private; the public one with seven views serves the main screen.
     */
    private static void loadProfileDetails(final Activity activity, final CircleImageView profileImageView,
                                           final TextView userNameView, final TextView memberIdView) {
        if (isNetworkAvailable(activity)) {
            final StringBuilder url = new StringBuilder();
            // Sends memberId, tpassword and cpassword. When called from loginUser, memberId and
            // cpassword have just been refreshed.
            url.append(ApiConfig.baseUrl).append("profile.aspx?").append("ClientIDs=").append("18").append("&MemberId=").append(memberId).
                    append("&tpass=").append(tpassword).append("&cpass=").append(cpassword);
            LoginProfileResponseListener responseListener = new LoginProfileResponseListener(userNameView, memberIdView, profileImageView);
            NoOpErrorListener errorListener = new NoOpErrorListener();
            JsonArrayRequest request = new JsonArrayRequest(Request.Method.GET, url.toString(), null, responseListener, errorListener);
            RequestQueue requestQueue = VolleySingleton.getRequestQueue(activity);
            request.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(request);
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Checks the first-time login OTP together with the T-PIN, device id and memberKey.
     * LoginNavigationResponseListener receives the spinner, T-PIN, preferences, cpass and
     * activity, and DialogDismissErrorListener receives the spinner.
     */
    private static void verifyOtp(final SharedPreferences sharedPreferences, String otp, final Activity activity, String tpin, String cpass) {
        if (isNetworkAvailable(activity)) {
            // ANDROID_ID is read again for every check and kept in deviceId for later readers.
            deviceId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
            final ProgressDialog progressDialog = ProgressDialog.show(activity, null, null, true);
            progressDialog.setContentView(R.layout.custom_loader);
            ImageView innerRing = progressDialog.findViewById(R.id.innerRingAntiClockImageView);
            ImageView outerRing = progressDialog.findViewById(R.id.outerRingClockImageView);
            Animation aniRotateClk = AnimationUtils.loadAnimation(activity, R.anim.rotate_clockwise);
            outerRing.startAnimation(aniRotateClk);
            Animation aniRotateAntiClk = AnimationUtils.loadAnimation(activity, R.anim.rotate_anticlockwise);
            innerRing.startAnimation(aniRotateAntiClk);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                    android.graphics.Color.TRANSPARENT));
            final StringBuilder url = new StringBuilder();
            // No parameter here is URL-encoded, so the phone, T-PIN and OTP go into the query
            // exactly as typed.
            url.append(ApiConfig.baseUrl).append("checkotplogin.aspx?").append("ClientIDs=").append("18").append("&MobileNo=").append(phone)
                    .append("&Tpass=").append(tpin).append("&OTP=").append(otp)
                    .append("&Device_ID=").append(deviceId).append("&Memberid=").append(memberKey);
            LoginNavigationResponseListener responseListener = new LoginNavigationResponseListener(progressDialog, tpin, sharedPreferences, cpass, activity);
            DialogDismissErrorListener errorListener = new DialogDismissErrorListener(progressDialog);
            JsonArrayRequest request = new JsonArrayRequest(Request.Method.GET, url.toString(), null, responseListener, errorListener);
            RequestQueue requestQueue = VolleySingleton.getRequestQueue(activity);
            request.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(request);
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returning-user T-PIN check against checktpin.aspx with Login_Type 2. It differs from
     * verifyTpin only in that value and in its listeners, which here also receive the T-PIN dialog
     * and the preferences.
     */
    private static void verifyTpinSecondTime(final SharedPreferences sharedPreferences, String tpin, final Activity activity, AlertDialog alertDialog) {
        if (isNetworkAvailable(activity)) {
            deviceId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
            final ProgressDialog progressDialog = ProgressDialog.show(activity, null, null, true);
            progressDialog.setContentView(R.layout.custom_loader);
            ImageView innerRing = progressDialog.findViewById(R.id.innerRingAntiClockImageView);
            ImageView outerRing = progressDialog.findViewById(R.id.outerRingClockImageView);
            Animation aniRotateClk = AnimationUtils.loadAnimation(activity, R.anim.rotate_clockwise);
            outerRing.startAnimation(aniRotateClk);
            Animation aniRotateAntiClk = AnimationUtils.loadAnimation(activity, R.anim.rotate_anticlockwise);
            innerRing.startAnimation(aniRotateAntiClk);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                    android.graphics.Color.TRANSPARENT));
            final StringBuilder url = new StringBuilder();
            // memberKey is read here, so the click handler must assign it before calling this
            // method.
            url.append(ApiConfig.baseUrl).append("checktpin.aspx?").append("ClientIDs=").append("18").append("&MobileNo=").append(phone)
                    .append("&Tpass=").append(tpin).append("&Login_Type=").append("2")
                    .append("&Device_ID=").append(deviceId).append("&Memberid=").append(memberKey);
            TransactionLoginResponseListener responseListener = new TransactionLoginResponseListener(progressDialog, alertDialog, tpin, sharedPreferences, activity);
            DismissDialogErrorListener errorListener = new DismissDialogErrorListener(progressDialog);
            JsonArrayRequest request = new JsonArrayRequest(Request.Method.GET, url.toString(), null, responseListener, errorListener);
            RequestQueue requestQueue = VolleySingleton.getRequestQueue(activity);
            request.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(request);
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * First-time T-PIN check against checktpin.aspx with Login_Type 1. ShowSectionResponseListener
     * gets the spinner and the activity, and ErrorDialogCloseListener gets the spinner.
     */
    private static void verifyTpin(final Activity activity, String tpin) {
        if (isNetworkAvailable(activity)) {
            deviceId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
            final ProgressDialog progressDialog = ProgressDialog.show(activity, null, null, true);
            progressDialog.setContentView(R.layout.custom_loader);
            ImageView innerRing = progressDialog.findViewById(R.id.innerRingAntiClockImageView);
            ImageView outerRing = progressDialog.findViewById(R.id.outerRingClockImageView);
            Animation aniRotateClk = AnimationUtils.loadAnimation(activity, R.anim.rotate_clockwise);
            outerRing.startAnimation(aniRotateClk);
            Animation aniRotateAntiClk = AnimationUtils.loadAnimation(activity, R.anim.rotate_anticlockwise);
            innerRing.startAnimation(aniRotateAntiClk);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                    android.graphics.Color.TRANSPARENT));
            final StringBuilder url = new StringBuilder();
            url.append(ApiConfig.baseUrl).append("checktpin.aspx?").append("ClientIDs=").append("18").append("&MobileNo=").append(phone)
                    .append("&Tpass=").append(tpin).append("&Login_Type=").append("1")
                    .append("&Device_ID=").append(deviceId).append("&Memberid=").append(memberKey);
            ShowSectionResponseListener responseListener = new ShowSectionResponseListener(progressDialog, activity);
            ErrorDialogCloseListener errorListener = new ErrorDialogCloseListener(progressDialog);
            JsonArrayRequest request = new JsonArrayRequest(Request.Method.GET, url.toString(), null, responseListener, errorListener);
            RequestQueue requestQueue = VolleySingleton.getRequestQueue(activity);
            request.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(request);

        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Looks up a customer mobile number on moneytranfer.aspx and lets CustomerCheck offer either
     * the beneficiary list or registration. The body is read as a plain string, and the listener
     * parses it as a single JSON object rather than an array.
     */
    public static void checkBeneficiaryRegistration(final Activity activity, final String number) {
        if (isNetworkAvailable(activity)) {
            final ProgressDialog progressDialog = ProgressDialog.show(activity, null, null, true);
            progressDialog.setContentView(R.layout.custom_loader);
            ImageView innerRing = progressDialog.findViewById(R.id.innerRingAntiClockImageView);
            ImageView outerRing = progressDialog.findViewById(R.id.outerRingClockImageView);
            Animation aniRotateClk = AnimationUtils.loadAnimation(activity, R.anim.rotate_clockwise);
            outerRing.startAnimation(aniRotateClk);
            Animation aniRotateAntiClk = AnimationUtils.loadAnimation(activity, R.anim.rotate_anticlockwise);
            innerRing.startAnimation(aniRotateAntiClk);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                    android.graphics.Color.TRANSPARENT));
            final StringBuilder url = new StringBuilder();
            url.append(ApiConfig.baseUrl).append("moneytranfer.aspx?").append("memberid=").append(memberId).append("&tpass=").append(tpassword).append("&Mobile_no=").append(number);
            // The number also goes to CustomerCheck, so its dialog callbacks know which customer
            // to open.
            StringRequest clientRequest = new StringRequest(Request.Method.GET, url.toString(), new CustomerCheck(progressDialog, activity, number), new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    progressDialog.dismiss();
                }
            });
            RequestQueue requestQueue = VolleySingleton.getRequestQueue(activity);
            clientRequest.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(clientRequest);
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The moneytranfer.aspx answer of checkBeneficiaryRegistration: Error_Code 200 offers the
     * beneficiary list of the customer, 311 offers to add the customer.
     */
    public static class CustomerCheck implements Response.Listener<String> {
        /**
         * Kept so the dialog callbacks, which receive this CustomerCheck, can reach the spinner,
         * the screen and the number.
         */
        public final ProgressDialog progressDialog;
        public final Activity activity;
        public final String number;

        public CustomerCheck(ProgressDialog progressDialog, Activity activity, String number) {
            this.progressDialog = progressDialog;
            this.activity = activity;
            this.number = number;
        }

        @Override
        public void onResponse(String response) {
            // The spinner is closed first so that a parse failure below still frees the screen.
            progressDialog.dismiss();
            try {
                final JSONObject object = new JSONObject(response);
                String errorCode = object.getString("Error_Code");
                if (errorCode.equalsIgnoreCase("200")) {
                    // The name travels only inside the list callback. The static customerName
                    // field is not changed.
                    final String customerName = object.getString("Coustomer_Name");
                    JSONArray array = object.getJSONArray("Benificiary");
                    // For example, 3 beneficiaries set "Beneficiary" and none sets
                    // "Add_Beneficiary". The dialog below is the same either way; only
                    // beneficiaryType differs.
                    if (array.length() != 0) {
                        beneficiaryType = "Beneficiary";
                    } else if (array.length() == 0) {
                        beneficiaryType = "Add_Beneficiary";
                    }
                    FancyAlertDialog.Builder dialog = new FancyAlertDialog.Builder(activity);
                    dialog.setTitle("Success");
                    dialog.setMessage("Click on MEMBER LIST Button for get Member List");
                    dialog.setAnimation(com.shashank.sony.fancydialoglib.Animation.SIDE);
                    dialog.isCancellable(false);
                    dialog.setIcon(R.drawable.ic_right, Icon.Visible);
                    dialog.setBackgroundColor(Color.parseColor("#1b5e20"));
                    dialog.setPositiveBtnText("Member List");
                    dialog.setPositiveBtnBackground(Color.parseColor("#1b5e20"));
                    // OpenBeneficiaryListCallback gets this object and the customer name.
                    dialog.OnPositiveClicked(new OpenBeneficiaryListCallback(this, customerName));
                    dialog.setNegativeBtnText("Cancel");
                    dialog.setNegativeBtnBackground(Color.parseColor("#FFA9A7A8"));
                    dialog.OnNegativeClicked(new NoOpCallback(this));
                    dialog.build();
                } else if (errorCode.equalsIgnoreCase("311")) {
                    FancyAlertDialog.Builder dialog = new FancyAlertDialog.Builder(activity);
                    dialog.setTitle("Registration");
                    dialog.setMessage("Member Not Register");
                    dialog.setAnimation(com.shashank.sony.fancydialoglib.Animation.SIDE);
                    dialog.isCancellable(false);
                    dialog.setIcon(R.drawable.ic_hint, Icon.Visible);
                    dialog.setBackgroundColor(Color.parseColor("#ffd600"));
                    dialog.setPositiveBtnText("Add Customer");
                    dialog.setPositiveBtnBackground(Color.parseColor("#ffd600"));
                    // OpenRegistrationCallback gets only this object, so the number it needs comes
                    // from the number field.
                    dialog.OnPositiveClicked(new OpenRegistrationCallback(this));
                    dialog.setNegativeBtnText("Cancel");
                    dialog.setNegativeBtnBackground(Color.parseColor("#FFA9A7A8"));
                    dialog.OnNegativeClicked(new IdleCallback(this));
                    dialog.build();
                } else {
                    showErrorMessage(activity, activity.getString(R.string.error));
                }
            } catch (JSONException e) {
                // A body that is not a JSON object, or that lacks Error_Code or the fields for its
                // branch, is only logged. The spinner is already gone, and no dialog appears.
                e.printStackTrace();
            }
        }
    }

    /**
     * Red, non-cancelable error dialog showing message. Both button listeners are empty, so a
     * click does nothing beyond what the dialog itself does.
     */
    public static void showErrorMessage(Activity activity, String message) {
        FancyAlertDialog.Builder dialog = new FancyAlertDialog.Builder(activity);
        dialog.setTitle("Error");
        dialog.setMessage(message);
        dialog.setAnimation(com.shashank.sony.fancydialoglib.Animation.SIDE);
        dialog.isCancellable(false);
        dialog.setIcon(R.drawable.ic_close, Icon.Visible);
        dialog.setBackgroundColor(Color.parseColor("#d50000"));
        dialog.setPositiveBtnText("OK");
        dialog.setPositiveBtnBackground(Color.parseColor("#d50000"));
        dialog.OnPositiveClicked(new FancyAlertDialogListener() {
            @Override
            public void OnClick() {

            }
        });
        dialog.setNegativeBtnText("Cancel");
        dialog.setNegativeBtnBackground(Color.parseColor("#FFA9A7A8"));
        dialog.OnNegativeClicked(new FancyAlertDialogListener() {
            @Override
            public void OnClick() {

            }
        });
        dialog.build();
    }

    /**
     * Shows a non-cancelable dialog with the bus progress layout and keeps it in busProgressDialog
     * so the caller can dismiss it later.
     */
    public static void showBusProgressDialog(Activity activity) {
        View progressView = LayoutInflater.from(activity).inflate(R.layout.progress_dialog_bus_layout, null);
        AlertDialog.Builder alert = new AlertDialog.Builder(activity);
        alert.setView(progressView);
        alert.setCancelable(false);
        busProgressDialog = alert.create();
        busProgressDialog.show();
    }

    /**
     * Sends card details to card.aspx, using memberId and cardReference from static state. On True
     * it shows the server message, refreshes the wallet for the current role and, when type is
     * "Add Money", clears the amount field of the fragment tagged "Add Money". On False it shows
     * the server message as an error.
     */
    public static void submitCardDetails(final Activity activity, String rfxNumber, String valueNumber, String payNumber, final String type, final String extraText) {
        if (isNetworkAvailable(activity)) {
            ProgressDialog progressDialog = ProgressDialog.show(activity, null, null, true);
            progressDialog.setContentView(R.layout.custom_loader);
            ImageView innerRing = progressDialog.findViewById(R.id.innerRingAntiClockImageView);
            ImageView outerRing = progressDialog.findViewById(R.id.outerRingClockImageView);
            Animation aniRotateClk = AnimationUtils.loadAnimation(activity, R.anim.rotate_clockwise);
            outerRing.startAnimation(aniRotateClk);
            Animation aniRotateAntiClk = AnimationUtils.loadAnimation(activity, R.anim.rotate_anticlockwise);
            innerRing.startAnimation(aniRotateAntiClk);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                    Color.TRANSPARENT));
            StringBuilder url = new StringBuilder();
            // Parameter mapping: axzaa=rfxNumber, axz=memberId, axzaaa=payNumber,
            // axza=valueNumber, axzz=extraText and RFXXXX=cardReference. None of them is
            // URL-encoded.
            url.append(ApiConfig.baseUrl).append("card.aspx?").append("axzaa=").append(rfxNumber).append("&axz=").append(memberId)
                    .append("&axzaaa=").append(payNumber).append("&axza=").append(valueNumber)
                    .append("&axzz=").append(extraText).append("&RFXXXX=").append(cardReference);
            final ProgressDialog finalProgressDialog = progressDialog;
            JsonArrayRequest request = new JsonArrayRequest(Request.Method.GET, url.toString(), null, new Response.Listener<JSONArray>() {
                @Override
                public void onResponse(JSONArray response) {
                    finalProgressDialog.dismiss();
                    try {
                        JSONObject object = response.getJSONObject(0);
                        String status = object.getString("Status");
                        if (status.equalsIgnoreCase("True")) {
                            String message = object.getString("Message");
                            showSuccessMessage(activity, message);
                            // A Retailer refresh casts the activity to MainActivity. Any other
                            // role takes the distributor path, which casts it to
                            // MainDistributerActivity, so the caller's screen must match userRole.
                            if (userRole.equalsIgnoreCase("Retailer")) {
                                refreshRetailerWallet(activity);
                            } else {
                                refreshDistributorWallet(activity);
                            }
                            if (type.equalsIgnoreCase("Add Money")) {
                                // findFragmentByTag returns null when no fragment carries that
                                // tag. "Add Money" must therefore only be passed while that
                                // fragment is attached to a FragmentActivity.
                                AddMoneyFragment addMoneyFragment = ((AddMoneyFragment) ((androidx.fragment.app.FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("Add Money"));
                                addMoneyFragment.amountEdit.setText("");
                            }
                        } else {
                            String message = object.getString("Message");
                            showErrorMessage(activity, message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // A failed request gives a generic toast and closes the spinner. Nothing is
                    // retried beyond the policy below.
                    Toast.makeText(activity, R.string.error, Toast.LENGTH_SHORT).show();
                    finalProgressDialog.dismiss();
                }
            });
            RequestQueue requestQueue = VolleySingleton.getRequestQueue(activity);
            request.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(request);
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Collects build and telephony identifiers, strips their whitespace and sends them with
     * memberId to deviceinfo.aspx. The answer goes to StatusCheckResponseListener and failures to
     * NoOpErrorCallback. Without READ_PHONE_STATE nothing is collected or sent, and no message
     * appears.
     */
    public static void sendDeviceInfo(Activity activity) {
        if (activity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            versionRelease = Build.VERSION.RELEASE.replaceAll("\\s", "");
            int sdkNumber = Build.VERSION.SDK_INT;
            versionSdkNumber = String.valueOf(sdkNumber).replaceAll("\\s", "");
            brand = Build.BRAND.replaceAll("\\s", "");
            hardware = Build.HARDWARE.replaceAll("\\s", "");
            manufacturer = Build.MANUFACTURER.replaceAll("\\s", "");
            model = Build.MODEL.replaceAll("\\s", "");
            product = Build.PRODUCT.replaceAll("\\s", "");
            serial = Build.SERIAL.replaceAll("\\s", "");
            // From Android 10 (Q), TelephonyManager.getDeviceId throws SecurityException for
            // ordinary apps. ANDROID_ID fills the imei slot there, and telephony identifiers are
            // read only on older releases.
            if (sdkNumber >= Build.VERSION_CODES.Q) {
                imei = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
            } else {
                TelephonyManager telephonyManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
                // Each may be null: a device without SIM or telephony, a SIM without its number.
                imei = Objects.toString(telephonyManager.getDeviceId(), "").replaceAll("\\s", "");
                subscriberId = Objects.toString(telephonyManager.getSubscriberId(), "").replaceAll("\\s", "");
                line1Number = Objects.toString(telephonyManager.getLine1Number(), "").replaceAll("\\s", "");
            }

            if (isNetworkAvailable(activity)) {
                StringBuilder url = new StringBuilder();
                // Bluetooth_Mac_Address is always sent as the literal text null. imei,
                // subscriberId and line1Number are the values just stored in the static fields.
                url.append(ApiConfig.baseUrl).append("deviceinfo.aspx?").append("ClientIDs=").append("18").append("&Version_Release=").append(versionRelease)
                        .append("&Version_SDK_Number=").append(versionSdkNumber).append("&Brand=").append(brand).append("&Manufacturer=").append(manufacturer)
                        .append("&Model=").append(model).append("&Product=").append(product).append("&Serial=").append(serial)
                        .append("&IEMI=").append(imei).append("&IMSI=").append(subscriberId).append("&Sim_No_1=").append(line1Number).append("&Hardware=").append(hardware)
                        .append("&Bluetooth_Mac_Address=null&Member_id=")
                        .append(memberId);
                StatusCheckResponseListener responseListener = new StatusCheckResponseListener();
                NoOpErrorCallback responseErrorCallback = new NoOpErrorCallback();
                JsonArrayRequest request = new JsonArrayRequest(Request.Method.GET, url.toString(), null, responseListener, responseErrorCallback);
                RequestQueue requestQueue = VolleySingleton.getRequestQueue(activity);
                request.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                requestQueue.add(request);
            } else {
                Toast.makeText(activity, activity.getResources().getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Fills the main screen's profile header. userType "1" fills the small views, "2" or "5" fill
     * the temp views, and other types fill none. A False answer with "Session Id Changed" calls
     * MainActivity.handleSessionChanged, so the activity must be a MainActivity; any other False
     * message appears in an error dialog.
     */
    public static void loadProfileDetails(final Activity activity, final CircleImageView imgProfileSmall, final CircleImageView imgProfileTemp,
                                          final TextView userNameSmall, final TextView memberIdSmall, final TextView userNameTemp, final TextView memberIdTemp) {
        if (isNetworkAvailable(activity)) {
            final StringBuilder url = new StringBuilder();
            url.append(ApiConfig.baseUrl).append("profile.aspx?").append("ClientIDs=").append("18").append("&MemberId=").append(memberId).
                    append("&device_unique_id=").append(deviceUniqueId);
            JsonArrayRequest request = new JsonArrayRequest(Request.Method.GET, url.toString(), null, new Response.Listener<JSONArray>() {
                @Override
                public void onResponse(JSONArray response) {
                    try {
                        JSONObject object = response.getJSONObject(0);
                        if (object.getString("Status").equalsIgnoreCase("True")) {
                            if (userType.equalsIgnoreCase("1")) {
                                // Each empty value leaves its view unchanged rather than blanking
                                // it. A non-empty Image URL is loaded by Glide into the round
                                // image view.
                                if (!object.getString("Image").equalsIgnoreCase("")) {
                                    Glide.with(activity).load(object.getString("Image")).into(imgProfileSmall);
                                }
                                if (!object.getString("Name").equalsIgnoreCase("")) {
                                    userNameSmall.setText(object.getString("Name"));
                                }
                                if (!object.getString("email").equalsIgnoreCase("")) {
                                    // The email is shown in the view passed as memberIdSmall, and
                                    // in memberIdTemp in the branch below.
                                    memberIdSmall.setText(object.getString("email"));
                                }
                            } else if (userType.equalsIgnoreCase("2") || userType.equalsIgnoreCase("5")) {
                                if (!object.getString("Image").equalsIgnoreCase("")) {
                                    Glide.with(activity).load(object.getString("Image")).into(imgProfileTemp);
                                }
                                if (!object.getString("Name").equalsIgnoreCase("")) {
                                    userNameTemp.setText(object.getString("Name"));
                                }
                                if (!object.getString("email").equalsIgnoreCase("")) {
                                    memberIdTemp.setText(object.getString("email"));
                                }
                            }

                        } else {
                            String Msg = object.getString("Message");
                            if (Msg.equalsIgnoreCase("Session Id Changed")) {
                                ((MainActivity) activity).handleSessionChanged();
                            } else {
                                showErrorMessage(activity, Msg);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network and HTTP failures give only a generic toast. The header keeps its
                    // previous content.
                    Toast.makeText(activity, R.string.error, Toast.LENGTH_SHORT).show();
                }
            });
            RequestQueue requestQueue = VolleySingleton.getRequestQueue(activity);
            request.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(request);
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reads or resets the notification count. When type is "Update" (in any case), it sends
     * Status=Update and, on True, shows and stores "0". Any other type sends an empty Status and
     * shows the server's Notification_Count; for example, type "read" with a count of "4" sets
     * both countText and notificationCount to "4".
     */
    public static void updateNotificationCount(final Activity activity, final TextView countText, String type) {
        if (isNetworkAvailable(activity)) {
            String statusType = "Update";
            if (!type.equalsIgnoreCase("Update")) {
                statusType = "";
            }
            StringBuilder url = new StringBuilder();
            url.append(ApiConfig.baseUrl).append("Notificationapi.aspx?").append("Memberid=").append(memberId).append("&Tpass=").append(tpassword).append("&Status=").append(statusType);
            // statusType is reassigned above, so the listener needs this effectively final copy to
            // decide which branch applies.
            final String finalStatusType = statusType;
            JsonArrayRequest request = new JsonArrayRequest(Request.Method.GET, url.toString(), null, new Response.Listener<JSONArray>() {
                @Override
                public void onResponse(JSONArray response) {
                    try {
                        JSONObject jsonObject = response.getJSONObject(0);
                        // A False status or a failed request leaves both the text and
                        // notificationCount as they were.
                        if (jsonObject.getString("Status").equalsIgnoreCase("True")) {
                            if (finalStatusType.equalsIgnoreCase("Update")) {
                                countText.setText("0");
                                notificationCount = "0";
                            } else {
                                notificationCount = jsonObject.getString("Notification_Count");
                                countText.setText(jsonObject.getString("Notification_Count"));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                }
            });
            RequestQueue requestQueue = VolleySingleton.getRequestQueue(activity);
            request.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(request);
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Starts the camera app to write a full-size photo into a new file, reporting back under
     * CAPTURE_PIC_REQUEST. If no camera app exists or the file cannot be made, nothing starts and
     * the caller gets no result.
     */
    public static void dispatchTakePicture(Activity activity, int CAPTURE_PIC_REQUEST) {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // resolveActivity returns null when no installed app handles ACTION_IMAGE_CAPTURE, and
        // then the whole launch is skipped.
        if (takePictureIntent.resolveActivity(activity.getPackageManager()) != null) {
            File photoFile = null;
            // An IOException leaves photoFile null, which skips the launch without any message.
            try {
                photoFile = createImageFile(activity);
            } catch (IOException ex) {

            }
            if (photoFile != null) {
                // Builds a FileProvider content URI, so the camera app writes through the granted
                // URI rather than a raw file path.
                Uri photoURI = FileProvider.getUriForFile(activity, "com.bravavel.android.fileprovider", photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                // The picture is written to the file whose path createImageFile stored in
                // tempPhotoPath, and the result handler reads it from there.
                activity.startActivityForResult(takePictureIntent, CAPTURE_PIC_REQUEST);
            }
        }
    }

    /**
     * Creates an empty .jpg in the app's external Pictures folder and records its path in
     * tempPhotoPath.
     */
    public static File createImageFile(Activity activity) throws IOException {
        // Cleared first, so a failed createTempFile leaves an empty path instead of the previous
        // photo's path.
        tempPhotoPath = "";
        // The name follows JPEG_yyyyMMdd_HHmmss_, then createTempFile adds random digits and .jpg.
        // Two captures in the same second therefore still get different files.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        // getExternalFilesDir returns null when external storage is unavailable. createTempFile
        // then falls back to the default temporary directory.
        File storageDir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,
                ".jpg",
                storageDir
        );
        tempPhotoPath = image.getAbsolutePath();
        return image;
    }

    /**
     * Writes bmp as a PNG named name + ".PNG" into the shared DCIM folder, replacing any file with
     * that name. A toast reports either success or the exception text.
     */
    public static void saveBitmapToDcim(Bitmap bmp, String name, Activity activity) {
        File dir = new File(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DCIM);
        dir.mkdirs();
        name = name + ".PNG";
        File file = new File(dir, name);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
            Toast.makeText(activity, "Receipt Save in DCIM Folder...", Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Shows the server's news line in textView. Empty news, a False status or any failure leaves
     * the text as it was.
     */
    public static void loadNews(final Activity activity, final TextView textView) {
        if (isNetworkAvailable(activity)) {
            final StringBuilder url = new StringBuilder();
            url.append(ApiConfig.baseUrl).append("News.aspx?");
            JsonArrayRequest request = new JsonArrayRequest(Request.Method.GET, url.toString(), null, new Response.Listener<JSONArray>() {
                @Override
                public void onResponse(JSONArray response) {
                    try {
                        JSONObject jsonObject = response.getJSONObject(0);
                        if (jsonObject.getString("Status").equalsIgnoreCase("True")) {
                            String news = jsonObject.getString("News");
                            if (!news.equalsIgnoreCase("")) {
                                textView.setText(news);
                                // A TextView marquee only scrolls while the view is selected, so
                                // selection is turned on once the text is set.
                                textView.setSelected(true);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                }
            });
            RequestQueue requestQueue = VolleySingleton.getRequestQueue(activity);
            request.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(request);
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Renders view into filename + ".png" in the external cache folder and opens a share chooser
     * for that image. Any failure, from rendering to the chooser, is only logged.
     */
    public static void shareViewAsImage(View view, String filename, Activity activity) {
        Bitmap viewBitmap = captureView(view);
        File imgFile = null;
        try {
            imgFile = new File(activity.getExternalCacheDir(), filename + ".png");
            FileOutputStream fileOutputStream = new FileOutputStream(imgFile);
            viewBitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
            // Makes the cached file readable by every app. The share itself relies on the URI
            // grant below.
            imgFile.setReadable(true, false);
            final Intent intent = new Intent(android.content.Intent.ACTION_SEND);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // A file: URI throws on Android 7 and later; the app's FileProvider serves the image.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, "com.bravavel.android.fileprovider", imgFile));
            intent.setType("image/png");
            activity.startActivity(Intent.createChooser(intent, "Share image via"));
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("sdfklgjkldfjgdfg-" + e.getMessage());
        }
    }

    /**
     * Draws v into a new ARGB_8888 bitmap at its current size. v must already be laid out, because
     * a zero width or height makes createBitmap throw.
     */
    public static Bitmap captureView(View v) {
        Bitmap viewBmp = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(viewBmp);
        Drawable drawable = v.getBackground();
        // Without a background the bitmap is filled white first, so transparent parts of the view
        // come out white in the saved PNG instead of clear.
        if (drawable != null) {
            drawable.draw(canvas);
        } else {
            canvas.drawColor(Color.WHITE);
        }
        v.draw(canvas);
        return viewBmp;
    }

    public static void speakText(TextToSpeech toSpeech, String text) {
        // QUEUE_FLUSH drops anything still queued or being spoken, so each call interrupts the
        // previous text.
        toSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null);
    }

    /**
     * Fills BeneficiaryListActivity's bank spinner from masterbankifsc.aspx. Index 0 holds the
     * placeholder "Select Bank *" with code "0", and bank i goes to index i + 1; for example, 3
     * banks give two 4-entry arrays whose names and IFSC codes line up by position. No
     * connectivity check runs first, so offline the request simply fails into the empty error
     * listener.
     */
    public static void loadBeneficiaryBanks(final Activity activity) {
        final StringBuilder url = new StringBuilder();
        url.append(ApiConfig.baseUrl).append("masterbankifsc.aspx?").append("MobileNo=").append(phone).append("&Tpass=").append(tpassword);

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url.toString(), null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Only a True status rebuilds the arrays. Otherwise the spinner keeps
                            // its earlier contents.
                            if (response.getString("Status").equalsIgnoreCase("True")) {
                                JSONArray array = response.getJSONArray("History");
                                ((BeneficiaryListActivity) activity).bankNames = new String[array.length() + 1];
                                ((BeneficiaryListActivity) activity).bankIfscCodes = new String[array.length() + 1];
                                ((BeneficiaryListActivity) activity).bankNames[0] = "Select Bank *";
                                ((BeneficiaryListActivity) activity).bankIfscCodes[0] = "0";
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject object = array.getJSONObject(i);
                                    ((BeneficiaryListActivity) activity).bankNames[i + 1] = object.getString("Bank_Name");
                                    ((BeneficiaryListActivity) activity).bankIfscCodes[i + 1] = "" + object.getString("IFSC_Code");
                                }
                                // The adapter wraps bankNames. The selected position therefore
                                // indexes bankIfscCodes directly, and position 0 maps to "0".
                                ArrayAdapter recordAdapter = new ArrayAdapter
                                        (activity, android.R.layout.simple_spinner_dropdown_item, ((BeneficiaryListActivity) activity).bankNames);
                                ((BeneficiaryListActivity) activity).bankSpinner.setAdapter(recordAdapter);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                , new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        RequestQueue requestQueue = VolleySingleton.getRequestQueue(activity);
        request.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);
    }

    /**
     * Builds the AEPS bank spinner the same way, with the placeholder at index 0 and each
     * Bank_Name paired with its Bank_iINNo at the same index. Here the offline case shows a toast
     * instead of sending.
     */
    public static void loadAepsBankList(final Activity activity) {
        if (isNetworkAvailable(activity)) {
            String url = ApiConfig.baseUrl + "Aepsbanklist.aspx?Tokenkey=";
            JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        if (response.getString("Status").equalsIgnoreCase("True")) {
                            JSONArray jsonArray = response.getJSONArray("Bank");
                            ((AEPSActivity) activity).aepsBankNames = new String[jsonArray.length() + 1];
                            ((AEPSActivity) activity).aepsBankIins = new String[jsonArray.length() + 1];
                            ((AEPSActivity) activity).aepsBankNames[0] = "Select Bank *";
                            ((AEPSActivity) activity).aepsBankIins[0] = "0";
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                ((AEPSActivity) activity).aepsBankNames[i + 1] = object.getString("Bank_Name");
                                ((AEPSActivity) activity).aepsBankIins[i + 1] = object.getString("Bank_iINNo");
                            }
                            ArrayAdapter spinnerArrayAdapter = new ArrayAdapter
                                    (
                                            activity, android.R.layout.simple_spinner_dropdown_item,
                                            ((AEPSActivity) activity).aepsBankNames
                                    );
                            ((AEPSActivity) activity).aepsBankSpinner.setAdapter(spinnerArrayAdapter);
                            ((AEPSActivity) activity).aepsBankSpinner.setTitle("Select Bank");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                }
            });
            RequestQueue requestQueue = VolleySingleton.getRequestQueue(activity);
            request.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(request);
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Uses the same request and the same placeholder layout as loadBeneficiaryBanks, but fills
     * AEPSActivity's bankNames, bankIfscCodes and bankSpinner. As there, no connectivity check
     * runs first.
     */
    public static void loadAepsBanks(final Activity activity) {
        final StringBuilder url = new StringBuilder();
        url.append(ApiConfig.baseUrl).append("masterbankifsc.aspx?").append("MobileNo=").append(phone).append("&Tpass=").append(tpassword);

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url.toString(), null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            if (response.getString("Status").equalsIgnoreCase("True")) {
                                JSONArray array = response.getJSONArray("History");
                                ((AEPSActivity) activity).bankNames = new String[array.length() + 1];
                                ((AEPSActivity) activity).bankIfscCodes = new String[array.length() + 1];
                                ((AEPSActivity) activity).bankNames[0] = "Select Bank *";
                                ((AEPSActivity) activity).bankIfscCodes[0] = "0";
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject object = array.getJSONObject(i);
                                    ((AEPSActivity) activity).bankNames[i + 1] = object.getString("Bank_Name");
                                    ((AEPSActivity) activity).bankIfscCodes[i + 1] = "" + object.getString("IFSC_Code");
                                }
                                ArrayAdapter recordAdapter = new ArrayAdapter
                                        (activity, android.R.layout.simple_spinner_dropdown_item, ((AEPSActivity) activity).bankNames);
                                ((AEPSActivity) activity).bankSpinner.setAdapter(recordAdapter);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                , new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });

        RequestQueue requestQueue = VolleySingleton.getRequestQueue(activity);
        request.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);
    }

    /**
     * Yellow, hint-icon, non-cancelable dialog titled Pending. Both button listeners are empty.
     */
    public static void showPendingMessage(Activity activity, String Msg) {
        FancyAlertDialog.Builder dialog = new FancyAlertDialog.Builder(activity);
        dialog.setTitle("Pending");
        dialog.setMessage(Msg);
        dialog.setAnimation(com.shashank.sony.fancydialoglib.Animation.SIDE);
        dialog.isCancellable(false);
        dialog.setIcon(R.drawable.ic_hint, Icon.Visible);
        dialog.setBackgroundColor(Color.parseColor("#ffd600"));
        dialog.setPositiveBtnText("OK");
        dialog.setPositiveBtnBackground(Color.parseColor("#ffd600"));
        dialog.OnPositiveClicked(new FancyAlertDialogListener() {
            @Override
            public void OnClick() {
            }
        });
        dialog.setNegativeBtnText("Cancel");
        dialog.setNegativeBtnBackground(Color.parseColor("#FFA9A7A8"));
        dialog.OnNegativeClicked(new FancyAlertDialogListener() {
            @Override
            public void OnClick() {
            }
        });
        dialog.build();
    }

    /**
     * Green, tick-icon, non-cancelable dialog titled Success. Both button listeners are empty, so
     * it only informs the user.
     */
    public static void showSuccessMessage(Activity activity, String Msg) {
        FancyAlertDialog.Builder dialog = new FancyAlertDialog.Builder(activity);
        dialog.setTitle("Success");
        dialog.setMessage(Msg);
        dialog.setAnimation(com.shashank.sony.fancydialoglib.Animation.SIDE);
        dialog.isCancellable(false);
        dialog.setIcon(R.drawable.ic_right, Icon.Visible);
        dialog.setBackgroundColor(Color.parseColor("#1b5e20"));
        dialog.setPositiveBtnText("OK");
        dialog.setPositiveBtnBackground(Color.parseColor("#1b5e20"));
        dialog.OnPositiveClicked(new FancyAlertDialogListener() {
            @Override
            public void OnClick() {

            }
        });
        dialog.setNegativeBtnText("Cancel");
        dialog.setNegativeBtnBackground(Color.parseColor("#FFA9A7A8"));
        dialog.OnNegativeClicked(new FancyAlertDialogListener() {
            @Override
            public void OnClick() {

            }
        });
        dialog.build();
    }

    /**
     * Success dialog whose buttons both finish the activity. The cast means it must only be called
     * from BeneficiaryListActivity, or a click throws ClassCastException.
     */
    public static void showSuccessAndFinish(final Activity activity, String Msg) {
        FancyAlertDialog.Builder dialog = new FancyAlertDialog.Builder(activity);
        dialog.setTitle("Success");
        dialog.setMessage(Msg);
        dialog.setAnimation(com.shashank.sony.fancydialoglib.Animation.SIDE);
        dialog.isCancellable(false);
        dialog.setIcon(R.drawable.ic_right, Icon.Visible);
        dialog.setBackgroundColor(Color.parseColor("#1b5e20"));
        dialog.setPositiveBtnText("OK");
        dialog.setPositiveBtnBackground(Color.parseColor("#1b5e20"));
        dialog.OnPositiveClicked(new FancyAlertDialogListener() {
            @Override
            public void OnClick() {
                ((BeneficiaryListActivity) activity).finish();

            }
        });
        dialog.setNegativeBtnText("Cancel");
        dialog.setNegativeBtnBackground(Color.parseColor("#FFA9A7A8"));
        dialog.OnNegativeClicked(new FancyAlertDialogListener() {
            @Override
            public void OnClick() {
                ((BeneficiaryListActivity) activity).finish();
            }
        });
        dialog.build();
    }

    /**
     * Yellow hint dialog with an empty title, for notices that need no heading. Both button
     * listeners are empty.
     */
    public static void showHintMessage(Activity activity, String Msg) {
        FancyAlertDialog.Builder dialog = new FancyAlertDialog.Builder(activity);
        dialog.setTitle("");
        dialog.setMessage(Msg);
        dialog.setAnimation(com.shashank.sony.fancydialoglib.Animation.SIDE);
        dialog.isCancellable(false);
        dialog.setIcon(R.drawable.ic_hint, Icon.Visible);
        dialog.setBackgroundColor(Color.parseColor("#ffd600"));
        dialog.setPositiveBtnText("OK");
        dialog.setPositiveBtnBackground(Color.parseColor("#ffd600"));
        dialog.OnPositiveClicked(new FancyAlertDialogListener() {
            @Override
            public void OnClick() {
            }
        });
        dialog.setNegativeBtnText("Cancel");
        dialog.setNegativeBtnBackground(Color.parseColor("#FFA9A7A8"));
        dialog.OnNegativeClicked(new FancyAlertDialogListener() {
            @Override
            public void OnClick() {
            }
        });
        dialog.build();
    }

    /**
     * Loads BeneficiaryListActivity's list for number from moneytranfer.aspx. Remaining_Balance is
     * set before the code is checked, so every answer must include it. Code 200 appends
     * KycFormData rows and refreshes the adapter, an empty list swaps the list views for the error
     * view, and any other code shows the generic error.
     */
    public static void loadBeneficiaries(final Activity activity, String number) {
        if (isNetworkAvailable(activity)) {
            final ProgressDialog progressDialog = ProgressDialog.show(activity, null, null, true);
            progressDialog.setContentView(R.layout.custom_loader);
            ImageView innerRing = progressDialog.findViewById(R.id.innerRingAntiClockImageView);
            ImageView outerRing = progressDialog.findViewById(R.id.outerRingClockImageView);
            Animation aniRotateClk = AnimationUtils.loadAnimation(activity, R.anim.rotate_clockwise);
            outerRing.startAnimation(aniRotateClk);
            Animation aniRotateAntiClk = AnimationUtils.loadAnimation(activity, R.anim.rotate_anticlockwise);
            innerRing.startAnimation(aniRotateAntiClk);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                    android.graphics.Color.TRANSPARENT));
            final StringBuilder url = new StringBuilder();
            url.append(ApiConfig.baseUrl).append("moneytranfer.aspx?").append("memberid=").append(memberId).append("&tpass=").append(tpassword).append("&Mobile_no=").append(number);
            StringRequest clientRequest = new StringRequest(Request.Method.GET, url.toString(), new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    ((BeneficiaryListActivity) activity).refreshLayout.setRefreshing(false);
                    progressDialog.dismiss();
                    try {
                        final JSONObject object = new JSONObject(response);
                        // If Error_Code or Remaining_Balance is missing, parsing jumps to the
                        // outer catch, which only stops the pull-to-refresh indicator.
                        String errorCode = object.getString("Error_Code");
                        ((BeneficiaryListActivity) activity).remainAmountText.setText(object.getString("Remaining_Balance"));
                        if (errorCode.equalsIgnoreCase("200")) {
                            JSONArray array = object.getJSONArray("Benificiary");
                            if (array.length() != 0) {
                                for (int i = 0; i < array.length(); i++) {
                                    // Each row has its own catch, so a row missing a key is
                                    // skipped and the other rows still load.
                                    try {
                                        JSONObject jsonObject = array.getJSONObject(i);
                                        // KycFormData carries the five beneficiary fields read
                                        // below. Its other fields stay at their defaults.
                                        KycFormData beneficiary = new KycFormData();
                                        beneficiary.beneficiaryName = jsonObject.getString("Benificery_Name");
                                        beneficiary.accountNumber = jsonObject.getString("Benificery_Account_Number");
                                        beneficiary.ifscCode = jsonObject.getString("IFSC_Code");
                                        beneficiary.referenceId = jsonObject.getString("Refrence_Id");
                                        beneficiary.mobileNumber = jsonObject.getString("Mobile_No");
                                        ((BeneficiaryListActivity) activity).beneficiaries.add(beneficiary);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                ((BeneficiaryListActivity) activity).beneficiaryAdapter.notifyDataSetChanged();
                            } else if (array.length() == 0) {
                                ((BeneficiaryListActivity) activity).refreshLayout.setVisibility(View.GONE);
                                ((BeneficiaryListActivity) activity).errorViewLayout.setVisibility(View.VISIBLE);
                                ((BeneficiaryListActivity) activity).beneficiaryListLayout.setVisibility(View.GONE);
                            }
                        } else {
                            ((BeneficiaryListActivity) activity).refreshLayout.setRefreshing(false);
                            showErrorMessage(activity, activity.getString(R.string.error));
                        }

                    } catch (JSONException e) {
                        ((BeneficiaryListActivity) activity).refreshLayout.setRefreshing(false);
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // A failed request closes the progress dialog only. The pull-to-refresh
                    // indicator is not touched here.
                    progressDialog.dismiss();
                }
            });
            RequestQueue requestQueue = VolleySingleton.getRequestQueue(activity);
            clientRequest.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(clientRequest);
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the KYC terms dialog at once and then loads the terms text from
     * aepstermcondition.aspx. KycTermsResponseListener receives the progress bar, text view and
     * activity, and failures go to NoOpErrorHandler. No connectivity check runs, and only the
     * close image dismisses the dialog.
     */
    public static void showKycInstructionDialog(final Activity activity) {
        View loginView = LayoutInflater.from(activity).inflate(R.layout.dialog_kyc_instruction_layout, null);
        ImageView closeImage = loginView.findViewById(R.id.img_close_term_condition);
        final ProgressBar progressBar = loginView.findViewById(R.id.progress_bar_kyc_term_condition);
        final TextView termConditionText = loginView.findViewById(R.id.txt_kyc_term_condition);
        AlertDialog.Builder alert = new AlertDialog.Builder(activity);
        alert.setView(loginView);
        alert.setCancelable(false);
        alert.setCancelable(false);
        kycInstructionDialog = alert.create();
        kycInstructionDialog.show();
        final StringBuilder url = new StringBuilder();
        url.append(ApiConfig.baseUrl).append("aepstermcondition.aspx?");
        JsonObjectRequest clientRequest = new JsonObjectRequest(Request.Method.GET, url.toString(), null,
                new KycTermsResponseListener(progressBar, termConditionText, activity), new NoOpErrorHandler());
        RequestQueue requestQueue = VolleySingleton.getRequestQueue(activity);
        clientRequest.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(clientRequest);

        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                kycInstructionDialog.dismiss();
            }
        });
    }

    /**
     * Draws bitmap onto a white canvas of the same size, compresses the result as JPEG at quality
     * 50 and returns it as standard Base64. JPEG stores no alpha, so the white backing decides the
     * colour of transparent areas.
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        Bitmap bmOverlay = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
        Canvas canvas = new Canvas(bmOverlay);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(bitmap, 0, 0, null);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bmOverlay.compress(Bitmap.CompressFormat.JPEG, 50, baos);
        byte[] b = baos.toByteArray();
        // DEFAULT inserts a line break after every 76 output characters and at the end, so the
        // receiver must accept wrapped Base64.
        String encodedImage = Base64.encodeToString(b, Base64.DEFAULT);
        return encodedImage;
    }

    /**
     * Shows a banner at the top of the screen instead of a dialog, tinted with colorAccent and
     * using the error icon.
     */
    public static void showErrorBanner(Activity activity, String msg) {
        Alerter.create(activity)
                .setTitle("Error !")
                .setText(msg)
                .setIcon(R.drawable.ic_error_outline_black_24dp)
                .setBackgroundColorRes(R.color.colorAccent)
                .show();
    }

    /**
     * Refreshes the wallet balance on MainActivity and passes the amount to WalletFragment.show. A
     * False answer with "Session Id Changed" calls MainActivity.handleSessionChanged, and any
     * other False message is ignored.
     */
    public static void refreshRetailerWallet(final Activity activity) {
        if (isNetworkAvailable(activity)) {
            // An empty memberId, as after clearSession, starts FirstActivity in a fresh task
            // instead of sending a request, which drops every activity in the current task.
            if (!memberId.equalsIgnoreCase("")) {
                StringBuilder url = new StringBuilder();
                url.append(ApiConfig.baseUrl).append("walletamount.aspx?").append("memberid=").append(memberId).append("&device_unique_id=").append(deviceUniqueId)
                        .append("&tpass=").append(tpassword).append("&cpass=").append(cpassword);

                JsonArrayRequest request = new JsonArrayRequest(Request.Method.GET, url.toString(), null, new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            JSONObject jsonObject = response.getJSONObject(0);
                            String status = jsonObject.getString("Status");
                            if (status.equalsIgnoreCase("True")) {
                                // userType chooses the balance view: "1" walletBalanceText, "2" to
                                // "4" walletBalanceText1 to 3, and "5" walletBalanceText5. For
                                // example, wallet_amount "250.50" appears as the rupee sign
                                // followed by "250.50".
                                if (userType.equalsIgnoreCase("1")) {
                                    ((MainActivity) activity).walletBalanceText.setText("\u20B9 " + jsonObject.getString("wallet_amount"));
                                } else if (userType.equalsIgnoreCase("2")) {
                                    ((MainActivity) activity).walletBalanceText1.setText("\u20B9 " + jsonObject.getString("wallet_amount"));
                                } else if (userType.equalsIgnoreCase("3")) {
                                    ((MainActivity) activity).walletBalanceText2.setText("\u20B9 " + jsonObject.getString("wallet_amount"));
                                } else if (userType.equalsIgnoreCase("4")) {
                                    ((MainActivity) activity).walletBalanceText3.setText("\u20B9 " + jsonObject.getString("wallet_amount"));
                                } else if (userType.equalsIgnoreCase("5")) {
                                    ((MainActivity) activity).walletBalanceText5.setText("\u20B9 " + jsonObject.getString("wallet_amount"));
                                }
                                // The assignment inside the call also stores the amount in
                                // walletAmount, before WalletFragment.show receives it.
                                app.bills.WalletFragment.show(activity, walletAmount = jsonObject.getString("wallet_amount"));
                            } else if (status.equalsIgnoreCase("False")) {
                                if (jsonObject.getString("Message").equalsIgnoreCase("Session Id Changed")) {
                                    ((MainActivity) activity).handleSessionChanged();
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });
                RequestQueue requestQueue = VolleySingleton.getRequestQueue(activity);
                request.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                requestQueue.add(request);
            } else {
                Intent intent = new Intent(activity, FirstActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
            }
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Refreshes the wallet balance and token total on MainDistributerActivity. Unlike the retailer
     * refresh, it sends no device_unique_id and does not check for an empty memberId first. Empty
     * values appear as the rupee sign with 0 and as "Token : 0".
     */
    public static void refreshDistributorWallet(final Activity activity) {
        if (isNetworkAvailable(activity)) {
            StringBuilder url = new StringBuilder();
            url.append(ApiConfig.baseUrl).append("walletamount.aspx?").append("memberid=").append(memberId).append("&tpass=").append(tpassword)
                    .append("&cpass=").append(cpassword);

            JsonArrayRequest request = new JsonArrayRequest(Request.Method.GET, url.toString(), null, new Response.Listener<JSONArray>() {
                @Override
                public void onResponse(JSONArray response) {
                    try {
                        JSONObject jsonObject = response.getJSONObject(0);
                        String status = jsonObject.getString("Status");
                        if (status.equalsIgnoreCase("True")) {
                            if (!jsonObject.getString("wallet_amount").equalsIgnoreCase("")) {
                                ((MainDistributerActivity) activity).walletBalanceText.setText("\u20B9 " + jsonObject.getString("wallet_amount"));
                            } else {
                                ((MainDistributerActivity) activity).walletBalanceText.setText("\u20B9 0");
                            }
                            if (!jsonObject.getString("Total_Token").equalsIgnoreCase("")) {
                                ((MainDistributerActivity) activity).totalTokenText.setText("Token : " + jsonObject.getString("Total_Token"));
                            } else {
                                ((MainDistributerActivity) activity).totalTokenText.setText("Token : 0");
                            }
                            // walletAmount keeps the raw server value, even when it is empty and
                            // the screen shows 0.
                            walletAmount = jsonObject.getString("wallet_amount");
                        } else if (status.equalsIgnoreCase("False")) {
                            jsonObject.getString("Message").equalsIgnoreCase("Session Id Changed");
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                }
            });
            RequestQueue requestQueue = VolleySingleton.getRequestQueue(activity);
            request.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(request);
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fills AEPSActivity's service spinner with the Name of each DeshboardDetail entry, with no
     * placeholder row, so index 0 is a real service. An empty list leaves the spinner as it was.
     */
    public static void loadAepsMenu(final Activity activity) {
        if (isNetworkAvailable(activity)) {
            String url = ApiConfig.baseUrl + "servicesapi.aspx?ClientIDs=" + "18" + "&type=AepsMenu";
            JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        JSONArray jsonArray = response.getJSONArray("DeshboardDetail");
                        if (jsonArray.length() != 0) {
                            ((AEPSActivity) activity).serviceNames = new String[jsonArray.length()];
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                ((AEPSActivity) activity).serviceNames[i] = object.getString("Name");
                            }
                            ArrayAdapter spinnerArrayAdapter = new ArrayAdapter(activity, android.R.layout.simple_spinner_dropdown_item, ((AEPSActivity) activity).serviceNames);
                            ((AEPSActivity) activity).serviceSpinner.setAdapter(spinnerArrayAdapter);
                            ((AEPSActivity) activity).serviceSpinner.setTitle("Select Service");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                }
            });
            RequestQueue requestQueue = VolleySingleton.getRequestQueue(activity);
            request.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(request);
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Cancels the GPS tracking alarm and sets currentlyTracking to false in the tracking
     * preferences.
     */
    public static void cancelGpsAlarm(Activity activity) {
        Intent alarmIntent = new Intent(activity, GpsTrackerAlarmReceiver.class);
        // AlarmManager.cancel only removes an alarm whose PendingIntent is equal to this one. The
        // receiver class, request code 0 and broadcast kind must match those used when the alarm
        // was set.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(activity, 0,
                alarmIntent, PendingIntent.FLAG_IMMUTABLE);
        AlarmManager manager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        manager.cancel(pendingIntent);
        // The flag is cleared even if no alarm was set, so readers of currentlyTracking see false
        // afterwards either way.
        activity.getSharedPreferences("com.raj.icpdigital.prefs", Context.MODE_PRIVATE).edit().putBoolean("currentlyTracking", false).apply();
    }

    /**
     * On logout: stops the GPS alarm and forgets the signed-in member.
     */
    public static void clearSession(Activity activity) {
        cancelGpsAlarm(activity);
        // With memberId empty, a later refreshRetailerWallet sends the user back to FirstActivity
        // instead of querying the wallet.
        memberId = "";
        phone = "";
        tpassword = "";
        cpassword = "";
        deviceUniqueId = "";
        userRole = "";
        userName = "";
        userEmail = "";
        walletAmount = "";
        notificationCount = "";
        approvalStatus = "";
        pendingKycMessage = "";
    }

    /**
     * Posts the AEPS agent registration form, built from AEPSActivity's fields plus memberId, to
     * aepsexagentregi.aspx. On True it clears kycStatus, toasts the message and finishes the
     * screen; on False it shows the message as an error.
     */
    public static void registerAepsAgent(final Activity activity) {
        if (isNetworkAvailable(activity)) {
            final ProgressDialog progressDialog = ProgressDialog.show(activity, null, null, true);
            progressDialog.setContentView(R.layout.custom_loader);
            ImageView innerRing = progressDialog.findViewById(R.id.innerRingAntiClockImageView);
            final Animation startAnimationClock = AnimationUtils.loadAnimation(activity, R.anim.rotate_clockwise);
            progressDialog.findViewById(R.id.outerRingClockImageView).startAnimation(startAnimationClock);
            final Animation startAnimationAntiClock1 = AnimationUtils.loadAnimation(activity, R.anim.rotate_anticlockwise);
            innerRing.startAnimation(startAnimationAntiClock1);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            try {
                // A rejected KYC is resubmitted as Update. Any other state, including an empty
                // one, is sent as Insert.
                if (((AEPSActivity) activity).kycStatus.equalsIgnoreCase("Reject")) {
                    ((AEPSActivity) activity).registrationStatus = "Update";
                } else {
                    ((AEPSActivity) activity).registrationStatus = "Insert";
                }
                // Empty coordinate texts fall back to the activity's numeric values. For example,
                // latitude 12.97 becomes "12.97".
                if (((AEPSActivity) activity).latitudeText.equalsIgnoreCase("")) {
                    ((AEPSActivity) activity).latitudeText = String.valueOf(((AEPSActivity) activity).latitude);
                }
                if (((AEPSActivity) activity).longitudeText.equalsIgnoreCase("")) {
                    ((AEPSActivity) activity).longitudeText = String.valueOf(((AEPSActivity) activity).longitude);
                }
                StringRequest clientRequest = new StringRequest(Request.Method.POST, ApiConfig.baseUrl + "aepsexagentregi.aspx?", new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progressDialog.dismiss();
                        try {
                            // This answer is parsed as a JSON array taken from a plain string
                            // body. A body that is not one is only logged, and the spinner is
                            // already closed.
                            JSONArray jsonArray = new JSONArray(response);
                            JSONObject jsonObject = jsonArray.getJSONObject(0);
                            String Status = jsonObject.getString("Status");
                            String Message = jsonObject.getString("Message");
                            if (Status.equalsIgnoreCase("True")) {
                                ((AEPSActivity) activity).kycStatus = "";
                                // The message is shown as a toast rather than a dialog, because
                                // the activity is finished on the next line.
                                Toast.makeText(activity, Message, Toast.LENGTH_LONG).show();
                                activity.finish();
                            } else {
                                showErrorMessage(activity, Message);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();
                    }
                }) {
                    // Volley calls getParams when it builds the POST body. The values are
                    // therefore read from the activity when the request is sent, not when it is
                    // queued.
                    @Override
                    public Map<String, String> getParams() {
                        Map<String, String> params = new HashMap<>();
                        params.put("imageaadhar", ((AEPSActivity) activity).aadhaarImage);
                        params.put("imagepan", ((AEPSActivity) activity).panImage);
                        params.put("imagephoto", ((AEPSActivity) activity).photoImage);
                        params.put("Name", ((AEPSActivity) activity).agentName);
                        params.put("Mobile_Number", ((AEPSActivity) activity).mobileNumber);
                        params.put("Email_Id", ((AEPSActivity) activity).email);
                        params.put("State_Name", ((AEPSActivity) activity).stateName);
                        params.put("City_Name", ((AEPSActivity) activity).cityName);
                        params.put("Zip_Code", ((AEPSActivity) activity).zipCode);
                        params.put("Shop_Name", ((AEPSActivity) activity).shopName);
                        params.put("Pan_Number", ((AEPSActivity) activity).panNumber);
                        params.put("Aadhar_Number", ((AEPSActivity) activity).aadhaarNumber);
                        params.put("Address", ((AEPSActivity) activity).address);
                        params.put("Member_Id", memberId);
                        params.put("Benificiary_Name", ((AEPSActivity) activity).beneficiaryName);
                        params.put("Benificiary_Account_Number", ((AEPSActivity) activity).beneficiaryAccountNumber);
                        params.put("Bank_Name", ((AEPSActivity) activity).bankName);
                        params.put("Ifsc_Code", ((AEPSActivity) activity).ifscCode);
                        // Sends the Insert or Update decision made above.
                        params.put("status", ((AEPSActivity) activity).registrationStatus);
                        params.put("shopinner", ((AEPSActivity) activity).shopInnerImage);
                        params.put("shopouter", ((AEPSActivity) activity).shopOuterImage);
                        params.put("check", ((AEPSActivity) activity).checkImage);
                        // The keys are spelled "logitute" and "latitute" in the form the server
                        // receives.
                        params.put("logitute", ((AEPSActivity) activity).longitudeText);
                        params.put("latitute", ((AEPSActivity) activity).latitudeText);
                        params.put("imageaadhar_back", ((AEPSActivity) activity).aadhaarBackImage);
                        return params;
                    }
                };
                RequestQueue requestQueue = VolleySingleton.getRequestQueue(activity);
                clientRequest.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                requestQueue.add(clientRequest);
            } catch (Exception ex) {

            }
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Loads the member profile into AEPSActivity's text views. It also copies mobile, city, state,
     * zip and email into the activity fields that registerAepsAgent later posts. An empty value
     * leaves both the field and its view untouched, and an empty Status skips every update.
     */
    public static void loadAepsProfile(final Activity activity) {
        if (isNetworkAvailable(activity)) {
            final ProgressDialog progressDialog = ProgressDialog.show(activity, null, null, true);
            progressDialog.setContentView(R.layout.custom_loader);
            ImageView innerRing = progressDialog.findViewById(R.id.innerRingAntiClockImageView);
            Animation startAnimationClock = AnimationUtils.loadAnimation(activity, R.anim.rotate_clockwise);
            progressDialog.findViewById(R.id.outerRingClockImageView).startAnimation(startAnimationClock);
            Animation startAnimationAntiClock1 = AnimationUtils.loadAnimation(activity, R.anim.rotate_anticlockwise);
            innerRing.startAnimation(startAnimationAntiClock1);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            final StringBuilder url = new StringBuilder();
            url.append(ApiConfig.baseUrl).append("profile.aspx?").append("ClientIDs=").append("18").append("&MemberId=").append(memberId).
            append("&device_unique_id=").append(deviceUniqueId)
                    .append("&tpass=").append(tpassword).append("&cpass=").append(cpassword);
            JsonArrayRequest request = new JsonArrayRequest(Request.Method.GET, url.toString(), null, new Response.Listener<JSONArray>() {
                @Override
                public void onResponse(JSONArray response) {
                    progressDialog.dismiss();
                    try {
                        JSONObject jsonObject = response.getJSONObject(0);
                        String status = jsonObject.getString("Status");
                        if (!status.equalsIgnoreCase("")) {
                            if (status.equalsIgnoreCase("True")) {

                                if (!jsonObject.getString("Name").equalsIgnoreCase("")) {
                                    ((AEPSActivity) activity).nameText.setText(jsonObject.getString("Name"));
                                }
                                if (!jsonObject.getString("Id").equalsIgnoreCase("")) {
                                    ((AEPSActivity) activity).memberIdText.setText(jsonObject.getString("Id"));
                                }
                                if (!jsonObject.getString("address").equalsIgnoreCase("")) {
                                    ((AEPSActivity) activity).addressText.setText(jsonObject.getString("address"));
                                }
                                if (!jsonObject.getString("mobile").equalsIgnoreCase("")) {
                                    ((AEPSActivity) activity).mobileNumber = jsonObject.getString("mobile");
                                    ((AEPSActivity) activity).mobileText.setText(((AEPSActivity) activity).mobileNumber);
                                }
                                // state is copied only when city_name is non-empty. For example,
                                // "CityA" with "StateB" shows "CityA/StateB".
                                if (!jsonObject.getString("city_name").equalsIgnoreCase("")) {
                                    ((AEPSActivity) activity).cityName = jsonObject.getString("city_name");
                                    ((AEPSActivity) activity).stateName = jsonObject.getString("state");
                                    ((AEPSActivity) activity).cityStateText.setText(((AEPSActivity) activity).cityName + "/" + ((AEPSActivity) activity).stateName);
                                }
                                if (!jsonObject.getString("zip").equalsIgnoreCase("")) {
                                    ((AEPSActivity) activity).zipCode = jsonObject.getString("zip");
                                    ((AEPSActivity) activity).zipText.setText(((AEPSActivity) activity).zipCode);
                                }
                                if (!jsonObject.getString("email").equalsIgnoreCase("")) {
                                    ((AEPSActivity) activity).email = jsonObject.getString("email");
                                    ((AEPSActivity) activity).emailText.setText(((AEPSActivity) activity).email);
                                }

                            }
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    progressDialog.dismiss();
                    // A failed request closes the spinner and toasts Volley's error message.
                    Toast.makeText(activity, error.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
            RequestQueue requestQueue = VolleySingleton.getRequestQueue(activity);
            request.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(request);
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Registers an express deposit on appaepsexpressdeposit.aspx. On True it starts AEPSActivity's
     * TransactionTask with amount and passes the coordinates to updateLocation; on False it shows
     * the server message.
     */
    public static void submitAepsDeposit(final Activity activity, final String amount, final double latitude, final double longitude, String transactionAmount, String bankName, String mobileNumber) {
        if (isNetworkAvailable(activity)) {
            ProgressDialog progressDialog = ProgressDialog.show(activity, null, null, true);
            progressDialog.setContentView(R.layout.custom_loader);
            ImageView innerRing = progressDialog.findViewById(R.id.innerRingAntiClockImageView);
            final Animation startAnimationClock = AnimationUtils.loadAnimation(activity, R.anim.rotate_clockwise);
            progressDialog.findViewById(R.id.outerRingClockImageView).startAnimation(startAnimationClock);
            final Animation startAnimationAntiClock1 = AnimationUtils.loadAnimation(activity, R.anim.rotate_anticlockwise);
            innerRing.startAnimation(startAnimationAntiClock1);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            final StringBuilder url = new StringBuilder();
            // Only the bank name is Uri-encoded. MemberId, the amount and the mobile number are
            // sent exactly as given.
            url.append(ApiConfig.baseUrl).append("appaepsexpressdeposit.aspx?").append("MemberId=").append(memberId).append("&Transaction_Amount=").append(transactionAmount)
                    .append("&Bank_Name=").append(Uri.encode(bankName)).append("&Mobile_Number=").append(mobileNumber);
            final ProgressDialog finalProgressDialog = progressDialog;
            JsonArrayRequest request = new JsonArrayRequest(Request.Method.GET, url.toString(), null, new Response.Listener<JSONArray>() {
                @Override
                public void onResponse(JSONArray response) {
                    try {
                        // The spinner is closed before parsing, and closed again in the catch, so
                        // the screen is freed on every path.
                        finalProgressDialog.dismiss();
                        JSONObject jsonObject = response.getJSONObject(0);
                        String status = jsonObject.getString("Status");
                        if (status.equalsIgnoreCase("True")) {
                            ((AEPSActivity) activity).new TransactionTask().execute(String.valueOf(amount));
                            ((AEPSActivity) activity).updateLocation(latitude, longitude);
                            jsonObject.getString("Trans_Id");
                        } else {
                            String Msg = jsonObject.getString("Message");
                            showErrorMessage(activity, Msg);
                        }
                    } catch (JSONException e) {
                        finalProgressDialog.dismiss();
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    finalProgressDialog.dismiss();
                }
            });
            RequestQueue requestQueue = VolleySingleton.getRequestQueue(activity);
            // Zero retries mean a deposit request that times out after 60 000 ms is not sent a
            // second time.
            request.setRetryPolicy(new DefaultRetryPolicy(60000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(request);
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
    }
}
