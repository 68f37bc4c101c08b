/*
 * Holds the views and the success hook that TabSwitchListener reads and calls.
 */
package app.bills;

import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

/**
 * Host of TabSwitchListener: it holds only what that listener uses.
 */
public class StepFormFragment extends Fragment {
    public LinearLayout mainLayout, detailLayout, formLayout;
    public Button firstTabButton, secondTabButton;

    /** Called when a request succeeds, before the listener shows the main section. */
    public void onRequestSuccess() {
    }
}
