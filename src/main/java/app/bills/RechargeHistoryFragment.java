/*
 * Configures a PaymentHistoryPage for the recharge report: the superclass gets the
 * rechargehistory.aspx endpoint, and this class supplies the adapter, the click and error
 * listeners, and the mapping of each JSON record into a KycFormData row. The apply listener
 * captures the base page's date views, and applyFilter copies fromValue and toValue into the base
 * dates before reloading with sortOrder.
 */
package app.bills;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.bravavel.icpdigital.activity.HistoryActivity;
import org.json.JSONObject;
import app.adapter.RechargeHistoryAdapter;
import app.kyc.model.KycFormData;

/**
 * "Recharge History" report, with a from/to date filter (RechargeHistoryDateClickListener, FilterApplyClickListener; DismissOnFailureListener closes the loader).
 */
public class RechargeHistoryFragment extends PaymentHistoryPage {

    public TextView fromEdit, toEdit;
    public String sortOrder = "", fromValue = "", toValue = "";

    public RechargeHistoryFragment() {
        super("rechargehistory.aspx");
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        // The cast assumes the hosting activity is a HistoryActivity, because the adapter needs
        // its textToSpeech; any other host throws ClassCastException here.
        return new RechargeHistoryAdapter(getContext(), items, ((HistoryActivity) getActivity()).textToSpeech, getActivity());
    }

    @Override
    public View.OnClickListener fromDateListener(int year, int month, int day) {
        return new RechargeHistoryDateClickListener(this, year, month, day);
    }

    @Override
    public View.OnClickListener applyListener() {
        // The base page's date views are captured so the filter listener can read them; fromEdit
        // and toEdit stay null until applyListener has run.
        fromEdit = fromDateText;
        toEdit = toDateText;
        return new FilterApplyClickListener(this);
    }

    /** Loads the dates and state that FilterApplyClickListener sets. */
    public void applyFilter() {
        // The base dates are overwritten before load is called, so the reload runs with the newly
        // chosen range.
        fromDate = fromValue;
        toDate = toValue;
        load(sortOrder);
    }

    @Override
    public Response.ErrorListener errorListener() {
        return new DismissOnFailureListener(this);
    }

    @Override
    public KycFormData row(JSONObject object) {
        // optString returns an empty string for a missing key, so a partial record still becomes a
        // row instead of failing.
        KycFormData item = new KycFormData();
        item.rechargeNumber = object.optString("Mobile_No");
        item.operatorName = object.optString("Operator_Name");
        item.operatorType = object.optString("Operator_Type");
        item.transactionId = object.optString("Transaction_Id");
        item.rechargeDate = object.optString("Date");
        item.rechargeTime = object.optString("Time");
        item.amount = object.optString("Amount");
        item.rechargeStatus = object.optString("Status");
        return item;
    }
}
