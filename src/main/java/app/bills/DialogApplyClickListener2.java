package app.bills;

import android.view.View;

public class DialogApplyClickListener2 implements View.OnClickListener {
    public final InsuranceHistoryFragment owner;

    public DialogApplyClickListener2(InsuranceHistoryFragment owner) {
        this.owner = owner;
    }
    @Override
    public void onClick(View view) {
        owner.loadState = "first";
        owner.fromDate = owner.fromDateEdit.getText().toString();
        owner.toDate = owner.toDateEdit.getText().toString();

        owner.loadHistory();
        owner.dialog.dismiss();
    }
}
