/*
 * Turns sound off: stores the choice, swaps the dialog's icons and texts, and mutes the music
 * stream.
 */
package app.listener;

import android.content.Context;
import android.media.AudioManager;
import android.view.View;

import com.bravavel.icpdigital.activity.MainActivity;

/**
 * The speaker icon shown while sound is on, in the MainActivity voice settings dialog: a tap
 * mutes the music stream, stores voice_status "mute" and switches the dialog to its muted views.
 */
public class VoiceUpClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public VoiceUpClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // apply() saves the choice in the background, so later reads of voice_status see "mute".
        activity.prefs.edit().putString("voice_status", "mute").apply();

        activity.voiceUpImage.setVisibility(View.GONE);
        activity.voiceDownImage.setVisibility(View.VISIBLE);
        activity.unMuteText.setVisibility(View.GONE);
        activity.muteText.setVisibility(View.VISIBLE);

        activity.audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // Only STREAM_MUSIC is muted, and the AudioManager fetched here is stored on the activity.
        activity.audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
    }
}
