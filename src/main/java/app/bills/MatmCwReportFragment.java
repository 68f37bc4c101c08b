/*
 * M-ATM cash withdrawal report page that reuses PaymentHistoryPage's loading and filter. It adds a
 * failure totals block next to the success totals and sends answers and errors to its own
 * handlers.
 */
package app.bills;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Response;

import com.bravavel.icpdigital.R;

/**
 * "M-ATM CW Report", with a from/to date filter (ToDateSetListener); the success and fail totals
 * and rows from matmcwhistory.aspx through WdlsSummaryResponseHandler.
 */
public class MatmCwReportFragment extends PaymentHistoryPage {

    /**
     * The success views are the base page's total views under new names; the fail views are looked
     * up separately in bindViews.
     */
    public ProgressBar totalSuccessProgress, totalFailProgress;
    public TextView successAmountText, successCountText, failAmountText, failCountText;

    public MatmCwReportFragment() {
        super("matmcwhistory.aspx");
    }

    @Override
    public void bindViews(View view) {
        totalSuccessProgress = progressBar;
        successAmountText = totalAmountText;
        successCountText = totalCountText;
        // The fail summary block of the shared layout is switched on here for this report.
        view.findViewById(R.id.lay_fail_summary_report).setVisibility(View.VISIBLE);
        totalFailProgress = view.findViewById(R.id.progress_fail_report);
        failAmountText = view.findViewById(R.id.txt_fail_amount_report);
        failCountText = view.findViewById(R.id.txt_fail_count_report);
    }

    @Override
    public DatePickerDialog.OnDateSetListener dateListener(TextView dateText) {
        return new ToDateSetListener(this, dateText);
    }

    @Override
    public Response.Listener<String> responseListener() {
        return new WdlsSummaryResponseHandler(this);
    }

    @Override
    public Response.ErrorListener errorListener() {
        return new FifthDialogDismissListener(this);
    }
}
