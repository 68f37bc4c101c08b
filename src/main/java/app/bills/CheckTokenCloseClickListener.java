/*
 * Close button of the check-token dialog: it only dismisses the fragment's dialog, sends nothing,
 * and leaves the typed token in its field.
 */
package app.bills;

import android.view.View;

/** Closes the check-token dialog. */
public class CheckTokenCloseClickListener implements View.OnClickListener {
    public final PanCardUtiFragment fragment;

    public CheckTokenCloseClickListener(PanCardUtiFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.dialog.dismiss();
    }
}
