/*
 * Holds shared form state as public fields that FormSubmitResponse and ResetFormListener read and
 * write directly, with no logic of its own.
 */
package app.bills;

import android.app.ProgressDialog;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

/**
 * Host of FormSubmitResponse and ResetFormListener: it holds only what those listeners read and
 * write.
 */
public class FormFragment extends Fragment {
    public ProgressDialog progressDialog;
    /**
     * Both start as "" rather than null, so string calls on them before any answer do not throw.
     */
    public String status = "", message = "";
    public LinearLayout formLayout, homeLayout, previewLayout;
    /**
     * The fourteen values start as "" and are separate from the eleven EditText fields below, so
     * not every value has a matching field.
     */
    public String firstValue = "", secondValue = "", thirdValue = "", fourthValue = "", fifthValue = "", sixthValue = "",
            seventhValue = "", eighthValue = "", ninthValue = "", tenthValue = "", eleventhValue = "", twelfthValue = "",
            thirteenthValue = "", fourteenthValue = "";
    public EditText firstField, secondField, thirdField, fourthField, fifthField, sixthField, seventhField, eighthField,
            ninthField, tenthField, eleventhField;
    public Spinner optionSpinner;
}
