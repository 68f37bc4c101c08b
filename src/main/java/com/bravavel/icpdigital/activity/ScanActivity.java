/*
 * Hub screen that sends taps on five views to other screens or to a network call. onCreate binds
 * the views, installs a font interceptor and looks up the accelerometer, then points every click
 * listener at onClick, which switches on the tapped view's id. The shake, scan and mobile options
 * start their activity only when the camera permission is already held; otherwise they ask for it
 * with request code 1, which onRequestPermissionsResult answers. The view-QR option, when online,
 * shows a spinning loader and queues a GET on the shared Volley queue, and hands that loader to
 * the response and error listeners.
 */
package com.bravavel.icpdigital.activity;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonArrayRequest;
import app.config.ApiConfig;
import app.listener.QrPopupResponse;
import app.listener.ScanErrorToast;
import app.util.AepsHelper;
import network.VolleySingleton;

import com.bravavel.icpdigital.R;

import io.github.inflationx.viewpump.ViewPump;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;

import java.util.Objects;

public class ScanActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Looked up once in onCreate and not registered for readings here; only the presence of the
     * accelerometer is used.
     */
    public SensorManager sensorManager;
    /**
     * Null on a device without an accelerometer, which is how onClick decides the shake option is
     * unsupported.
     */
    public Sensor defaultSensor;
    public Dialog dialog;
    public ImageView img_back;
    public LinearLayout mobileLayout, viewQrLayout, shakeLayout, scanQrLayout;
    public TextView headerText, statusText;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);
        getSupportActionBar().hide();
        dialog = new Dialog(this);

        // Sets the default font for views inflated through ViewPump; ShakeBTActivity and
        // ShakeBTFinalActivity repeat this same setup in their own onCreate.
        ViewPump.Builder builder = ViewPump.builder();
        builder.addInterceptor(new CalligraphyInterceptor(new CalligraphyConfig.Builder().setDefaultFontPath("fonts/Brandon_reg.otf").setFontAttrId(R.attr.fontPath).build()));
        ViewPump.init(builder.build());

        img_back = (ImageView) findViewById(R.id.img_back);
        ImageView qrCode = (ImageView) findViewById(R.id.qr_code);
        mobileLayout = (LinearLayout) findViewById(R.id.linear_layout_mobile);
        viewQrLayout = (LinearLayout) findViewById(R.id.linear_layout_view_qr);
        shakeLayout = (LinearLayout) findViewById(R.id.linear_layout_shake);
        scanQrLayout = (LinearLayout) findViewById(R.id.lay_scan_qr);
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // getDefaultSensor returns null when no accelerometer exists, and the shake case tests for
        // that null.
        defaultSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

        // All five views share this activity as listener, so any new clickable view also needs a
        // case in onClick.
        img_back.setOnClickListener(this);
        scanQrLayout.setOnClickListener(this);
        mobileLayout.setOnClickListener(this);
        viewQrLayout.setOnClickListener(this);
        shakeLayout.setOnClickListener(this);

    }

    /**
     * Checked on each tap rather than cached, so a grant made later, from the prompt or from
     * settings, is seen the next time an option is tapped.
     */
    public final boolean hasCameraPermission() {
        return androidx.core.content.ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Code 1 is the value onRequestPermissionsResult matches. That handler only logs or
     * re-prompts, so after granting the user taps the option again to open its screen.
     */
    public final void requestCameraPermission() {
        // Permission is not granted
        ActivityCompat.requestPermissions(
                this,
                new String[]{Manifest.permission.CAMERA},
                1);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            // The sensor check comes first: without an accelerometer the toast appears and no
            // permission is requested, even when the camera permission is missing.
            case R.id.linear_layout_shake:
                if (defaultSensor != null) {
                    if (hasCameraPermission()) {
                        Intent shakeActivity = new Intent(ScanActivity.this, ShakeBTActivity.class);
                        startActivity(shakeActivity);
                    } else {
                        requestCameraPermission();
                    }
                } else {
                    Toast.makeText(this, "This Function is not supported in your phone.", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.linear_layout_view_qr:

                // Offline taps skip the loader and the request and only show the offline toast
                // below.
                if (app.util.AepsHelper.isNetworkAvailable(ScanActivity.this)) {

                    // The loader is shown before the request is queued and is handed to
                    // QrPopupResponse and ScanErrorToast, which dismiss it.
                    ProgressDialog progressDialog = ProgressDialog.show(ScanActivity.this, null, null, true);
                    // Replacing the progress dialog's content with the custom loader layout after
                    // show() is what makes the two ring images findable inside the dialog.
                    progressDialog.setContentView(R.layout.custom_loader);

                    ImageView innerRingAntiClockImageView = (ImageView) progressDialog.findViewById(R.id.innerRingAntiClockImageView);
                    ImageView outerRingClockImageView = (ImageView) progressDialog.findViewById(R.id.outerRingClockImageView);
                    Animation animationClockwise = AnimationUtils.loadAnimation(ScanActivity.this, R.anim.rotate_clockwise);
                    outerRingClockImageView.startAnimation(animationClockwise);
                    Animation animationAntiClockwise = AnimationUtils.loadAnimation(ScanActivity.this, R.anim.rotate_anticlockwise);
                    innerRingAntiClockImageView.startAnimation(animationAntiClockwise);
                    // A transparent window background leaves only the spinning rings visible over
                    // the screen.
                    Objects.requireNonNull(progressDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                    // Gives baseUrl followed by
                    // qrcode.aspx?ClientIDs=18&memberid=<memberId>&mobileno=<phone>, using the
                    // member id and phone held by AepsHelper at tap time.
                    String url = new StringBuilder().
                            append(ApiConfig.baseUrl).
                            append("qrcode.aspx?").
                            append("ClientIDs=").
                            append("18").
                            append("&memberid=").
                            append(AepsHelper.memberId).
                            append("&mobileno=").
                            append(AepsHelper.phone).toString();

                    // The same loader goes to both listeners, so whichever one Volley calls is the
                    // one that can dismiss it.
                    QrPopupResponse responseListener = new QrPopupResponse(ScanActivity.this, progressDialog);
                    ScanErrorToast errorListener = new ScanErrorToast(ScanActivity.this, progressDialog);
                    // GET request for the member's QR code
                    Request<?> request = new JsonArrayRequest(Request.Method.GET, url,
                            null, responseListener, errorListener);
                    RequestQueue requestQueue = VolleySingleton.getRequestQueue(ScanActivity.this);
                    // 60 s timeout, one retry, multiplier 1.0. Volley adds timeout × multiplier
                    // before the retry, so the second attempt waits 120 s and the loader can stay
                    // up about three minutes before the error listener runs.
                    request.setRetryPolicy(new DefaultRetryPolicy(
                            60000,
                            1,
                            1.0f));
                    requestQueue.add(request);

                } else {
                    Toast.makeText(ScanActivity.this,
                            getString(R.string.offline_text),
                            Toast.LENGTH_SHORT).show();
                }

                break;

            case R.id.img_back:

                // Closes this screen and returns to whichever screen started it.
                finish();
                break;

            case R.id.lay_scan_qr:

                // Scanning a code needs the camera, so QrScanBTActivity opens only once the
                // permission is held.
                if (hasCameraPermission()) {
                    Intent qrReader = new Intent(ScanActivity.this, QrScanBTActivity.class);
                    startActivity(qrReader);
                } else {
                    requestCameraPermission();
                }
                break;

            case R.id.linear_layout_mobile:

                // The mobile option is gated on the camera permission in the same way as the scan
                // option.
                if (hasCameraPermission()) {
                    Intent mobileActivity = new Intent(ScanActivity.this, MobileBalanceTransferActivity.class);
                    startActivity(mobileActivity);
                } else {
                    requestCameraPermission();
                }

                break;

        }
    }

    /**
     * Only request code 1, the camera prompt from requestCameraPermission, is handled. An empty
     * grantResults, which the platform delivers when the request is interrupted, falls through
     * without logging.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0) {
                    boolean isPermissionGranted = grantResults[0] == PackageManager.PERMISSION_GRANTED;

                    if (isPermissionGranted) {
                        Log.d("ACT", "Permission Granted");
                    } else {
                        Log.d("ACT", "Permission Denied");
                        // This is true after an ordinary denial and false once the user has chosen
                        // not to be asked again, so the explanation dialog appears only while a
                        // new system prompt can still be shown.
                        if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                            DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Re-asks with the same code 1, so the answer comes back into
                                    // this method and a second denial can bring the dialog up
                                    // again.
                                    requestPermissions(new String[]{Manifest.permission.CAMERA}, 1);
                                }
                            };

                            AlertDialog.Builder builder = new AlertDialog.Builder(ScanActivity.this);
                            builder.setMessage("You need to allow for both permission");
                            builder.setPositiveButton("OK", dialogClickListener);
                            // A null listener means Cancel only closes the dialog and leaves the
                            // permission denied.
                            builder.setNegativeButton("Cancel", null);
                            builder.create().show();


                        }
                    }
                }
                break;
        }
    }

}
