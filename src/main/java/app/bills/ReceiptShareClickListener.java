/*
 * On a tap, shares the given layout as an image through AepsHelper. The fragment's rrn is read at
 * click time, not at construction, so the latest value is used.
 */
package app.bills;

import android.view.View;
import android.widget.LinearLayout;

import app.util.AepsHelper;

public class ReceiptShareClickListener implements View.OnClickListener {

    public final MicroAtmFragment fragment;
    public final LinearLayout layout;

    public ReceiptShareClickListener(MicroAtmFragment fragment, LinearLayout layout) {
        this.fragment = fragment;
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        AepsHelper.shareViewAsImage(layout, fragment.rrn, fragment.getActivity());
    }
}
