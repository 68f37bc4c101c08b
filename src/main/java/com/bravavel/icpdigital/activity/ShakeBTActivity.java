/*
 * Finds nearby Bluetooth devices, pairs with the one tapped and then moves on to the member list.
 * onCreate turns the adapter on and registers four receivers; onDestroy unregisters them and turns
 * the adapter off again. The refresh icon starts spinning animations and a discovery, and each
 * ACTION_FOUND broadcast appends to foundDevices and rebinds the list. Tapping a row cancels
 * discovery, shows a loader in the shared dialog field and calls createBond. Either
 * bondStateReceiver or onItemClick itself then dismisses the loader and, once the device is
 * bonded, opens BluetoothMemberListActivity and finishes.
 */
package com.bravavel.icpdigital.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import app.adapter.DeviceAdapter;

import com.bravavel.icpdigital.R;
import com.skyfishjy.library.RippleBackground;

import io.github.inflationx.viewpump.ViewPump;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;

import java.util.ArrayList;
import java.util.Objects;

public class ShakeBTActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {
    /**
     * Both hold BluetoothAdapter.getDefaultAdapter(): defaultAdapter is the one enabled in
     * onCreate and disabled in onDestroy, and bluetoothAdapter is the one used for discovery and
     * in the receivers.
     */
    public BluetoothAdapter bluetoothAdapter, defaultAdapter;
    public DeviceAdapter deviceAdapter;
    public ImageView img_back, img_refresh;
    public RippleBackground rippleBackground;
    public ListView deviceListView;
    /**
     * The pairing loader, null until the first row tap. Each tap replaces it, and
     * bondStateReceiver dismisses whichever loader is stored at the time.
     */
    public ProgressDialog dialog;
    /**
     * Discovery results in arrival order, with list positions indexing straight into it. Nothing
     * clears it, so repeated refreshes can add the same device again as a second row.
     */
    public ArrayList<BluetoothDevice> foundDevices = new ArrayList<>();

