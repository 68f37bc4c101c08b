package com.bravavel.icpdigital.activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.bravavel.icpdigital.SignIn;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Test
    public void retailerLandsOnMainActivity() {
        Activity home = SignIn.as("9876543210");
        assertTrue(home instanceof MainActivity);
    }

    @Test
    public void distributorLandsOnMainDistributerActivity() {
        Activity home = SignIn.as("9876500001");
        assertTrue(home instanceof MainDistributerActivity);
    }
}
