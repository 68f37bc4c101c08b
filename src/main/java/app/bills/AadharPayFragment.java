/*
 * A PaymentHistoryPage bound to aadharpayhistory.aspx. It adds aliases and hooks that the Aadhaar
 * Pay listeners use. bindViews copies the base class views and list into local field names.
 * applyListener records the date text views and returns the submit listener. submitRequest is the
 * step that listener relies on: it copies firstValue and secondValue into the base from and to
 * dates, then calls load with requestStage. Replies go to AadharHistoryListener.
 */
package app.bills;

import android.app.Dialog;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;

import java.util.List;

import app.kyc.model.KycFormData;

/**
 * "Aadhar Pay History" report: the Aadhaar Pay total, count and rows from aadharpayhistory.aspx
 * (AadharHistoryListener), with a from/to date filter (AadharPayDateClickListener, DialogSubmitListener).
 */
public class AadharPayFragment extends PaymentHistoryPage {

    public TextView amountText, countText, firstInput, secondInput;
    public RelativeLayout emptyView;
    public List<KycFormData> historyList;
    public Dialog inputDialog;
    public String requestStage = "", firstValue = "", secondValue = "";

    public AadharPayFragment() {
        super("aadharpayhistory.aspx");
    }

    @Override
    public void bindViews(View view) {
        // These are plain references to the base class fields, so they are null until the base
        // calls bindViews.
        amountText = totalAmountText;
        countText = totalCountText;
        emptyView = errorView;
        historyList = items;
    }

    @Override
    public View.OnClickListener fromDateListener(int year, int month, int day) {
        return new AadharPayDateClickListener(this, year, month, day);
    }

    @Override
    public View.OnClickListener applyListener() {
        // The date views are stored before the DialogSubmitListener is created, so they are
        // already set when the listener exists.
        firstInput = fromDateText;
        secondInput = toDateText;
        return new DialogSubmitListener(this);
    }

    @Override
    public Dialog createFilterDialog(View dialogView) {
        // The base builds the dialog. It is also kept in inputDialog so this class's listeners can
        // reach it after it is returned.
        return inputDialog = super.createFilterDialog(dialogView);
    }

    /** Loads the dates and state that DialogSubmitListener sets. */
    public void submitRequest() {
        // The from and to dates are written into the base fields before load runs, so the load
        // started here uses the newly entered range.
        fromDate = firstValue;
        toDate = secondValue;
        load(requestStage);
    }

    @Override
    public Response.Listener<String> responseListener() {
        return new AadharHistoryListener(this);
    }
}
