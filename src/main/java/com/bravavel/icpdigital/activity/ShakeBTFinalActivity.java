/*
 * Shake-to-transfer screen that reads the accelerometer while visible and, on each shake, checks
 * that an amount has been entered. The listener is registered in onResume and removed in onPause,
 * so no readings arrive while the screen is hidden. onSensorChanged counts a shake when the
 * squared acceleration in units of g² reaches 5, at most once every 200 ms. It then either clears
 * the field's error and shows a toast, or sets an error asking for the amount.
 */
package com.bravavel.icpdigital.activity;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.bravavel.icpdigital.R;

import io.github.inflationx.viewpump.ViewPump;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;

public class ShakeBTFinalActivity extends AppCompatActivity implements SensorEventListener {

    public SensorManager sensorManager;
    /**
     * Time in ms of the last accepted shake. Starting it at onCreate's time means no shake counts
     * during the first 200 ms.
     */
    public long lastShakeTime;
    public TextInputLayout amountInputLayout;
    public TextInputEditText amountInput;
    public ImageView backButton;
    public TextView instructionOne, instructionTwo;
    /**
     * Trimmed field text captured at the last accepted shake; empty means no amount was entered.
     */
    public String amountText ="";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shake_btfinal);
        getSupportActionBar().hide();

        ViewPump.Builder builder = ViewPump.builder();
        builder.addInterceptor(new CalligraphyInterceptor(new CalligraphyConfig.Builder().setDefaultFontPath("fonts/Brandon_reg.otf").setFontAttrId(R.attr.fontPath).build()));
        ViewPump.init(builder.build());

        backButton = (ImageView) findViewById(R.id.img_back);
        amountInputLayout = (TextInputLayout) findViewById(R.id.til_amount);
        amountInput = (TextInputEditText) findViewById(R.id.edt_amont);
        instructionOne = (TextView) findViewById(R.id.txt_1);
        instructionTwo = (TextView) findViewById(R.id.txt_2);

        instructionOne.setText("1. First enter the Amount.");
        instructionTwo.setText("2. After the enter Amount shake your phone for transfer balance.");

        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        lastShakeTime = System.currentTimeMillis();

        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with unregisterListener in onPause, so sensor delivery runs only between resume
        // and pause.
        sensorManager.registerListener(this,
                sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Readings from any other sensor type are ignored, which keeps values[0..2] meaning
        // acceleration on x, y and z.
        if (!(event.sensor.getType() == Sensor.TYPE_ACCELEROMETER))
            return;

        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        long curTime = System.currentTimeMillis();
        final float GRAVITY_EARTH = SensorManager.GRAVITY_EARTH;
        float gravityCheck = 5f;
        // Squared magnitude over g², so it has no unit and is about 1 at rest; 5 means a magnitude
        // of at least √5 ≈ 2.24 g. Example: x=15, y=15, z=9.8 gives (225+225+96.04)/96.17 ≈ 5.68,
        // which counts as a shake.
        float acceleration = (x * x + y * y + z * z) / (GRAVITY_EARTH * GRAVITY_EARTH);

        // The 200 ms gap keeps one physical shake, which spans several readings, from firing the
        // action repeatedly.
        if (acceleration >= gravityCheck && curTime - lastShakeTime >= 200) {

            lastShakeTime = curTime;
            //perform your action here
            amountText = amountInput.getText().toString().trim();
            // Whitespace-only input trims to empty and is treated as no amount, which shows the
            // error instead of the toast.
            if (!(amountText.equalsIgnoreCase("")))
            {
                amountInputLayout.setErrorEnabled(false);
                Toast.makeText(ShakeBTFinalActivity.this, "Your Next Activity is successfully called", Toast.LENGTH_SHORT).show();
            }
            else {
                amountInputLayout.setError("Please Enter Amount");
            }
        }
    }
}
