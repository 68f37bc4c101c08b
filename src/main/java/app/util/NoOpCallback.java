package app.util;

import com.shashank.sony.fancydialoglib.FancyAlertDialogListener;

public class NoOpCallback implements FancyAlertDialogListener {
    /**
     * The parent is accepted but not stored, and OnClick() does nothing.
     */
    public NoOpCallback(final AepsHelper.CustomerCheck parent) {
    }

    @Override
    public void OnClick() {
    }
}
