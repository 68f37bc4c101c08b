package app.bills;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.util.AepsHelper;

import com.bravavel.icpdigital.R;

public class GooglePlayFragment extends Fragment {

    public TextView titleView;
    public TextView infoView;
    public Button actionButton;
    public LinearLayout playLayout1;
    public LinearLayout playLayout2;

    @Override
    public void L(Bundle savedInstanceState) {
        super.L(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view =  inflater.inflate(R.layout.fragment_play, container, false);

        // initialise views
        titleView = view.findViewById(R.id.txt_title);
        infoView = view.findViewById(R.id.txt_info);
        playLayout1 = view.findViewById(R.id.linear_layout_google_play_1);
        playLayout2 = view.findViewById(R.id.linear_layout_google_play_2);
        actionButton = view.findViewById(R.id.button1);


        // set custom coloring to views if needed
        if (!AepsHelper.playLayout1Color.equalsIgnoreCase("")){
            playLayout1.setBackgroundColor(Color.parseColor(AepsHelper.playLayout1Color));
        }
        if (!AepsHelper.actionButtonColor.equalsIgnoreCase("")){
            actionButton.setBackgroundColor(Color.parseColor(AepsHelper.actionButtonColor));
        }
        if (!AepsHelper.titleColor.equalsIgnoreCase("")){
            titleView.setTextColor(Color.parseColor(AepsHelper.titleColor));
        }
        if (!AepsHelper.infoColor.equalsIgnoreCase("")){
            infoView.setTextColor(Color.parseColor(AepsHelper.infoColor));
        }
        if (!AepsHelper.actionButtonTextColor.equalsIgnoreCase("")){
            actionButton.setTextColor(Color.parseColor(AepsHelper.actionButtonTextColor));
        }
        if (!AepsHelper.playLayout2Color.equalsIgnoreCase("")){
            ((GradientDrawable)playLayout2.getBackground().getCurrent()).setColor(Color.parseColor(AepsHelper.playLayout2Color));
        }

        // set custom text values if needed
        if (!AepsHelper.titleText.equalsIgnoreCase("")){
            titleView.setText(AepsHelper.titleText);
        }
        if (!AepsHelper.infoText.equalsIgnoreCase("")){
            infoView.setText(AepsHelper.infoText);
        }
        if (!AepsHelper.actionButtonText.equalsIgnoreCase("")){
            actionButton.setText(AepsHelper.actionButtonText);
        }

        return view;
    }

}
