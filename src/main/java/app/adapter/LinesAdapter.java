package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.kyc.model.KycFormData;

/**
 * Lists rows one card per KycFormData: the card's layout and the ids of its text views, each showing
 * one of the row's lines in turn.
 */
public abstract class LinesAdapter extends RecyclerView.Adapter {

    public Context context;
    public List<KycFormData> items;
    public final int layout;
    public final int[] ids;

    public LinesAdapter(Context context, List<KycFormData> items, int layout, int... ids) {
        this.context = context;
        this.items = items;
        this.layout = layout;
        this.ids = ids;
    }

    /** The row's lines, one for each text view. */
    protected abstract String[] lines(KycFormData item);

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(layout, parent, false);
        return new ItemViewHolder(v, ids);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        String[] lines = lines(items.get(position));
        for (int i = 0; i < lines.length; i++) {
            ((ItemViewHolder) holder).views[i].setText(lines[i]);
        }
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public final TextView[] views;

        public ItemViewHolder(View itemView, int[] ids) {
            super(itemView);
            views = new TextView[ids.length];
            for (int i = 0; i < ids.length; i++) {
                views[i] = itemView.findViewById(ids[i]);
            }
        }
    }
}
