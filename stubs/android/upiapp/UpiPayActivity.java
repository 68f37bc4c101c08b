// A plain stand-in for a UPI payment app on the device (the app that handles "upi://pay" intents):
// payments are billing, so it answers RESULT_OK with a "response" of Status=FAILURE, as a payer who
// does not pay. Only a test's own call, paysNext(true), makes the next request answer
// Status=SUCCESS with an approval reference number. txnRef is the request's "tr".
package upiapp;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.util.Locale;

public class UpiPayActivity extends Activity {

    private static boolean paysNext;
    private static int payments;

    /** For tests only: the next payment request answers paid (true) or unpaid (false). */
    public static void paysNext(boolean pays) {
        paysNext = pays;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri request = getIntent().getData();
        String txnRef = request == null ? "" : request.getQueryParameter("tr");
        boolean pays = paysNext && request != null && request.getQueryParameter("pa") != null
                && request.getQueryParameter("am") != null;
        paysNext = false;
        String response = pays
                ? String.format(Locale.US, "txnId=UPI%08d&responseCode=00&Status=SUCCESS&ApprovalRefNo=AR%08d&txnRef=%s", ++payments, payments, txnRef)
                : String.format(Locale.US, "txnId=UPI%08d&responseCode=ZD&Status=FAILURE&txnRef=%s", ++payments, txnRef);
        // Answers at once, with no screen and no UPI PIN, unlike a real UPI app, where the payer
        // approves the payment before any result comes back.
        setResult(RESULT_OK, new Intent().putExtra("response", response));
        finish();
    }
}
