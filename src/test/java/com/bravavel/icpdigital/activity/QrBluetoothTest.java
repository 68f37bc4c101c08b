/*
 * Exercises the QR screen reached from the retailer's services grid and the Bluetooth transfer
 * screens it leads to, under Robolectric with the shared Backend server. Tests either come in
 * through openTile, which signs in on the template 4 home and taps a tile, or build a screen
 * directly with Robolectric when only that screen's own behaviour matters. The camera is reached
 * by reflection into the scanner view, and Bluetooth discovery and bonding are simulated by
 * setting shadow states and sending the system broadcasts by hand. Expected texts come from the
 * server's member object, whose name, mobile and id the screens must show.
 */
package com.bravavel.icpdigital.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.bravavel.icpdigital.Backend;
import com.bravavel.icpdigital.R;
import com.bravavel.icpdigital.SignIn;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import java.awt.image.BufferedImage;
import java.net.URL;
import java.time.Duration;
import javax.imageio.ImageIO;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import stubserver.Member;

/** QR and Bluetooth transfer, reached from the retailer's services grid ("QR Code"). */
@RunWith(RobolectricTestRunner.class)
public class QrBluetoothTest {

    /**
     * Looked up per test instance; JUnit builds a fresh instance for every test method.
     */
    final Member member = Backend.server().memberByMobile(MainActivityTest.RETAILER);

    /** Signs in as the retailer (template 4 home) and taps the services tile; returns the screen it opens. */
    static Activity openTile(String name) {
        MainActivity home = MainActivityTest.ready(MainActivityTest.home("4"));
        SignIn.openService(home, name);
        // Returns whichever activity the tile started, so callers cast it to the screen they
        // expect.
        return SignIn.home(home);
    }

    @Test
    public void myQrShowsServerNameNumberAndCode() {
        ScanActivity scan = (ScanActivity) openTile("QR Code");
        // The view-QR option opens a dialog, which the test identifies by its txt_name_qr view.
        scan.viewQrLayout.performClick();
        Dialog dialog = SignIn.dialogWith(R.id.txt_name_qr);
        // The screen's own name and number texts are filled from the server's member record.
        assertEquals(member.name, scan.statusText.getText().toString());
        assertEquals(member.mobile, scan.headerText.getText().toString());
        ImageView code = dialog.findViewById(R.id.img_qr);
        // Picasso hands its finished loads over in batches, after a delay of the app's clock.
        Backend.idleUntil(() -> {
            // Each round moves the main looper's clock on by 50 ms, so loads handed over after a
            // delay are delivered; a plain idle would never reach them.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return code.getDrawable() != null;
        });
        dialog.findViewById(R.id.img_close).performClick();
    }

    @Test
    public void myQrFailingLetsGoOfTheScreen() {
        ScanActivity scan = (ScanActivity) openTile("QR Code");
        // Keeps the normal handler so the finally block can restore it, leaving later tests on the
        // working endpoint even if this one fails.
        stubserver.StubServer.Endpoint qr = Backend.server().endpoint("qrcode.aspx");
        // Every QR request now throws on the server side.
        Backend.server().on("qrcode.aspx", params -> {
            throw new IllegalStateException("down");
        });
        try {
            scan.viewQrLayout.performClick();
            // The latest dialog right after the click is the loader; the test passes once the
            // failed request takes it down.
            Dialog loader = ShadowDialog.getLatestDialog();
            Backend.idleUntil(() -> !loader.isShowing());
        } finally {
            Backend.server().on("qrcode.aspx", qr);
        }
    }

