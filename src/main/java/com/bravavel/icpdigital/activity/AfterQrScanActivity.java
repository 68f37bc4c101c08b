/*
 * Shows the result of a QR scan. The launching screen passes the member ID, name and profile photo
 * URL as intent extras, and this screen places them into fixed views. The photo is loaded with
 * Picasso. The back image closes the screen, and nothing is fetched or stored here.
 */
package com.bravavel.icpdigital.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Picasso;

import com.bravavel.icpdigital.R;

public class AfterQrScanActivity extends AppCompatActivity implements View.OnClickListener {

    //Define all views variable
    public ImageView backButton,profileImage;
    public TextView userNameText,memberIdText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_after_qr_scan);

        //Set default action bar
        getSupportActionBar().hide();

        //Find the id of all views
        backButton=(ImageView)findViewById(R.id.img_back);
        profileImage=(ImageView)findViewById(R.id.img_profile_scan);
        userNameText=(TextView)findViewById(R.id.txt_user_name_scan);
        memberIdText=(TextView)findViewById(R.id.txt_member_id_scan);

        //Get username from qr profile
        Bundle getUserDetails=getIntent().getExtras();
        // Intent extras must be present. A missing scan_memberid or scan_name key gives an empty
        // text view. Picasso loads scan_profile_url in the background, and the null callback means
        // a failed image load is not reported.
        memberIdText.setText(getUserDetails.getString("scan_memberid"));
        userNameText.setText(getUserDetails.getString("scan_name"));

        //Picasso for display profile image
        Picasso.get()
                .load(getUserDetails.getString("scan_profile_url"))
                .into(profileImage,null);

        //Set onclick listener on back button
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if(view.getId()==R.id.img_back){
            finish();
        }
    }
}
