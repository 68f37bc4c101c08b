/*
 * Closes the voice settings dialog that MainActivity holds in voiceDialog.
 */
package app.listener;

import android.view.View;

import com.bravavel.icpdigital.activity.MainActivity;

/**
 * The Cancel button of the MainActivity voice settings dialog: closes the dialog. The chosen
 * voice_status is already stored by the icon taps.
 */
public class VoiceCancelClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public VoiceCancelClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Nothing is written to prefs here, so the stored voice_status stays as the icons left it.
        activity.voiceDialog.dismiss();
    }
}
