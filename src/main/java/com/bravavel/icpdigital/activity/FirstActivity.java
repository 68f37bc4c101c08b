/*
 * Starts the app as several independent asynchronous calls: onCreate fires the four design
 * requests and the version request without waiting, and separately routes to a saved re-login or
 * to LoginFragment. A fresh sign-in goes through onMobileVerified, showPasswordDialog and signIn,
 * and LoginResponseListener handles the answer with the progress dialog, preferences, activity and
 * password it was given. The version answer fills versionStatus, versionUpdateType and apkUrl,
 * which the prompts' actions and UpdateDownloadTask read later. All requests share the
 * VolleySingleton queue, and their answers come back on the main thread in whatever order they
 * finish.
 */
package com.bravavel.icpdigital.activity;

import android.Manifest;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonArrayRequest;
import com.bravavel.icpdigital.R;
import com.bravavel.icpdigital.receiver.GpsTrackerAlarmReceiver;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.shashank.sony.fancydialoglib.FancyAlertDialog;
import com.shashank.sony.fancydialoglib.Icon;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.bills.LoginFragment;
import app.bills.RegistrationFragment;
import app.config.ApiConfig;
import app.listener.BluetoothNoOpErrorHandler;
import app.listener.FirstCreditConfigResponse;
import app.listener.FirstExitAction;
import app.listener.FirstFingerPrintConfigResponse;
import app.listener.FirstFinishAction;
import app.listener.FirstFinishAffinityAction;
import app.listener.FirstGooglePlayConfigResponse;
import app.listener.FirstInsuranceConfigResponse;
import app.listener.FirstNoOpErrorHandler;
import app.listener.FirstNoOpErrorHandlerAlt;
import app.listener.FirstPlayStoreOrServerAction;
import app.listener.ScanNoOpErrorHandler;
import app.util.AepsHelper;
import app.util.LoginResponseListener;
import app.util.ProgressDialogDismissListener;
import network.VolleySingleton;

/**
 * The launcher. It sets the template (AepsHelper.userType) from one setting, loads the design
 * settings and the version answer from designapi.aspx, and then either signs in again with the
 * saved login (AepsHelper.loginUser) or shows LoginFragment. After the mobile number is verified
 * it asks for the password and hands over to the T-PIN/OTP dialogs of AepsHelper; the login
 * listeners come back to navigateByRole and toggleGpsTracking.
 */
public class FirstActivity extends AppCompatActivity implements LoginFragment.AuthCallback {

    /**
     * Read by LoginFragment.onResume: while either is true the number input is disabled.
     */
    public boolean isResolving;
    public boolean isRequesting;

    /**
     * "Status" of the last design/version answer, and how an update is fetched ("Play Store" or
     * "Server").
     */
    public String versionStatus = "";
    public String versionUpdateType = "";
    /**
     * Download address for a server update, read by UpdateDownloadTask; empty until a True version
     * answer sets it.
     */
    public String apkUrl = "";

    /**
     * Opened in onCreate and passed on to the saved login and to LoginResponseListener.
     */
    public SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The login and home screens have five templates, "1" to "5"; one setting picks it.
        AepsHelper.userType = System.getProperty("icp.template", "1");
        setContentView(R.layout.activity_first);

        // Its isLogged flag picks between the saved login and the login screen below.
        sharedPreferences = getSharedPreferences("com.appdev.icpdigital.prefs", Context.MODE_PRIVATE);

        // The sign-in needs the SIM state, the camera and the location.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // The permission request does not block; onCreate continues at once, so the calls and
            // login below start before the user answers.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        }

        // Offline, none of the design or version calls is made, yet the login path below still
        // runs.
        if (AepsHelper.isNetworkAvailable(this)) {
            // Each design type has its own response and error handler; the four requests run in
            // parallel and may finish in any order.
            loadDesign("Credit", new FirstCreditConfigResponse(this), new FirstNoOpErrorHandler(this));
            loadDesign("Insurance", new FirstInsuranceConfigResponse(this), new FirstNoOpErrorHandlerAlt(this));
            loadDesign("GooglePlay", new FirstGooglePlayConfigResponse(this), new BluetoothNoOpErrorHandler(this));
            loadDesign("FingerPrint", new FirstFingerPrintConfigResponse(this), new ScanNoOpErrorHandler(this));
            checkVersion();
        }

