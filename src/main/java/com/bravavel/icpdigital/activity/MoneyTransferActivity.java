/*
 * Sets up a money transfer screen. When online, it shows a loader while a banner request runs, and
 * hands the loader, description view, image list and carousel to the response and error listeners,
 * which take over from there. Typing into the mobile field drives a second flow. Reaching exactly
 * ten characters runs the beneficiary check and adds a send icon that repeats the check; any other
 * length clears the container. The back icon is the only view wired to this activity's click
 * handler.
 */
package com.bravavel.icpdigital.activity;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import app.config.ApiConfig;
import app.util.AepsHelper;
import app.util.CarouselResponseListener;
import app.util.CarouselErrorListener;
import network.VolleySingleton;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.bravavel.icpdigital.R;

import java.util.ArrayList;
import java.util.Objects;

import org.imaginativeworld.whynotimagecarousel.CarouselType;

import org.imaginativeworld.whynotimagecarousel.ImageCarousel;

/**
 * Activity for money transfer: shows banners and checks the entered mobile number.
 */
public class MoneyTransferActivity extends AppCompatActivity implements View.OnClickListener {


    /**
     * Holds the last ten-character number passed to the beneficiary check; it stays empty until
     * the field first reaches ten characters.
     */
    public String mobileNumber = "";
    public RelativeLayout resultContainer;
    /**
     * One WRAP_CONTENT params object, shared by every send icon the text watcher creates.
     */
    public LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    public ImageView backButton, sendButton;
    public TextInputEditText mobileInput;
    public TextView descriptionView;
    public ImageCarousel imageCarousel;

    /**
     * Called when view is clicked. Returns to the previous activity.
     */
    @Override
    public void onClick(View v) {
        //whichever view is clicked (passed in parameter) gets its ID
        int id = v.getId();
        // Any id other than the back icon is ignored; only backButton registers this listener, so
        // other views never reach finish.
        if (id != R.id.img_back) {
            return;
        }
        finish();//return to the previous activity
    }

    /**
     * Called when activity level is created. Sets up the UI and attach listeners.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_money_transfer);

        backButton = findViewById(R.id.img_back);
        TextInputLayout inputLayout = findViewById(R.id.til_mobileLayout);
        mobileInput = findViewById(R.id.edt_mobile);
        resultContainer = findViewById(R.id.relativeLayout1);
        descriptionView = findViewById(R.id.txt_discription);
        imageCarousel = findViewById(R.id.imageSlider_dmt);

        if (AepsHelper.isNetworkAvailable(this)) {

            // Indeterminate dialog shown before the request; its content is replaced by the custom
            // loader layout so the two rings below can be found in it.
            ProgressDialog progressDialog = ProgressDialog.show(this, null, null, true);
            progressDialog.setContentView(R.layout.custom_loader);
            ImageView innerRing = progressDialog.findViewById(R.id.innerRingAntiClockImageView);
            ImageView outerRing = progressDialog.findViewById(R.id.outerRingClockImageView);

            outerRing.startAnimation(AnimationUtils.loadAnimation(this, R.anim.rotate_clockwise));
            innerRing.startAnimation(AnimationUtils.loadAnimation(this, R.anim.rotate_anticlockwise));
            // requireNonNull throws if the dialog has no window; the transparent background leaves
            // only the rotating rings visible.
            Objects.requireNonNull(progressDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            imageCarousel.setShowNavigationButtons(false);
            imageCarousel.setItemLayout(R.layout.custom_image_slider_fixed_size_item_layout);
            imageCarousel.setImageViewId(R.id.image_view_image_slider);
            imageCarousel.setCarouselType(CarouselType.SHOWCASE);
            imageCarousel.setScaleOnScroll(true);
            imageCarousel.setShowIndicator(false);
            imageCarousel.setScalingFactor(0.1f);
            imageCarousel.setAutoWidthFixing(true);
            imageCarousel.setAutoPlay(true);
            // Auto-play moves the carousel on every 4000 ms, that is every four seconds.
            imageCarousel.setAutoPlayDelay(4000);

            final ArrayList imageList = new ArrayList<>();
            StringBuilder builder = new StringBuilder();
            // Gives baseUrl + "moneybannerapi.aspx?memberid=" + memberId + "&tpass=" + tpassword;
            // the values are appended as they are, with no URL encoding.
            builder.append(ApiConfig.baseUrl).append("moneybannerapi.aspx?").append("memberid=").append(AepsHelper.memberId).append("&tpass=").append(AepsHelper.tpassword);
            String url = builder.toString();

            // The empty list and the carousel are handed over together, so the response listener
            // is what receives them for the banners; the dialog goes to both listeners.
            CarouselResponseListener listener = new CarouselResponseListener(progressDialog, descriptionView, imageList, imageCarousel);
            CarouselErrorListener errorListener = new CarouselErrorListener(progressDialog);
            StringRequest request = new StringRequest(Request.Method.GET, url, listener, errorListener);
            RequestQueue requestQueue = VolleySingleton.getRequestQueue(this);
            // 60000 ms first timeout and one retry; with multiplier 1.0 Volley adds the current
            // timeout to itself, so the retry may wait 120000 ms.
            request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
            requestQueue.add(request);

        } else {
            // Offline, no loader or request is made, but the text watcher and back button below
            // are still attached.
            Toast.makeText(getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }

        mobileInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Only a length of exactly ten runs the check; for example 9 or 11 characters fall
                // to the else branch and clear the container.
                if (s.length() == 10) {

                    if (AepsHelper.isNetworkAvailable(MoneyTransferActivity.this)) {
                        // Concatenating with "" turns the CharSequence into a String of the
                        // current text.
                        mobileNumber = "" + s;
                        AepsHelper.checkBeneficiaryRegistration(MoneyTransferActivity.this, mobileNumber);
                    } else {
                        Toast.makeText(getApplicationContext(), "You are Offline.", Toast.LENGTH_SHORT).show();
                    }

                    // A new icon is built and added every time this branch runs, so the container
                    // gains one child for each call that sees ten characters.
                    sendButton = new ImageView(MoneyTransferActivity.this);//creating dynamic imageview
                    sendButton.setLayoutParams(buttonLayoutParams);
                    sendButton.setPadding(0, 20, 20, 0);
                    sendButton.setImageResource(R.drawable.ic_send);
                    resultContainer.addView(sendButton);

                    sendButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (AepsHelper.isNetworkAvailable(MoneyTransferActivity.this)) {
                                // Reads s at the moment the icon is tapped, then runs the same
                                // online check and beneficiary lookup as above.
                                mobileNumber = new StringBuilder("").append(s).toString();
                                AepsHelper.checkBeneficiaryRegistration(MoneyTransferActivity.this, mobileNumber);
                            } else {
                                Toast.makeText(getApplicationContext(), "You are Offline.", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

                } else {

                    // removeAllViews drops every child of resultContainer, not only send icons;
                    // the count check just skips the call when it is already empty.
                    if (resultContainer.getChildCount() > 0) { //check if the send button was already added
                        resultContainer.removeAllViews(); //removing all views from the container when
                        // the length is no longer 10
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Attached after the network branch, so the back icon works whether or not the banner
        // request was sent.
        backButton.setOnClickListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
