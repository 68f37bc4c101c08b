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

import b.b.c.g_2;

import network.VolleySingleton;
import c.b.b.f_2;
import c.b.b.o_2;
import c.b.b.p;

import app.adapter.MemberAdapter;
import app.listener.BluetoothDismissErrorHandler;
import app.listener.BluetoothMemberLoadResponse;
import app.kyc.model.KeyValueItem;

import com.bravavel.icpdigital.R;

import java.util.ArrayList;

public class BluetoothMemberListActivity extends g_2 implements View.OnClickListener {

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
        g_2 appCompatActivity=this;
        appCompatActivity.G().f();

        //Find the id of all views
        backButton=(ImageView)findViewById(R.id.img_back);
        memberRecycler=(RecyclerView)findViewById(R.id.recyclerView_bt_member);

        //Set recyclerview for display member
        memberRecycler.setHasFixedSize(true);       //Fixed size recyclerview
        memberRecycler.setLayoutManager(new GridLayoutManager(BluetoothMemberListActivity.this,2));     //Set Grid layout

        //Array list for hold all member
        members=new ArrayList<>();

        //Call api in background for display all member
        String clientId= "YOUR_CLIENT_ID";
        String apiUrl = "http://api.example/designapi.aspx?ClientIDs=" + clientId + "&type=Electricity";

        // Show custom layout progress bar....
        final ProgressDialog progressDialog = ProgressDialog.show(BluetoothMemberListActivity.this, null, null, true);
        progressDialog.setContentView(R.layout.custom_loader);

        ImageView innerRing = progressDialog.findViewById(R.id.innerRingAntiClockImageView);
        ImageView outerRing = progressDialog.findViewById(R.id.outerRingClockImageView);

        // Load the animations
        Animation rotateClockwise = AnimationUtils.loadAnimation(BluetoothMemberListActivity.this, R.anim.rotate_clockwise);
        outerRing.startAnimation(rotateClockwise);

        Animation rotateAntiClockwise = AnimationUtils.loadAnimation(BluetoothMemberListActivity.this, R.anim.rotate_anticlockwise);
        innerRing.startAnimation(rotateAntiClockwise);

        progressDialog.getWindow().setBackgroundDrawable(new   ColorDrawable(0));
        o_2 getMemberRequest=new c.b.b.w.g_2(0,apiUrl,null,
                new BluetoothMemberLoadResponse(BluetoothMemberListActivity.this,progressDialog),
                new BluetoothDismissErrorHandler(BluetoothMemberListActivity.this,progressDialog));
        p requestQueue = VolleySingleton.getRequestQueue(BluetoothMemberListActivity.this);
        getMemberRequest.m = new f_2(60000,1,1.0f);
        requestQueue.a(getMemberRequest);

        //Set Onclick listener on back button
        backButton.setOnClickListener(this);

        //Recycler view with item click listener
        GestureDetector gestureDetector=new GestureDetector(BluetoothMemberListActivity.this, new GestureDetector.SimpleOnGestureListener(){
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });

        memberRecycler.q_2.add(new RecyclerView.o_2(){

            @Override
            public void c(boolean disallowIntercept) {}

            @Override
            public boolean a(RecyclerView rv, MotionEvent e) {
                View child=rv.C(e.getX(),e.getY());
                if(child!=null && gestureDetector.onTouchEvent(e)){
                    rv.L(child);
                    Intent startDetailIntent=new Intent(BluetoothMemberListActivity.this,ShakeBTFinalActivity.class);
                    startActivity(startDetailIntent);
                }
                return false;
            }

            @Override
            public void b(RecyclerView rv, MotionEvent e) {}
        });
    }

    @Override
    public void onClick(View view) {
        if(view.getId()==R.id.img_back){
            finish();
        }
    }
}
