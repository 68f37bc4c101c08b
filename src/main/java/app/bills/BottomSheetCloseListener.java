package app.bills;

import android.view.View;

/**
 * Closes the ticket report filter sheet.
 */
public class BottomSheetCloseListener implements View.OnClickListener {
    public final RaiseIssueFragment fragment;

    public BottomSheetCloseListener(RaiseIssueFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.bottomSheetDialog.dismiss();
    }
}
