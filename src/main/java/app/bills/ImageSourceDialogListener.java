/*
 * Handles a two-item image source chooser. Item 0 opens the gallery picker and item 1 the camera.
 * The results return to the fragment's onActivityResult under request codes 1 and 2.
 */
package app.bills;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

public class ImageSourceDialogListener implements DialogInterface.OnClickListener {
    public final DistributorRaiseIssueFragment fragment;

    public ImageSourceDialogListener(DistributorRaiseIssueFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Any other index does nothing. The request codes 1 and 2 are what let the fragment tell a
        // gallery pick from a camera capture.
        switch (i) {
            case 0:
                fragment.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
                break;
            case 1:
                fragment.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 2);
                break;
        }
    }
}
