// Stand-in for Razorpay checkout's callback (com.razorpay.PaymentResultListener), implemented by the
// activity that opens Checkout.
package com.razorpay;

public interface PaymentResultListener {
    void onPaymentSuccess(String razorpayPaymentID);

    void onPaymentError(int code, String response);
}
