/*
 * Change password page. onCreateView inflates the form, keeps each input layout, edit text and the
 * button in public fields, and wires the button to ChangePasswordClickListener. The fields are
 * public because the listeners reach them through the fragment; ChangePasswordSuccessListener, for
 * one, clears the inputs directly. The three String fields start empty and are not written here.
 */
package app.bills;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.bravavel.icpdigital.R;

/**
 * The retailer "Change Password" page (tag "Password"): current, new and repeated password
 * (ChangePasswordClickListener checks and sends them; ChangePasswordErrorListener reports a failed call).
 */
public class ChangePasswordFragment extends Fragment {

    public TextInputLayout oldPasswordLayout, newPasswordLayout, confirmPasswordLayout;
    public TextInputEditText oldPasswordInput, newPasswordInput, confirmPasswordInput;
    public Button changePasswordButton;

    public String oldPassword = "", newPassword = "", confirmPassword = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_change_password, container, false);

        // Every lookup must finish before the listener is attached, since the listener reaches
        // these fields through the fragment.
        oldPasswordLayout = view.findViewById(R.id.til_old_password);
        newPasswordLayout = view.findViewById(R.id.til_new_password);
        confirmPasswordLayout = view.findViewById(R.id.til_confirm_password);
        oldPasswordInput = view.findViewById(R.id.edt_old_password);
        newPasswordInput = view.findViewById(R.id.edt_new_password);
        confirmPasswordInput = view.findViewById(R.id.edt_confirm_password);
        changePasswordButton = view.findViewById(R.id.btn_change_password);
        // The listener receives the fragment itself rather than the views, so it reads whatever
        // the fields hold at click time.
        changePasswordButton.setOnClickListener(new ChangePasswordClickListener(this));

        return view;
    }
}
