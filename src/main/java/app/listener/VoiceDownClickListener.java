/*
 * Turns sound back on: stores the choice, swaps the dialog's icons and texts, and unmutes the
 * music stream.
 */
package app.listener;

import android.content.Context;
import android.media.AudioManager;
import android.view.View;

import com.bravavel.icpdigital.activity.MainActivity;

/**
 * The muted speaker icon in the MainActivity voice settings dialog: a tap unmutes the music
 * stream, stores voice_status "un_mute" and switches the dialog to its sound-on views.
 */
public class VoiceDownClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public VoiceDownClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // apply() saves the choice in the background, so later reads of voice_status see
        // "un_mute".
        activity.prefs.edit().putString("voice_status", "un_mute").apply();

        activity.voiceUpImage.setVisibility(View.VISIBLE);
        activity.voiceDownImage.setVisibility(View.GONE);
        activity.unMuteText.setVisibility(View.VISIBLE);
        activity.muteText.setVisibility(View.GONE);

        // The AudioManager is fetched again and stored on the activity, so that field holds a
        // value after this tap.
        activity.audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        activity.audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
    }
}
