package app.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Resets the beneficiary panel whenever the watched text changes.
 */
public class AmountTextWatcher implements TextWatcher {
    public final BeneficiaryAdapter holder;

    public AmountTextWatcher(BeneficiaryAdapter holder) {
        this.holder = holder;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any change, including clearing the text, hides the earlier result, detail and action
        // views and shows the submit view again.
        holder.resultView.setVisibility(View.GONE);
        holder.detailView.setVisibility(View.GONE);
        holder.actionView.setVisibility(View.GONE);
        holder.submitView.setVisibility(View.VISIBLE);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
