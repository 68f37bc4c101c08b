package app.listener;

import android.content.Intent;
import android.net.Uri;

import com.bravavel.icpdigital.activity.FirstActivity;

import com.shashank.sony.fancydialoglib.FancyAlertDialogListener;

/**
 * Starts the update path named by versionUpdateType, ignoring case. Any other value does nothing.
 */
public class FirstPlayStoreOrServerAction implements FancyAlertDialogListener {
    public final FirstActivity.UpdatePrompt host;

    public FirstPlayStoreOrServerAction(FirstActivity.UpdatePrompt host) {
        this.host = host;
    }

    @Override
    public void OnClick() {
        if (host.activity.versionUpdateType.equalsIgnoreCase("Play Store")) {
            final String packageName = host.activity.getApplicationContext().getPackageName();
            final Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + packageName));
            host.activity.startActivity(intent);
        } else if (host.activity.versionUpdateType.equalsIgnoreCase("Server")) {
            // "Server" starts a new UpdateDownloadTask with no arguments.
            host.activity.new UpdateDownloadTask().execute(new String[0]);
        }
    }
}
