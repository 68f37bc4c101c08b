/*
 * Shows the wallet balance cached in AepsHelper when the page is built, and lets a later wallet
 * answer update the page.
 */
package app.bills;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bravavel.icpdigital.R;

import app.util.AepsHelper;

/**
 * The retailer "Wallet" page: the wallet balance of the signed-in member.
 */
public class WalletFragment extends Fragment {

    public TextView walletBalanceText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wallet, container, false);

        walletBalanceText = view.findViewById(R.id.txt_wallet_balance_page);
        // The value comes from the shared AepsHelper.walletAmount, so it is whatever was last
        // stored there.
        walletBalanceText.setText(AepsHelper.walletAmount);

        return view;
    }

    /** Shows the amount of a wallet answer (walletamount.aspx) on the Wallet page while it is open. */
    public static void show(Activity activity, String amount) {
        // The page is found by its "Wallet" tag, and activity must be a FragmentActivity for the
        // cast to work.
        Fragment page = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("Wallet");
        // getView() is non-null only after onCreateView, so walletBalanceText is set; when the
        // page is closed or not yet built, the amount is not shown.
        if (page instanceof WalletFragment && page.getView() != null) {
            ((WalletFragment) page).walletBalanceText.setText(amount);
        }
    }
}
