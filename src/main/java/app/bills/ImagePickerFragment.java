package app.bills;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.bravavel.icpdigital.R;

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

        return view;
    }
}
