/*
 * A plain holder of the fields an identity-check answer fills, plus a validator that flags empty
 * text views.
 */
package app.bills;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * Host of IdentityResponseHandler (an identity check's answer: name, father's name, gender,
 * category): it holds only what that handler uses.
 */
public class IdentityVerificationScreen extends Fragment {
    public ProgressDialog progressDialog;
    public String status = "", message = "";
    public View resultLayout;
    public TextView nameText, fatherNameText, genderText, categoryText;
    public final FieldValidator fieldValidator = new FieldValidator();

    /** Checks a filled detail: an empty one is marked. */
    public static class FieldValidator {
        public void validateField(TextView field) {
            // Setting null clears an earlier error, so the mark goes once the field has text.
            field.setError(field.getText().length() == 0 ? "Required" : null);
        }
    }
}
