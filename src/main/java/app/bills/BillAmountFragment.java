/*
 * Fragment that only keeps the amount string handed to it by AmountResponseListener.
 */
package app.bills;

import android.content.Context;

import androidx.fragment.app.Fragment;

/**
 * The host that AmountResponseListener hands a fetched "Amount" to: it holds only what that listener
 * uses.
 */
public class BillAmountFragment extends Fragment {
    public String amount = "";

    /** Keeps the amount the server answered. */
    public void showAmount(Context context, String amount) {
        // The context argument is not used; only the amount is stored, replacing the previous one.
        this.amount = amount;
    }
}
