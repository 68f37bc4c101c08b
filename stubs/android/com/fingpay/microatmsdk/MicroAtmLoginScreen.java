// A small stand-in for the Fingpay micro-ATM SDK screen (com.fingpay.microatmsdk), a card-reader device
// that is not served here. Started for a result with the merchant's request extras, it answers at once
// with the SDK's result extras, worked out from the request's TYPE (2 cash withdrawal, 4 balance enquiry,
// 7 mini statement) and AMOUNT against one simulated card account (cardBalance, kept while the process
// lives). Missing merchant credentials, a bad amount or too little balance answer TRANS_STATUS false.
package com.fingpay.microatmsdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.Locale;

public class MicroAtmLoginScreen extends Activity {

    public static double cardBalance = 10000.00;
    private static int sequence = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent request = getIntent();
        int type = request.getIntExtra("TYPE", 2);
        String amountText = request.getStringExtra("AMOUNT");
        int seq = ++sequence;

        Intent result = new Intent();
        result.putExtra("TYPE", type);
        result.putExtra("TXN_ID", request.getStringExtra("TXN_ID"));
        // RRN and FP_TRANS_ID come from a counter that restarts with the process, so the first
        // call gives 000000000001 and FPT000000001, whereas the SDK returns real transaction
        // references.
        result.putExtra("RRN", String.format(Locale.US, "%012d", seq));
        result.putExtra("FP_TRANS_ID", String.format(Locale.US, "FPT%09d", seq));
        // Terminal, bank and card fields are fixed here, whereas the SDK reports those of the
        // device and card used.
        result.putExtra("TERMINAL_ID", "FP000001");
        result.putExtra("BANK_NAME", "Demo Bank");
        result.putExtra("CARD_TYPE", "DEBIT");
        result.putExtra("CARD_NAME", "XXXXXXXXXXXX1234");

        boolean status = false;
        String message;
        double amount = 0;
        String transType = type == 4 ? "BAL" : type == 7 ? "MINI" : "WDLS";
        if (TextUtils.isEmpty(request.getStringExtra("MERCHANT_USERID"))
                || TextUtils.isEmpty(request.getStringExtra("MERCHANT_PASSWORD"))) {
            message = "Invalid merchant credentials";
        } else if (type == 4 || type == 7) {
            status = true;
            message = type == 4 ? "Balance enquiry successful" : "Mini statement successful";
        } else if (type != 2) {
            message = "Invalid transaction type";
        } else {
            try {
                amount = Double.parseDouble(amountText);
            } catch (NumberFormatException | NullPointerException e) {
                amount = 0;
            }
            if (amount <= 0) {
                amount = 0;
                message = "Invalid amount";
            } else if (amount > cardBalance) {
                amount = 0;
                message = "Insufficient balance";
            } else {
                cardBalance -= amount;
                status = true;
                message = "Cash withdrawal successful";
            }
        }
        result.putExtra("TRANS_STATUS", status);
        result.putExtra("MESSAGE", message);
        result.putExtra("TRANS_TYPE", transType);
        result.putExtra("TRANS_AMOUNT", amount);
        result.putExtra("BALANCE_AMOUNT", cardBalance);
        setResult(RESULT_OK, result);
        finish();
    }
}
