// A small stand-in for Razorpay checkout (com.razorpay.Checkout), a payment service that is not served
// here: payments are billing, so open() answers the activity (a PaymentResultListener) with
// PAYMENT_CANCELED on its main thread, as a payer who closes the checkout.
package com.razorpay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public class Checkout {

    private static final int PAYMENT_CANCELED = 0;

    /**
     * Does nothing here, whereas Razorpay's Checkout shows this drawable as the logo on its
     * payment page.
     */
    public final void setImage(int image) {
    }

    public final void open(final Activity activity, final JSONObject options) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (activity instanceof PaymentResultListener) {
                    ((PaymentResultListener) activity).onPaymentError(PAYMENT_CANCELED, "Payment cancelled by user");
                }
            }
        });
    }
}
