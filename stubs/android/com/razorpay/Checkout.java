// A small stand-in for Razorpay checkout (com.razorpay.Checkout), a payment service that is not served
// here: payments are billing, so open() answers the activity (a PaymentResultListener) with
// PAYMENT_CANCELED on its main thread, as a payer who closes the checkout. Only a test's own call,
// paysNext(true), makes the next checkout answer paid (onPaymentSuccess with a new payment id).
package com.razorpay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.util.Locale;

public class Checkout {

    public static final int NETWORK_ERROR = 2;
    public static final int INVALID_OPTIONS = 3;
    public static final int PAYMENT_CANCELED = 0;
    public static final int TLS_ERROR = 6;
    public static final int INCOMPATIBLE_PLUGIN = 7;
    public static final int RZP_REQUEST_CODE = 62442;

    private static boolean paysNext;
    private static int payments;

    /** For tests only: the next checkout opened answers paid (true) or unpaid (false). */
    public static void paysNext(boolean pays) {
        paysNext = pays;
    }

    public final void setImage(int image) {
    }

    public final void setKeyID(String keyId) {
    }

    public final void open(final Activity activity, final JSONObject options) {
        final boolean pays = paysNext;
        paysNext = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!(activity instanceof PaymentResultListener)) {
                    return;
                }
                if (pays) {
                    ((PaymentResultListener) activity).onPaymentSuccess(String.format(Locale.US, "pay_%014d", ++payments));
                } else {
                    ((PaymentResultListener) activity).onPaymentError(PAYMENT_CANCELED, "Payment cancelled by user");
                }
            }
        });
    }

    public static void preload(android.content.Context context) {
    }
}
