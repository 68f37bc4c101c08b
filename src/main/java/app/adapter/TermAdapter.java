/*
 * Binds each KycFormData term to one row showing its termNumber, a dot and a space, then termName;
 * for example, number 2 and name N give "2. N". The row count follows the size of the list passed
 * in.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravavel.icpdigital.R;

import java.util.List;

import app.kyc.model.KycFormData;

/** The settlement's terms: one numbered line each. */
public class TermAdapter extends RecyclerView.Adapter<TermAdapter.Holder> {
    public final Context context;
    public final List<KycFormData> terms;

    public TermAdapter(Context context, List<KycFormData> terms) {
        this.context = context;
        this.terms = terms;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attach set to false lets the layout params come from the
        // RecyclerView while leaving the attaching to it.
        return new Holder(LayoutInflater.from(context).inflate(R.layout.term_condition_single_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.termText.setText(terms.get(position).termNumber + ". " + terms.get(position).termName);
    }

    @Override
    public int getItemCount() {
        return terms.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final TextView termText;

        public Holder(View view) {
            super(view);
            termText = view.findViewById(R.id.txt_term_condition);
        }
    }
}