    /**
     * Adds the two checks together. PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so any
     * nonzero sum means at least one is missing, and then both are requested with code 1001. The
     * request is asynchronous, so the caller's startDiscovery runs before the user answers.
     */
    public static void requestLocationPermissions(ShakeBTActivity shakeBT) {
        if (shakeBT.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) + shakeBT.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != 0) {
            shakeBT.requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION}, 1001);
        }
    }

    /**
     * Asks the system to make this device discoverable for 300 s, and registers scanModeReceiver
     * so the resulting mode changes are logged.
     */
    public void btnEnableDisable_Discoverable(View view) {
        Log.d("MainActivity", "btnEnableDisable_Discoverable: Making device discoverable for 300 seconds.");
        Intent discoverableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE);
        discoverableIntent.putExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, 300);
        startActivity(discoverableIntent);

        IntentFilter intentFilter = new IntentFilter(BluetoothAdapter.ACTION_SCAN_MODE_CHANGED);
        this.registerReceiver(scanModeReceiver, intentFilter);

    }

    // Create a BroadcastReceiver for ACTION_FOUND.
    public BroadcastReceiver deviceFoundReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.d("MainActivity", "onReceive: ACTION FOUND.");

            // Each result is appended, and a new DeviceAdapter is built over the whole list and
            // set on the ListView, so the rows always match foundDevices index for index.
            if (action.equals(BluetoothDevice.ACTION_FOUND)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                foundDevices.add(device);
                deviceAdapter = new DeviceAdapter(context, R.layout.device_adapter_view, foundDevices);
                deviceListView.setAdapter(deviceAdapter);
            }
        }
    };

    /**
     * Logs scan-mode changes only; no UI or state here depends on them.
     */
    public final BroadcastReceiver scanModeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();

            if (action.equals(BluetoothAdapter.ACTION_SCAN_MODE_CHANGED)) {
                // ERROR is the fallback when the extra is absent; it matches no case, so nothing
                // is logged.
                int mode = intent.getIntExtra(BluetoothAdapter.EXTRA_SCAN_MODE, BluetoothAdapter.ERROR);

                switch (mode) {
                    //Device is in Discoverable Mode
                    case BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE:
                        Log.d("MainActivity", "mBroadcastReceiver2: Discoverability Enabled.");
                        break;
                    //Device not in discoverable mode
                    case BluetoothAdapter.SCAN_MODE_CONNECTABLE:
                        Log.d("MainActivity", "mBroadcastReceiver2: Discoverability Disabled. Able to receive connections.");
                        break;
                    case BluetoothAdapter.SCAN_MODE_NONE:
                        Log.d("MainActivity", "mBroadcastReceiver2: Discoverability Disabled. Not able to receive connections.");
                        break;
                    case BluetoothAdapter.STATE_CONNECTING:
                        Log.d("MainActivity", "mBroadcastReceiver2: Connecting....");
                        break;
                    case BluetoothAdapter.STATE_CONNECTED:
                        Log.d("MainActivity", "mBroadcastReceiver2: Connected.");
                        break;

                }
            }
        }
    };

    /**
     * Logs the adapter's power transitions, such as the one that enable() in onCreate starts;
     * nothing else reacts to them.
     */
    public final BroadcastReceiver stateChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();

            if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                // ERROR is the fallback for a missing extra and matches none of the four states,
                // so such a broadcast is silently ignored.
                final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, bluetoothAdapter.ERROR);

                switch (state) {
                    case BluetoothAdapter.STATE_OFF:
                        Log.d("MainActivity", "onReceive: STATE OFF");
                        break;
                    case BluetoothAdapter.STATE_TURNING_OFF:
                        Log.d("MainActivity", "mBroadcastReceiver1: STATE TURNING OFF");
                        break;
                    case BluetoothAdapter.STATE_ON:
                        Log.d("MainActivity", "mBroadcastReceiver1: STATE ON");
                        break;
                    case BluetoothAdapter.STATE_TURNING_ON:
                        Log.d("MainActivity", "mBroadcastReceiver1: STATE TURNING ON");
                        break;
                }
            }
        }
    };

    public final BroadcastReceiver bondStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();

            if (action.equals(BluetoothDevice.ACTION_BOND_STATE_CHANGED)) {
                // The broadcast covers any device whose bond state changes, so the checks below
                // read that device's current bond state.
                BluetoothDevice mDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                //3 cases:
                //case1: bonded already
                if (mDevice.getBondState() == BluetoothDevice.BOND_BONDED && dialog != null && dialog.isShowing()) {
                    // dialog is the loader shown by onItemClick and is dismissed before leaving.
                    // Only a bond made while that loader is up (the tapped device) triggers the
                    // move.
                    dialog.dismiss();
                    Intent memberListIntent = new Intent(ShakeBTActivity.this, BluetoothMemberListActivity.class);
                    startActivity(memberListIntent);
                    // Finishing removes this screen, so going back from the member list skips the
                    // scanner, and onDestroy turns Bluetooth off.
                    finish();

                }
                //case2: creating a bond
                if (mDevice.getBondState() == BluetoothDevice.BOND_BONDING) {
                    // Logs only; the loader keeps spinning until a BONDED or NONE broadcast
                    // follows.
                    Log.d("MainActivity", "BroadcastReceiver: BOND_BONDING.");
                }
                //case3: breaking a bond
                if (mDevice.getBondState() == BluetoothDevice.BOND_NONE) {
                    Log.d("MainActivity", "BroadcastReceiver: BOND_NONE.");
                    // Pairing refused or failed: the loader goes, so another device can be tapped.
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shake_bt);
        getSupportActionBar().hide();

        ViewPump.Builder builder = ViewPump.builder();
        builder.addInterceptor(new CalligraphyInterceptor(new CalligraphyConfig.Builder().setDefaultFontPath("fonts/Brandon_reg.otf").setFontAttrId(R.attr.fontPath).build()));
        ViewPump.init(builder.build());


        Handler handler = new Handler();
        img_back = (ImageView) findViewById(R.id.img_back);
        img_refresh = (ImageView) findViewById(R.id.img_refresh);

        Button btnEnableDisable_Discoverable = (Button) findViewById(R.id.btnDiscoverable_on_off);
        rippleBackground = (RippleBackground) findViewById(R.id.content);
        deviceListView = (ListView) findViewById(R.id.lvNewDevices);
        // Replaces the field's initial list. This must happen before deviceFoundReceiver is
        // registered below, since that receiver appends to whichever list the field holds.
        foundDevices = new ArrayList<>();
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        // Row taps go to onItemClick, which indexes foundDevices by position.
        deviceListView.setOnItemClickListener(this);

        defaultAdapter = BluetoothAdapter.getDefaultAdapter();
        // enable() returns at once and the radio comes on asynchronously, so a refresh tapped too
        // early may find discovery unable to start yet.
        defaultAdapter.enable();

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        // Click on the refresh icon
        img_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Get the animation
                RotateAnimation anim = new RotateAnimation(0f, 360f,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                // Setup anim with desired properties
                anim.setInterpolator(new LinearInterpolator()); // for smooth animation
                anim.setRepeatCount(Animation.INFINITE); // Repeat animation infinitely
                anim.setDuration(2000); // Duration of animation
                // Start animating the image
                img_refresh.startAnimation(anim);
                // Start rippleAnimation
                rippleBackground.startRippleAnimation();

                //canceling device discovery
                if (bluetoothAdapter.isDiscovering()) {
                    bluetoothAdapter.cancelDiscovery();
                    Log.d("MainActivity", "btnDiscover: Canceling discovery.");

                    requestLocationPermissions(ShakeBTActivity.this);
                    bluetoothAdapter.startDiscovery();
                }

                // This runs after the block above, so whether it fires depends on how quickly the
                // adapter reports the restarted discovery.
                if (!bluetoothAdapter.isDiscovering()) {

                    requestLocationPermissions(ShakeBTActivity.this);
                    bluetoothAdapter.startDiscovery();
                }


            }
        });

        // All four receivers stay registered for the activity's whole life, matching the four
        // unregisterReceiver calls in onDestroy.
        IntentFilter discoverDevicesIntent = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        registerReceiver(deviceFoundReceiver, discoverDevicesIntent);

        //Broadcasts when the state of local device changes
        IntentFilter intentFilter = new IntentFilter(bluetoothAdapter.ACTION_STATE_CHANGED);
        registerReceiver(stateChangeReceiver, intentFilter);

        IntentFilter scanModeIntent = new IntentFilter(BluetoothAdapter.ACTION_SCAN_MODE_CHANGED);
        registerReceiver(scanModeReceiver, scanModeIntent);

        // intents filters for Bluetooth pairing
        IntentFilter bondIntent = new IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        registerReceiver(bondStateReceiver, bondIntent);


    }

    /**
     * Unregisters the receivers from onCreate, stops the ripple and turns Bluetooth off, whatever
     * its state was when this screen opened.
     */
    @Override
    public void onDestroy() {
        Log.d("MainActivity", "onDestroy: called.");
        super.onDestroy();
        unregisterReceiver(stateChangeReceiver);
        unregisterReceiver(scanModeReceiver);
        unregisterReceiver(deviceFoundReceiver);
        unregisterReceiver(bondStateReceiver);
        rippleBackground.stopRippleAnimation();
        defaultAdapter.disable();
    }

    /**
     * i is the tapped row position, used directly as the index into foundDevices because the
     * adapter is built over that same list.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        //first cancel discovery
        bluetoothAdapter.cancelDiscovery();

        // The loader is shown before createBond so it is already in the field when
        // bondStateReceiver's BONDED or NONE broadcast arrives.
        dialog = ProgressDialog.show(ShakeBTActivity.this, null, null, true);
        dialog.setContentView(R.layout.custom_loader);

        ImageView innerRingAntiClockImageView = (ImageView) dialog.findViewById(R.id.innerRingAntiClockImageView);
        ImageView outerRingClockImageView = (ImageView) dialog.findViewById(R.id.outerRingClockImageView);
        Animation animationClockwise = AnimationUtils.loadAnimation(ShakeBTActivity.this, R.anim.rotate_clockwise);
        outerRingClockImageView.startAnimation(animationClockwise);
        Animation animationAntiClockwise = AnimationUtils.loadAnimation(ShakeBTActivity.this, R.anim.rotate_anticlockwise);
        innerRingAntiClockImageView.startAnimation(animationAntiClockwise);
        // A transparent window leaves only the two spinning rings visible.
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        Log.d("MainActivity", "onItemClick: You Clicked on a device.");
        // getName may be null for a device that reported no name; it is only used in the log line
        // below.
        String deviceName = foundDevices.get(i).getName();
        String deviceAddress = foundDevices.get(i).getAddress();
        Log.d("MainActivity", "Trying to pair with " + deviceName);

        // Bonding is asynchronous. Its progress arrives as ACTION_BOND_STATE_CHANGED in
        // bondStateReceiver. A device already paired, or one that can't start bonding, sends
        // none: the loader goes here, and a paired device moves on to the member list at once.
        if (!foundDevices.get(i).createBond()) {
            dialog.dismiss();
            if (foundDevices.get(i).getBondState() == BluetoothDevice.BOND_BONDED) {
                startActivity(new Intent(ShakeBTActivity.this, BluetoothMemberListActivity.class));
                finish();
            }
        }
    }
}
