/*
 * Runs a camera QR scanner with a flash toggle and turns a scanned JSON payload into extras for
 * AfterQrScanActivity. The camera follows the activity lifecycle: onResume registers this activity
 * as the result handler and starts the camera, onPause stops it, and onDestroy stops it and turns
 * the flash off. The two flash icons act as one toggle, with exactly one of them visible after
 * each tap.
 */
package com.bravavel.icpdigital.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.Result;
import com.bravavel.icpdigital.R;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that shows a QR code scanner with a flash toggle.
 */
public class QrScanBTActivity extends AppCompatActivity implements ZXingScannerView.ResultHandler, View.OnClickListener {

    public String firstText = "";
    public String secondText = "";
    public String thirdText = "";
    public String fourthText = "";
    /**
     * Set once in onCreate from whether the device reports a camera flash; only the "on" icon's
     * initial visibility depends on it.
     */
    public boolean hasFlash;
    public ZXingScannerView scannerView;
    public ImageView flashOffButton, flashOnButton;

    /**
     * Called when view is clicked. Turns flash on or off.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // The "off" icon turns the flash off and swaps to the "on" icon; the next case is the
            // mirror image.
            case R.id.img_flash_off:
                scannerView.setFlash(false);
                flashOnButton.setVisibility(View.VISIBLE);
                flashOffButton.setVisibility(View.GONE);
                break;

            case R.id.img_flash_on:
                scannerView.setFlash(true);
                flashOffButton.setVisibility(View.VISIBLE);
                flashOnButton.setVisibility(View.GONE);
                break;

        }

    }

    /**
     * Called when activity level is created. Sets up the UI and attach listeners.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // set content view to the xml
        setContentView(R.layout.activity_qrscanbt);
        // initialize the zxscan view
        getSupportActionBar().hide();
        // Calling getSupportActionBar().hide() above needs a theme that provides an action bar,
        // since it returns null otherwise.
        scannerView = (ZXingScannerView) findViewById(R.id.zxscan);
        flashOffButton = (ImageView) findViewById(R.id.img_flash_off);
        flashOnButton = (ImageView) findViewById(R.id.img_flash_on);

        scannerView.setAutoFocus(true);

        // check if the device has flash or not
        hasFlash = getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
        // Without a flash, neither icon is made visible here, so both keep the visibility set in
        // the layout.
        if (hasFlash) {
            flashOnButton.setVisibility(View.VISIBLE);
        }

        flashOnButton.setOnClickListener(this);
        flashOffButton.setOnClickListener(this);
    }

    /**
     * Stops the camera and turns the flash off.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stop camera
        scannerView.stopCamera();
        scannerView.setFlash(false);
    }

    /**
     * Stops the camera while the screen is away; onResume starts it again.
     */
    @Override
    public void onPause() {
        super.onPause();
        scannerView.stopCamera();
    }

    /**
     * Called when user returns to the activity.
     * Registers this activity as the result handler and starts the camera.
     */
    @Override
    public void onResume() {
        super.onResume();

        // Register ourselves as a handler for scan results.
        if (scannerView == null) {
            // Used only when the layout had no zxscan view; a new scanner is built and made the
            // whole content view.
            scannerView = new ZXingScannerView(this);
            setContentView(scannerView);
        }
        // The handler is set before startCamera, so the first decoded frame reaches handleResult.
        scannerView.setResultHandler(this);

        // Start camera on resume
        scannerView.startCamera();
    }

    /**
     * Opens AfterQrScanActivity with the member that the scanned code names. The app's own QR code
     * (qrcode.aspx) carries it as JSON with memberid, name and profile_url; any other code is
     * skipped and scanning goes on.
     */
    @Override
    public void handleResult(Result rawResult) {
        try {
            // Throws JSONException if the text is not a JSON object or lacks any of the three
            // keys; either case goes to the catch below.
            JSONObject scanned = new JSONObject(rawResult.getText());
            Intent afterScan = new Intent(QrScanBTActivity.this, AfterQrScanActivity.class);
            afterScan.putExtra("scan_memberid", scanned.getString("memberid"));
            afterScan.putExtra("scan_name", scanned.getString("name"));
            afterScan.putExtra("scan_profile_url", scanned.getString("profile_url"));
            startActivity(afterScan);
            // Closing the scanner means going back from the next screen does not return to the
            // camera.
            finish();
        } catch (JSONException e) {
            // The scanner stops its preview after delivering a result, so this restarts it and
            // keeps scanning with this activity as the handler.
            scannerView.resumeCameraPreview(this);
        }
    }
}
