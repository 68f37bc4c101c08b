/*
 * Close-button handler that dismisses the loader dialog of the fragment reached through its
 * OfferPopupListener owner.
 */
package app.bills;

import android.view.View;

public class OfferCloseListener implements View.OnClickListener {
    public final OfferPopupListener owner;

    public OfferCloseListener(OfferPopupListener owner) {
        this.owner = owner;

    }

    @Override
    public void onClick(View v) {
        owner.fragment.progressDialog.dismiss();
    }
}