        // A null bundle means a fresh start; after recreation such as a rotation, the fragment
        // manager restores the shown fragment, so nothing is added again.
        if (savedInstanceState == null) {
            if (sharedPreferences.getBoolean("isLogged", false)) {
                AepsHelper.loginUser(sharedPreferences, this);
            } else {
                showLogin();
            }
        }
    }

    /**
     * GET designapi.aspx?ClientIDs=18&type={type}; the answer goes to one First*ConfigResponse.
     */
    public void loadDesign(String type, Response.Listener listener, Response.ErrorListener errorListener) {
        // For type Credit the base URL is followed by designapi.aspx?ClientIDs=18&type=Credit;
        // type is appended unencoded.
        String url = new StringBuilder()
                .append(ApiConfig.baseUrl)
                .append("designapi.aspx?")
                .append("ClientIDs=")
                .append("18")
                .append("&type=")
                .append(type).toString();
        // The listener is passed raw, so each First*ConfigResponse must accept the JSONArray that
        // JsonArrayRequest delivers.
        JsonArrayRequest request = new JsonArrayRequest(Request.Method.GET, url, null, listener, errorListener);
        RequestQueue requestQueue = VolleySingleton.getRequestQueue(this);
        // The first timeout is 60 000 ms with one retry; Volley grows the timeout by timeout times
        // the multiplier, so the retry waits 120 000 ms and a silent server holds the request
        // about three minutes.
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
        requestQueue.add(request);
    }

    /**
     * GET designapi.aspx?ClientIDs=18&type=Version. Reads [0].Status; on "True" Version,
     * Update_Type and Apk_Url, and asks for the update when Version differs from the installed
     * version name; on "False" the app is closed with the server Message.
     */
    public void checkVersion() {
        String url = new StringBuilder()
                .append(ApiConfig.baseUrl)
                .append("designapi.aspx?")
                .append("ClientIDs=")
                .append("18")
                .append("&type=")
                .append("Version").toString();
        JsonArrayRequest request = new JsonArrayRequest(Request.Method.GET, url, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                try {
                    // Only the first object is read; an empty array throws into the catch and no
                    // prompt appears.
                    JSONObject jsonObject = response.getJSONObject(0);
                    // Stored before the branch, so it holds any answer; a status that is neither
                    // True nor False shows nothing.
                    versionStatus = jsonObject.getString("Status");
                    if (versionStatus.equalsIgnoreCase("True")) {
                        versionUpdateType = jsonObject.getString("Update_Type");
                        apkUrl = jsonObject.getString("Apk_Url");
                        // The names are compared as text ignoring case, so any difference, older
                        // or newer, e.g. "2.1" against "2.0", brings up the prompt; versions are
                        // not ordered.
                        String installed = String.valueOf(getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
                        if (!jsonObject.getString("Version").equalsIgnoreCase(installed)) {
                            new UpdatePrompt(FirstActivity.this).show();
                        }
                    } else if (versionStatus.equalsIgnoreCase("False")) {
                        // The server message is shown as is in the close prompt.
                        new ClosePrompt(FirstActivity.this).show(jsonObject.getString("Message"));
                    }
                } catch (JSONException | PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }, new FirstNoOpErrorHandler(this));
        RequestQueue requestQueue = VolleySingleton.getRequestQueue(this);
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
        requestQueue.add(request);
    }

    /**
     * The signed-out state: LoginFragment in the container. Also called when a saved or second
     * login is refused.
     */
    public void showLogin() {
        // A new fragment each time; replace drops whatever the container held, including
        // RegistrationFragment.
        LoginFragment loginFragment = new LoginFragment();
        // Set directly so the fragment can call back into onMobileVerified on this activity.
        loginFragment.authCallback = this;
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.first_container, loginFragment, "Login")
                .commit();
    }

    /**
     * From LoginFragment: true with the verified number asks for the password; false (the sign-up
     * button) opens RegistrationFragment.
     */
    public void onMobileVerified(boolean verified, String mobile) {
        if (verified) {
            showPasswordDialog(mobile);
        } else {
            // Added to the back stack so back returns to the login fragment under it.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.first_container, new RegistrationFragment(), "Registration")
                    .addToBackStack("Registration")
                    .commit();
        }
    }

    /**
     * Collects the password in a non-cancelable dialog; only a non-empty entry closes it and calls
     * signIn with the number captured from the caller.
     */
    public void showPasswordDialog(final String mobile) {
        View passwordView = LayoutInflater.from(this).inflate(R.layout.dialog_password_layout, null);
        final TextInputLayout passwordLayout = passwordView.findViewById(R.id.til_password);
        final TextInputEditText passwordEdit = passwordView.findViewById(R.id.edt_password);
        Button cancelButton = passwordView.findViewById(R.id.btn_cancel_password);
        Button loginButton = passwordView.findViewById(R.id.btn_login_password);

        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setView(passwordView);
        alert.setCancelable(false);
        final AlertDialog passwordDialog = alert.create();
        // Shown before the buttons get listeners; both are set in the same main-thread pass, so no
        // click can arrive earlier.
        passwordDialog.show();

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel only closes the dialog; the login fragment stays as it is.
                passwordDialog.dismiss();
            }
        });

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String password = passwordEdit.getText().toString();
                // Only the empty string is refused; spaces pass, since the text is not trimmed.
                if (password.equalsIgnoreCase("")) {
                    passwordLayout.setError("Please Enter Password");
                    passwordEdit.requestFocus();
                } else {
                    passwordLayout.setErrorEnabled(false);
                    passwordDialog.dismiss();
                    signIn(mobile, password);
                }
            }
        });
    }

    /**
     * GET Loginapi.aspx?ClientIDs=18&mobileno=&password=&IMEI=&Login_Type=1. On "True"
     * LoginResponseListener opens the T-PIN dialog; the password goes on as its cpass.
     */
    public void signIn(String mobile, String password) {
        // Offline, the attempt ends with a toast; the password dialog is already closed.
        if (AepsHelper.isNetworkAvailable(this)) {
            // The loader is an indeterminate ProgressDialog given the custom layout, with two
            // rings turning in opposite directions over a transparent window.
            final ProgressDialog progressDialog = ProgressDialog.show(this, null, null, true);
            progressDialog.setContentView(R.layout.custom_loader);
            ImageView innerRing = progressDialog.findViewById(R.id.innerRingAntiClockImageView);
            ImageView outerRing = progressDialog.findViewById(R.id.outerRingClockImageView);
            Animation aniRotateClk = AnimationUtils.loadAnimation(this, R.anim.rotate_clockwise);
            outerRing.startAnimation(aniRotateClk);
            Animation aniRotateAntiClk = AnimationUtils.loadAnimation(this, R.anim.rotate_anticlockwise);
            innerRing.startAnimation(aniRotateAntiClk);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            String url = new StringBuilder()
                    .append(ApiConfig.baseUrl)
                    .append("Loginapi.aspx?")
                    .append("ClientIDs=").append("18")
                    .append("&mobileno=").append(mobile)
                    .append("&password=").append(Uri.encode(password))
                    .append("&IMEI=").append(AepsHelper.imei)
                    .append("&Login_Type=").append("1").toString();
            // The listener receives the loader, number, preferences, this activity and password;
            // the error listener gets only the loader to dismiss.
            JsonArrayRequest request = new JsonArrayRequest(Request.Method.GET, url, null,
                    new LoginResponseListener(progressDialog, mobile, sharedPreferences, this, password),
                    new ProgressDialogDismissListener(progressDialog));
            RequestQueue requestQueue = VolleySingleton.getRequestQueue(this);
            // Same retry policy as the design calls, so a silent server keeps the loader up for
            // about three minutes.
            request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
            requestQueue.add(request);
        } else {
            Toast.makeText(this, getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Retailer opens MainActivity; Distributor, Master Distributor and State Head open
     * MainDistributerActivity. The task is cleared, so back does not return here.
     */
    public void navigateByRole(String role) {
        // Starts null so an unknown role opens nothing and the user stays on this screen.
        Intent intent = null;
        if (role.equalsIgnoreCase("Retailer")) {
            intent = new Intent(this, MainActivity.class);
        } else if (role.equalsIgnoreCase("Distributor")
                || role.equalsIgnoreCase("Master Distributor")
                || role.equalsIgnoreCase("State Head")) {
            intent = new Intent(this, MainDistributerActivity.class);
        }
        if (intent != null) {
            // CLEAR_TASK takes effect only together with NEW_TASK, which is why both flags are
            // set.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }

    /**
     * Starts or stops the repeating alarm that runs GpsTrackerAlarmReceiver (and so
     * LocationService), as "currentlyTracking" in "com.raj.icpdigital.prefs" says.
     */
    public void toggleGpsTracking() {
        // A separate preference file from sharedPreferences; its flag is what this method relies
        // on to know whether the alarm is set.
        SharedPreferences trackingPrefs = getSharedPreferences("com.raj.icpdigital.prefs", Context.MODE_PRIVATE);
        boolean currentlyTracking = trackingPrefs.getBoolean("currentlyTracking", false);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        Intent gpsTrackerIntent = new Intent(this, GpsTrackerAlarmReceiver.class);
        // The same component Intent and request code 0 give a PendingIntent that matches the
        // scheduled one, which lets cancel find it; FLAG_IMMUTABLE is required on recent Android.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, gpsTrackerIntent, PendingIntent.FLAG_IMMUTABLE);
        SharedPreferences.Editor editor = trackingPrefs.edit();
        // Each call flips the state: tracking stops if on and starts if off, so two calls in a row
        // return to the starting state.
        if (currentlyTracking) {
            alarmManager.cancel(pendingIntent);
            editor.putBoolean("currentlyTracking", false);
        } else {
            // Fires first at once, then about every 60 000 ms of elapsed time, waking the device;
            // setRepeating is inexact on modern Android, so delivery may drift.
            alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime(),
                    60000, pendingIntent);
            editor.putBoolean("currentlyTracking", true);
        }
        // apply saves in the background while the in-memory value is updated at once for the next
        // toggle.
        editor.apply();
    }

    /**
     * The forced-update prompt: Update runs FirstPlayStoreOrServerAction, Exit closes the app.
     */
    public static class UpdatePrompt {
        /**
         * The prompt hands itself to its actions, which reach the activity through this field.
         */
        public final FirstActivity activity;

        public UpdatePrompt(FirstActivity activity) {
            this.activity = activity;
        }

        public void show() {
            FancyAlertDialog.Builder dialog = new FancyAlertDialog.Builder(activity);
            dialog.setTitle("Update Available");
            dialog.setMessage("A new version of the app is available. Please update to continue.");
            dialog.setAnimation(com.shashank.sony.fancydialoglib.Animation.SIDE);
            // Not cancellable, so the user has to choose Update or Exit.
            dialog.isCancellable(false);
            dialog.setIcon(R.drawable.ic_error_outline_black_24dp, Icon.Visible);
            dialog.setBackgroundColor(Color.parseColor("#1A4F8B"));
            dialog.setPositiveBtnText("Update");
            dialog.setPositiveBtnBackground(Color.parseColor("#1A4F8B"));
            // Receives this prompt, from which it can reach the activity and its version fields.
            dialog.OnPositiveClicked(new FirstPlayStoreOrServerAction(this));
            dialog.setNegativeBtnText("Exit");
            dialog.setNegativeBtnBackground(Color.parseColor("#FFA9A7A8"));
            dialog.OnNegativeClicked(new FirstFinishAffinityAction(this));
            dialog.build();
        }
    }

    /**
     * Shown when the version answer is "False": either button closes the activity.
     */
    public static class ClosePrompt {
        /**
         * Same pattern as UpdatePrompt: its actions reach the activity through this field.
         */
        public final FirstActivity activity;

        public ClosePrompt(FirstActivity activity) {
            this.activity = activity;
        }

        public void show(String message) {
            FancyAlertDialog.Builder dialog = new FancyAlertDialog.Builder(activity);
            dialog.setTitle("Alert !");
            dialog.setMessage(message);
            dialog.setAnimation(com.shashank.sony.fancydialoglib.Animation.SIDE);
            // Not cancellable, so the only way out is one of its two buttons.
            dialog.isCancellable(false);
            dialog.setIcon(R.drawable.ic_error_outline_black_24dp, Icon.Visible);
            dialog.setBackgroundColor(Color.parseColor("#d50000"));
            dialog.setPositiveBtnText("OK");
            dialog.setPositiveBtnBackground(Color.parseColor("#d50000"));
            dialog.OnPositiveClicked(new FirstFinishAction(this));
            dialog.setNegativeBtnText("Close");
            dialog.setNegativeBtnBackground(Color.parseColor("#FFA9A7A8"));
            dialog.OnNegativeClicked(new FirstExitAction(this));
            dialog.build();
        }
    }

    /**
     * "Server" updates: downloads apkUrl into the cache and opens the package installer on it.
     */
    public class UpdateDownloadTask extends AsyncTask<String, Void, File> {

        @Override
        protected File doInBackground(String... params) {
            try {
                // apkUrl is read when the task runs, so a True version answer must have set it; an
                // empty or malformed address throws and ends as null.
                HttpURLConnection connection = (HttpURLConnection) new URL(apkUrl).openConnection();
                // A fixed name in the cache directory, so each download overwrites the previous
                // file.
                File apk = new File(getCacheDir(), "update.apk");
                InputStream in = connection.getInputStream();
                OutputStream out = new FileOutputStream(apk);
                byte[] buffer = new byte[8192];
                int len;
                // Copies in 8 KB chunks until read returns -1 at the end of the stream.
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
                out.close();
                in.close();
                connection.disconnect();
                return apk;
            } catch (Exception e) {
                e.printStackTrace();
                // null tells onPostExecute to show the error toast instead of opening the
                // installer.
                return null;
            }
        }

        @Override
        protected void onPostExecute(File apk) {
            // Runs on the main thread, so it can show a toast or start the installer directly.
            if (apk == null) {
                Toast.makeText(FirstActivity.this, R.string.error, Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Wrapped in a content URI by FileProvider; the authority must match a provider
            // declared for the app whose paths cover the cache directory, or getUriForFile throws.
            intent.setDataAndType(FileProvider.getUriForFile(FirstActivity.this, "com.bravavel.android.fileprovider", apk),
                    "application/vnd.android.package-archive");
            // Lets the installer read the content URI; without this grant it could not open the
            // file.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(intent);
        }
    }
}
