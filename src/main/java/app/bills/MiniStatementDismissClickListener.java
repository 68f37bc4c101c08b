/*
 * Returned by MiniStatementHistoryFragment.closeListener, so the filter's close control dismisses
 * the dialog the page built last and leaves fromDate and toDate unchanged.
 */
package app.bills;

import android.view.View;

/**
 * Click handler that closes the host fragment's dialog and does nothing else.
 */
public class MiniStatementDismissClickListener implements View.OnClickListener {
    public final MiniStatementHistoryFragment host;

    public MiniStatementDismissClickListener(MiniStatementHistoryFragment fragment) {
        this.host = fragment;
    }

    @Override
    // android.view.View.OnClickListener
    public void onClick(View view) {
        this.host.dialog.dismiss();
    }
}
