package app.bills;

import android.view.View;

/**
 * Click handler that closes the host fragment's dialog and does nothing else.
 */
public class DismissClickListener2 implements View.OnClickListener {
    public final MiniStatementHistoryFragment host;

    public DismissClickListener2(MiniStatementHistoryFragment fragment) {
        this.host = fragment;
    }

    @Override
    // android.view.View.OnClickListener
    public void onClick(View view) {
        this.host.dialog.dismiss();
    }
}
