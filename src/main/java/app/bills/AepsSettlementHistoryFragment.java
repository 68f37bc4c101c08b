/*
 * A PaymentHistoryPage bound to aepssettlementhistory.aspx. bindViews aliases the base class
 * views, list and adapter under local names. Each date text view gets a DateSetTextListener, and
 * replies are handled by TransactionHistoryListener.
 */
package app.bills;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Response;

import java.util.List;

import app.kyc.model.KycFormData;

/**
 * "AEPS Settlement History" report: settlement total, count and rows from aepssettlementhistory.aspx
 * (TransactionHistoryListener), with a from/to date filter (DateSetTextListener).
 */
public class AepsSettlementHistoryFragment extends PaymentHistoryPage {

    public SwipeRefreshLayout refreshLayout;
    public RelativeLayout emptyView;
    public RecyclerView historyList;
    public List<KycFormData> transactions;
    public RecyclerView.Adapter historyRecycler;
    public TextView totalAmountView, totalCountView;

    public AepsSettlementHistoryFragment() {
        super("aepssettlementhistory.aspx");
    }

    @Override
    public void bindViews(View view) {
        // These copy the base class references, so they stay null until the base calls bindViews.
        refreshLayout = swipeRefresh;
        emptyView = errorView;
        historyList = recyclerView;
        transactions = items;
        historyRecycler = adapter;
        totalAmountView = totalAmountText;
        totalCountView = totalCountText;
    }

    @Override
    public DatePickerDialog.OnDateSetListener dateListener(TextView dateText) {
        // A new listener is made for each date text view, so the from and to pickers each write to
        // their own view.
        return new DateSetTextListener(this, dateText);
    }

    @Override
    public Response.Listener<String> responseListener() {
        return new TransactionHistoryListener(this);
    }
}
