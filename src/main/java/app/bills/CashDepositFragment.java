/*
 * Cash deposit report page built on PaymentHistoryPage. The constructor fixes the endpoint, and
 * the overrides supply the filter sheet, its apply button, and the response and error listeners.
 * filterType carries the load state: both load() and the apply button set it, and loadHistory()
 * always copies it into loadState before the base class loads.
 */
package app.bills;

import android.app.Dialog;
import android.view.View;
import android.widget.ProgressBar;

import com.android.volley.Response;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * "Cash Deposit Report": cash deposit total, count and rows from cashdeposithistory.aspx (DepositHistoryResponse, ProgressDismissListener), with a from/to date filter sheet (CashDepositDateRangeClickListener) and a receipt dialog (ReceiptDismissClickListener).
 */
public class CashDepositFragment extends PaymentHistoryPage {

    public ProgressBar amountProgress;
    public Dialog reciept_dialog;
    public BottomSheetDialog sheetDialog;
    public String filterType = "";

    public CashDepositFragment() {
        super("cashdeposithistory.aspx");
    }

    @Override
    public void bindViews(View view) {
        // amountProgress only aliases the base progress bar, so both names refer to one view.
        amountProgress = progressBar;
    }

    @Override
    public View.OnClickListener applyListener() {
        return new CashDepositDateRangeClickListener(this);
    }

    @Override
    public Dialog createFilterDialog(View dialogView) {
        // The sheet is kept in a field so CashDepositDateRangeClickListener can dismiss it after a
        // valid apply.
        sheetDialog = new BottomSheetDialog(getContext());
        sheetDialog.setContentView(dialogView);
        return sheetDialog;
    }

    @Override
    public void load(String state) {
        // The state is stored first because loadHistory() overwrites loadState from filterType;
        // without this step the passed state would be lost.
        filterType = state;
        loadHistory();
    }

    /** Loads in the state that CashDepositDateRangeClickListener sets. */
    @Override
    public void loadHistory() {
        loadState = filterType;
        super.loadHistory();
    }

    @Override
    public Response.Listener<String> responseListener() {
        return new DepositHistoryResponse(this);
    }

    @Override
    public Response.ErrorListener errorListener() {
        return new ProgressDismissListener(this);
    }
}
