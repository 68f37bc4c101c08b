/*
 * Shows the mobile-number balance transfer layout with the action bar hidden, and closes itself
 * when the back image is tapped. The activity is its own click listener, so onClick tells views
 * apart by id.
 */
package com.bravavel.icpdigital.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bravavel.icpdigital.R;

/**
 * The "Mobile" option of ScanActivity: the balance transfer screen by mobile number, with a back
 * button.
 */
public class MobileBalanceTransferActivity extends AppCompatActivity implements View.OnClickListener {

    public ImageView backButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_balance_transfer);
        getSupportActionBar().hide();

        backButton = findViewById(R.id.img_back);
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.img_back) {
            // finish() returns to whichever screen started this one.
            finish();
        }
    }
}
