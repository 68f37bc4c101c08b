/*
 * Shows the Google Play screen from fragment_play and restyles it from shared AepsHelper settings.
 * Each colour or text setting is applied only when it is non-empty, so an empty setting keeps what
 * the layout defines. Colours go through Color.parseColor, which throws IllegalArgumentException
 * for a string it cannot parse, so one bad value fails the whole view creation.
 */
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

    /**
     * These public view fields are assigned in onCreateView and stay null until the view has been
     * created.
     */
    public TextView titleView;
    public TextView infoView;
    public Button actionButton;
    public LinearLayout playLayout1;
    public LinearLayout playLayout2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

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
        if (!AepsHelper.googlePlayBgColor1.equalsIgnoreCase("")){
            // parseColor takes forms such as #RRGGBB or #AARRGGBB; for example, #FF0000 gives
            // opaque red.
            playLayout1.setBackgroundColor(Color.parseColor(AepsHelper.googlePlayBgColor1));
        }
        if (!AepsHelper.googlePlaySubmitButtonBgColor.equalsIgnoreCase("")){
            actionButton.setBackgroundColor(Color.parseColor(AepsHelper.googlePlaySubmitButtonBgColor));
        }
        if (!AepsHelper.googlePlayHeadBottomTextColor.equalsIgnoreCase("")){
            titleView.setTextColor(Color.parseColor(AepsHelper.googlePlayHeadBottomTextColor));
        }
        if (!AepsHelper.googlePlayInfoTextColor.equalsIgnoreCase("")){
            infoView.setTextColor(Color.parseColor(AepsHelper.googlePlayInfoTextColor));
        }
        if (!AepsHelper.googlePlaySubmitButtonTextColor.equalsIgnoreCase("")){
            actionButton.setTextColor(Color.parseColor(AepsHelper.googlePlaySubmitButtonTextColor));
        }
        // The second layout's current background drawable is cast to GradientDrawable so only its
        // fill colour changes and its shape stays. A background of another type throws
        // ClassCastException, and a missing one throws NullPointerException.
        if (!AepsHelper.googlePlayBgColor2.equalsIgnoreCase("")){
            ((GradientDrawable)playLayout2.getBackground().getCurrent()).setColor(Color.parseColor(AepsHelper.googlePlayBgColor2));
        }

        // set custom text values if needed
        if (!AepsHelper.googlePlayHeadBottomText.equalsIgnoreCase("")){
            titleView.setText(AepsHelper.googlePlayHeadBottomText);
        }
        if (!AepsHelper.googlePlayInfoText.equalsIgnoreCase("")){
            infoView.setText(AepsHelper.googlePlayInfoText);
        }
        if (!AepsHelper.googlePlaySubmitButtonText.equalsIgnoreCase("")){
            actionButton.setText(AepsHelper.googlePlaySubmitButtonText);
        }

        return view;
    }

}
