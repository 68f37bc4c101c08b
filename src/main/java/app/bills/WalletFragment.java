package app.bills;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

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
        walletBalanceText.setText(AepsHelper.walletAmount);

        return view;
    }
}
