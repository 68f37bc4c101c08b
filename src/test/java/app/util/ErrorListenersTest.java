/*
 * Checks that a failed Volley request closes the progress dialog through
 * ProgressDialogDismissListener. A dialog is shown, a JSON array request for a page the stub
 * server does not serve is queued with that listener, and the main looper is idled until the
 * dialog is gone.
 */
package app.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ProgressDialog;
import app.config.ApiConfig;
import com.android.volley.toolbox.JsonArrayRequest;
import com.bravavel.icpdigital.Backend;
import network.VolleySingleton;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ErrorListenersTest {

    @Test
    public void failedRequestDismissesTheProgressDialog() {
        // Fetching the shared stub server first makes sure it is up before the request goes out.
        Backend.server();
        Activity activity = Robolectric.setupActivity(Activity.class);
        ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.show();
        assertTrue(progressDialog.isShowing());

        VolleySingleton.getRequestQueue(activity).add(new JsonArrayRequest(ApiConfig.baseUrl + "noSuchPage.aspx",
                new NoOpResponseListener(), new ProgressDialogDismissListener(progressDialog)));

        Backend.idleUntil(() -> !progressDialog.isShowing());
        assertFalse(progressDialog.isShowing());
    }
}
