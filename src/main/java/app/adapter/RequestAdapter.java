/*
 * Shows the rows of a RecordListFragment, each a JSONObject, using the text built by the
 * fragment's describe. The action bar appears only when the fragment is a WalletRequestFragment
 * and the row's Status is exactly "Pending". Its Approve and Reject buttons call confirm with the
 * row and "Approved" or "Rejected".
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravavel.icpdigital.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import app.bills.RecordListFragment;
import app.bills.WalletRequestFragment;

/** The records of a RecordListFragment; a pending request of WalletRequestFragment gets Approve and Reject. */
public class RequestAdapter extends RecyclerView.Adapter<RequestAdapter.RequestViewHolder> {

    public final RecordListFragment fragment;
    public final List<JSONObject> rows;

    public RequestAdapter(RecordListFragment fragment, List<JSONObject> rows) {
        this.fragment = fragment;
        this.rows = rows;
    }

    @Override
    public RequestViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RequestViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_record_list, parent, false));
    }

    @Override
    public void onBindViewHolder(RequestViewHolder holder, int position) {
        JSONObject row = rows.get(position);
        try {
            // If describe throws JSONException, only the trace is printed, so the text keeps
            // whatever this holder last showed.
            holder.detailText.setText(fragment.describe(row));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // equals is case-sensitive, and optString gives an empty string for a missing Status, so
        // "pending" or a missing Status keeps the buttons hidden.
        boolean pending = fragment instanceof WalletRequestFragment && "Pending".equals(row.optString("Status"));
        holder.actionLayout.setVisibility(pending ? View.VISIBLE : View.GONE);
        // The listeners are attached on every bind, even while hidden. A GONE bar cannot be
        // clicked, so the cast runs only when the bar is visible, which requires a
        // WalletRequestFragment.
        holder.approveButton.setOnClickListener(v -> ((WalletRequestFragment) fragment).confirm(row, "Approved"));
        holder.rejectButton.setOnClickListener(v -> ((WalletRequestFragment) fragment).confirm(row, "Rejected"));
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    public static class RequestViewHolder extends RecyclerView.ViewHolder {
        public final TextView detailText;
        public final LinearLayout actionLayout;
        public final Button approveButton, rejectButton;

        public RequestViewHolder(View itemView) {
            super(itemView);
            detailText = itemView.findViewById(R.id.txt_record_detail);
            actionLayout = itemView.findViewById(R.id.lay_record_actions);
            approveButton = itemView.findViewById(R.id.btn_approve_record);
            rejectButton = itemView.findViewById(R.id.btn_reject_record);
        }
    }
}
