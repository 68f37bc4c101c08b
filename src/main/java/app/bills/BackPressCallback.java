/*
 * Dialog click callback that makes the activity of the holder's owner run its back-press handling
 * when the dialog button is clicked.
 */
package app.bills;

import com.shashank.sony.fancydialoglib.FancyAlertDialogListener;

public class BackPressCallback implements FancyAlertDialogListener {
    public final BackPressHolder host;

    public BackPressCallback(BackPressHolder backPressHolder) {
        this.host = backPressHolder;
    }

    @Override
    public void OnClick() {
        this.host.owner.getActivity().onBackPressed();
    }
}
