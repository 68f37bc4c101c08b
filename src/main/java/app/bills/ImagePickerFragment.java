package app.bills;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.bravavel.icpdigital.R;

import java.io.IOException;

import app.util.AepsHelper;

/**
 * The retailer "Profile" page: edits name, address and the profile photo (ImageSourceListener
 * picks the photo, ProfileUpdateClickListener sends the form).
 */
public class ImagePickerFragment extends Fragment {

    public ImageView profileImage;
    public TextInputLayout firstNameLayout, lastNameLayout, addressLayout;
    public TextInputEditText firstNameInput, lastNameInput, optionalInput, addressInput;
    public Button updateButton;

    public String firstName = "", lastName = "", optionalValue = "", address = "";
    /**
     * The picked photo as Base64 JPEG, as profileupdate.aspx takes it; "" until one is picked.
     */
    public String photoPath = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_profile, container, false);

        profileImage = view.findViewById(R.id.img_profile_edit);
        firstNameLayout = view.findViewById(R.id.til_first_name_profile);
        lastNameLayout = view.findViewById(R.id.til_last_name_profile);
        addressLayout = view.findViewById(R.id.til_address_profile);
        firstNameInput = view.findViewById(R.id.edt_first_name_profile);
        lastNameInput = view.findViewById(R.id.edt_last_name_profile);
        optionalInput = view.findViewById(R.id.edt_optional_profile);
        addressInput = view.findViewById(R.id.edt_address_profile);
        updateButton = view.findViewById(R.id.btn_update_profile);

        profileImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("Select Profile Photo");
                builder.setItems(new CharSequence[]{"Gallery", "Camera"}, new ImageSourceListener(ImagePickerFragment.this));
                builder.show();
            }
        });
        updateButton.setOnClickListener(new ProfileUpdateClickListener(this, firstNameInput, lastNameInput, optionalInput,
                addressInput, firstNameLayout, lastNameLayout, addressLayout));

        return view;
    }

    /**
     * 1 is the gallery pick and 2 the camera shot that ImageSourceListener starts.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        Bitmap bitmap = null;
        if (requestCode == 1) {
            try {
                bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), data.getData());
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (requestCode == 2) {
            bitmap = (Bitmap) data.getExtras().get("data");
        }
        if (bitmap != null) {
            profileImage.setImageBitmap(bitmap);
            photoPath = AepsHelper.bitmapToBase64(bitmap);
        }
    }
}
