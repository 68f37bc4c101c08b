/*
 * Handles the choice made in an image-source dialog: item 0 opens the gallery picker for external
 * images with request code 1, and item 1 opens the camera with request code 2. Any other index
 * does nothing. The result comes back to the host fragment's onActivityResult under that code.
 */
package app.bills;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

public class ImageSourceListener implements DialogInterface.OnClickListener {

    public final ImagePickerFragment host;

    public ImageSourceListener(ImagePickerFragment fragment) {
        this.host = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Fragment self = host;
        switch (which) {
            case 0: // Gallery
                Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                self.startActivityForResult(i, 1, null);
                break;
            case 1: // Camera
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                self.startActivityForResult(intent, 2, null);
                break;
        }
    }
}
