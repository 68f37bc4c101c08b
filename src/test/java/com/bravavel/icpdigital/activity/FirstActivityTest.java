package com.bravavel.icpdigital.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import com.bravavel.icpdigital.Backend;
import com.bravavel.icpdigital.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FirstActivityTest {

    @Test
    public void startShowsTheLoginScreen() {
        Backend.server();
        FirstActivity activity = Robolectric.setupActivity(FirstActivity.class);
        Backend.idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("Login") != null);
        EditText mobile = activity.findViewById(R.id.textInputEditText);
        assertNotNull(mobile);
        assertTrue(mobile.isShown());
    }
}
