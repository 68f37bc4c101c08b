/*
 * Click listener that saves a micro-ATM receipt layout as a picture in DCIM, named after the
 * fragment's rrn.
 */
package app.bills;

import android.view.View;
import android.widget.LinearLayout;

import app.util.AepsHelper;

/** Saves the micro-ATM receipt (balance enquiry or cash withdrawal) as a picture named after its RRN. */
public class BeReceiptSaveListener implements View.OnClickListener {

    public final MicroAtmFragment fragment;
    public final LinearLayout layout;

    public BeReceiptSaveListener(MicroAtmFragment fragment, LinearLayout layout) {
        this.fragment = fragment;
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        // The capture is made at click time, so it holds what the layout shows then. The bitmap is
        // also kept in the fragment's receiptBitmap.
        fragment.receiptBitmap = AepsHelper.captureView(layout);
        // The file name comes from fragment.rrn, so that value must be set before the save button
        // is clicked.
        AepsHelper.saveBitmapToDcim(fragment.receiptBitmap, fragment.rrn, fragment.getActivity());
    }
}
