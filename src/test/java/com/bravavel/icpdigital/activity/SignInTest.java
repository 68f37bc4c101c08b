/*
 * Signs in as a retailer and as a distributor, checks that each lands on its own home screen with
 * the login flag saved, then logs out through that home's menu and checks the return to
 * FirstActivity, the cleared flag and the server dropping the session device.
 */
package com.bravavel.icpdigital.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import com.bravavel.icpdigital.Backend;
import com.bravavel.icpdigital.R;
import com.bravavel.icpdigital.SignIn;
import com.nightonke.boommenu.BoomMenuButton;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    private static boolean loginSaved() {
        // Reads the flag the app keeps in SignIn.PREFS; it is false when the key is absent.
        return RuntimeEnvironment.getApplication().getSharedPreferences(SignIn.PREFS, Context.MODE_PRIVATE)
                .getBoolean("isLogged", false);
    }

    @Test
    public void retailerLandsOnMainActivityAndLogsOut() {
        Activity home = SignIn.as("9876543210");
        assertTrue(home instanceof MainActivity);
        assertTrue(loginSaved());
        home.findViewById(R.id.navIcon).performClick();
        home.findViewById(R.id.logout).performClick();
        AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
        // In the retailer's logout question the negative button confirms logging out; the
        // distributor's question below uses the positive one.
        question.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(SignIn.home(home) instanceof FirstActivity);
        assertFalse(loginSaved());
        // The server clears the session after the screen has already moved on, so the test waits
        // instead of asserting at once.
        Backend.idleUntil(() -> Backend.server().memberByMobile("9876543210").sessionDevice.isEmpty());
    }

    @Test
    public void distributorLandsOnMainDistributerActivityAndLogsOut() {
        Activity home = SignIn.as("9876500001");
        assertTrue(home instanceof MainDistributerActivity);
        assertTrue(loginSaved());
        BoomMenuButton menu = home.findViewById(R.id.bmb_distributer);
        // Calls the boom menu's listener directly with index 5, the entry that brings up the
        // logout question, skipping the menu's animation.
        menu.getOnBoomListener().onClicked(5, null);
        AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
        question.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(SignIn.home(home) instanceof FirstActivity);
        assertFalse(loginSaved());
        Backend.idleUntil(() -> Backend.server().memberByMobile("9876500001").sessionDevice.isEmpty());
    }
}
