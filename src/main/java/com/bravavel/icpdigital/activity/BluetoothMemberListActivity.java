/*
 * Fetches a member list from the server and shows a two-column grid that opens
 * ShakeBTFinalActivity when any cell is tapped. The fetch starts in onCreate as a JSON array GET
 * while a spinning loader covers the screen. The response and error handlers receive this activity
 * and the dialog, and handling the result is left to them. Taps are detected by an item touch
 * listener that passes each intercepted event to a gesture detector.
 */
package com.bravavel.icpdigital.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import network.VolleySingleton;
import app.config.ApiConfig;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonArrayRequest;

import app.adapter.MemberAdapter;
import app.listener.BluetoothDismissErrorHandler;
import app.listener.BluetoothMemberLoadResponse;
import app.kyc.model.KeyValueItem;

import com.bravavel.icpdigital.R;

import java.util.ArrayList;

public class BluetoothMemberListActivity extends AppCompatActivity implements View.OnClickListener {

    //Define All views variable
    public ImageView backButton;
    public RecyclerView memberRecycler;
    public MemberAdapter memberAdapter;
    public ArrayList<KeyValueItem> members;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bluetooth_member_list);

        //Set default action bar
        getSupportActionBar().hide();

        //Find the id of all views
        backButton=(ImageView)findViewById(R.id.img_back);
        memberRecycler=(RecyclerView)findViewById(R.id.recyclerView_bt_member);

        //Set recyclerview for display member
        memberRecycler.setHasFixedSize(true);       //Fixed size recyclerview
        // Two columns per row. A fixed size lets the RecyclerView skip re-measuring itself when
        // items change.
        memberRecycler.setLayoutManager(new GridLayoutManager(BluetoothMemberListActivity.this,2));     //Set Grid layout

        //Array list for hold all member
        members=new ArrayList<>();

        //Call api in background for display all member
        String clientId= "18";
        // A fixed client id and type=Electricity are concatenated into the query string without
        // encoding, so these values must stay URL-safe.
        String apiUrl = ApiConfig.baseUrl + "designapi.aspx?ClientIDs=" + clientId + "&type=Electricity";

        // Show custom layout progress bar....
        final ProgressDialog progressDialog = ProgressDialog.show(BluetoothMemberListActivity.this, null, null, true);
        // The same custom loader as the other screens: the two rings spin in opposite directions,
        // and colour 0 makes the dialog window transparent.
        progressDialog.setContentView(R.layout.custom_loader);

        ImageView innerRing = progressDialog.findViewById(R.id.innerRingAntiClockImageView);
        ImageView outerRing = progressDialog.findViewById(R.id.outerRingClockImageView);

        // Load the animations
        Animation rotateClockwise = AnimationUtils.loadAnimation(BluetoothMemberListActivity.this, R.anim.rotate_clockwise);
        outerRing.startAnimation(rotateClockwise);

        Animation rotateAntiClockwise = AnimationUtils.loadAnimation(BluetoothMemberListActivity.this, R.anim.rotate_anticlockwise);
        innerRing.startAnimation(rotateAntiClockwise);

        progressDialog.getWindow().setBackgroundDrawable(new   ColorDrawable(0));
        // GET with a null request body. Both handlers are given the dialog, since nothing in
        // onCreate closes it.
        Request<?> getMemberRequest=new JsonArrayRequest(Request.Method.GET,apiUrl,null,
                new BluetoothMemberLoadResponse(BluetoothMemberListActivity.this,progressDialog),
                new BluetoothDismissErrorHandler(BluetoothMemberListActivity.this,progressDialog));
        RequestQueue requestQueue = VolleySingleton.getRequestQueue(BluetoothMemberListActivity.this);
        // 60-second timeout with one retry. The 1.0 multiplier doubles the retry's timeout to 120
        // seconds.
        getMemberRequest.setRetryPolicy(new DefaultRetryPolicy(60000,1,1.0f));
        requestQueue.add(getMemberRequest);

        //Set Onclick listener on back button
        backButton.setOnClickListener(this);

        //Recycler view with item click listener
        GestureDetector gestureDetector=new GestureDetector(BluetoothMemberListActivity.this, new GestureDetector.SimpleOnGestureListener(){
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true here makes the detector's onTouchEvent report true only when a
                // finger lifts after a short tap, so scrolls and flings do not open the detail
                // screen.
                return true;
            }
        });

        // Detects taps without consuming them, so the grid still scrolls normally.
        memberRecycler.addOnItemTouchListener(new RecyclerView.OnItemTouchListener(){

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {}

            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                // Only touches that land on a cell count. Gaps between cells give null and are
                // ignored.
                View child=rv.findChildViewUnder(e.getX(),e.getY());
                if(child!=null && gestureDetector.onTouchEvent(e)){
                    rv.getChildAdapterPosition(child);
                    // The intent carries no extras, so every cell opens the same screen.
                    Intent startDetailIntent=new Intent(BluetoothMemberListActivity.this,ShakeBTFinalActivity.class);
                    startActivity(startDetailIntent);
                }
                // Returning false leaves the event to the RecyclerView. Because of this, scrolling
                // still works and this listener's onTouchEvent is never called.
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {}
        });
    }

    @Override
    public void onClick(View view) {
        if(view.getId()==R.id.img_back){
            finish();
        }
    }
}
