/*
 * Holds the landline fragment and shows a titled list dialog of the given items. The tapped
 * entry's text goes to operatorView when selectedPickerType is 1 and to circleView for any other
 * value.
 */
package app.bills;

import android.app.AlertDialog;

/**
 * The pickers of LandlineRechargeFragment (set with setListener): a list dialog of operators or
 * circles whose choice is shown in the field that asked (selectedPickerType 1 or 2).
 */
public class RechargeHost implements LandlineRechargeFragment.SelectionListener {
    public final LandlineRechargeFragment fragment;
    public String rechargeType = "";

    public RechargeHost(LandlineRechargeFragment fragment) {
        this.fragment = fragment;
    }

    public void showStringListDialog(final String[] items, String title) {
        new AlertDialog.Builder(fragment.getActivity())
                .setTitle(title)
                .setItems(items, (dialog, which) ->
                        (fragment.selectedPickerType == 1 ? fragment.operatorView : fragment.circleView).setText(items[which]))
                .show();
    }
}