    @Test
    public void theScannerLetsGoOfTheCameraWhileAway() throws Exception {
        // Built directly because only the camera's lifetime is under test.
        ActivityController<QrScanBTActivity> screen = Robolectric.buildActivity(QrScanBTActivity.class).setup();
        // The camera wrapper is a private field of BarcodeScannerView, so it is read by
        // reflection.
        java.lang.reflect.Field wrapper = me.dm7.barcodescanner.core.BarcodeScannerView.class.getDeclaredField("mCameraWrapper");
        wrapper.setAccessible(true);
        // The camera opens asynchronously, so the test waits until the wrapper has been set.
        Backend.idleUntil(() -> {
            try {
                return wrapper.get(screen.get().scannerView) != null;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        android.hardware.Camera camera = ((me.dm7.barcodescanner.core.CameraWrapper) wrapper.get(screen.get().scannerView)).mCamera;
        // Pausing alone, without stopping or destroying, must release the camera.
        screen.pause();
        assertTrue(shadowOf(camera).isReleased());
    }

    @Test
    public void scanningGivesTheCodesMemberToTheNextScreen() throws Exception {
        ScanActivity scan = (ScanActivity) openTile("QR Code");
        scan.scanQrLayout.performClick();
        QrScanBTActivity scanner = (QrScanBTActivity) SignIn.home(scan);

        // Another code is skipped: the scanner stays.
        scanner.handleResult(new Result("upi://pay?pa=shop@bank", null, null, null));
        // Nothing started means the foreign code was ignored.
        assertNull(shadowOf(scanner).getNextStartedActivity());

        // The member's own code, as the stand-in draws it, read as the camera would.
        BufferedImage image = ImageIO.read(new URL(Backend.server().url() + "qrimage.aspx?memberid=" + member.memberId));
        // Offset 0 and a scansize equal to the width pack the rows back to back into one int
        // array, the layout RGBLuminanceSource reads.
        int[] pixels = image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
        // HybridBinarizer turns the luminance into black and white, and QRCodeReader decodes it
        // into the Result text the server encoded.
        Result result = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels))));
        // handleResult is called directly with what a camera decode would produce.
        scanner.handleResult(result);
        AfterQrScanActivity after = (AfterQrScanActivity) SignIn.home(scanner);
        assertEquals(member.name, after.userNameText.getText().toString());
        assertEquals(member.memberId, after.memberIdText.getText().toString());
    }

    @Test
    public void shakeListsFoundDevicesAndPairingShowsMembers() {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // Robolectric's SensorManager lists no accelerometer unless one is added, so it is
        // registered before the shake screen opens.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        ScanActivity scan = (ScanActivity) openTile("QR Code");
        scan.shakeLayout.performClick();
        ShakeBTActivity shake = (ShakeBTActivity) SignIn.home(scan);
        assertEquals(true, BluetoothAdapter.getDefaultAdapter().isEnabled());

        // Refresh starts discovery; the device itself arrives through the ACTION_FOUND broadcast
        // sent by hand below.
        shake.img_refresh.performClick();
        BluetoothDevice phone = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(phone).setName("Shop Phone");
        shake.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, phone));
        MainActivityTest.settle();
        // The found-device receiver stays registered once, for the screen's life: one row per device.
        assertEquals(1, shake.deviceListView.getAdapter().getCount());
        TextView name = shake.deviceListView.getAdapter().getView(0, null, shake.deviceListView).findViewById(R.id.tvDeviceName);
        assertEquals("Shop Phone", name.getText().toString());

        // Tapping the device bonds with it; once bonded, the member list opens.
        shadowOf(phone).setCreatedBond(true);
        // With setCreatedBond(true) the tap starts bonding, so nothing opens until a bond-state
        // broadcast arrives.
        shadowOf(shake.deviceListView).performItemClick(0);
        shadowOf(phone).setBondState(BluetoothDevice.BOND_BONDED);
        // Announcing the device as bonded is what moves the screen on to the member list.
        shake.sendBroadcast(new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED).putExtra(BluetoothDevice.EXTRA_DEVICE, phone));
        MainActivityTest.settle();
        BluetoothMemberListActivity list = (BluetoothMemberListActivity) SignIn.home(shake);
        RecyclerView grid = list.memberRecycler;
        // The grid must show every member the server holds, not just those near the device.
        Backend.idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == Backend.server().members.size());
        MainActivityTest.settle();
        assertEquals(true, Backend.shows(grid, member.name));
    }

    @Test
    public void pairingRefusedOrAnotherBondLeavesTheDeviceList() {
        // Built directly, since only the bond handling is under test.
        ShakeBTActivity shake = Robolectric.buildActivity(ShakeBTActivity.class).setup().get();
        BluetoothDevice phone = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        // A device bonded elsewhere, with no device tapped here: the screen stays.
        shadowOf(phone).setBondState(BluetoothDevice.BOND_BONDED);
        // The broadcast arrives while no device has been tapped on this screen.
        shake.sendBroadcast(new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED).putExtra(BluetoothDevice.EXTRA_DEVICE, phone));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(shake).getNextStartedActivity());

        // The tapped device refuses to pair: the loader goes.
        shadowOf(phone).setBondState(BluetoothDevice.BOND_NONE);
        shadowOf(phone).setCreatedBond(true);
        // setCreatedBond(true) makes the tap start bonding, and ACTION_FOUND puts the device at
        // position 0 of the list.
        shake.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, phone));
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(shake.deviceListView).performItemClick(0);
        // The loader shows while the screen waits for the bond outcome.
        assertTrue(shake.dialog.isShowing());
        shadowOf(phone).setBondState(BluetoothDevice.BOND_NONE);
        shake.sendBroadcast(new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED).putExtra(BluetoothDevice.EXTRA_DEVICE, phone));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(shake.dialog.isShowing());
        // A refused bond takes the loader down but keeps the screen open for another try.
        assertFalse(shake.isFinishing());

        // A device paired before starts no bonding and sends no broadcast: the tap moves on at once.
        shadowOf(phone).setBondState(BluetoothDevice.BOND_BONDED);
        // createBond now reports false, as for a device that is already paired.
        shadowOf(phone).setCreatedBond(false);
        shadowOf(shake.deviceListView).performItemClick(0);
        assertFalse(shake.dialog.isShowing());
        // The member list opens straight from the tap, with no loader and no broadcast.
        assertEquals(BluetoothMemberListActivity.class.getName(), shadowOf(shake).getNextStartedActivity().getComponent().getClassName());
    }
}
