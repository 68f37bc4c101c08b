package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravavel.icpdigital.R;
import com.squareup.picasso.Picasso;

import app.kyc.model.TitleSubtitle;
import app.util.AepsHelper;

import java.util.ArrayList;

/**
 * Adapter for shortcut menu items. Title is the label and subtitle is loaded as the icon's image
 * address.
 */
public class DistributorShortcutAdapter extends RecyclerView.Adapter {
    public ArrayList<TitleSubtitle> items;

    public static class ShortcutViewHolder extends RecyclerView.ViewHolder {

        public TextView titleText;
        public ImageView image;

        public ShortcutViewHolder(View itemView) {
            super(itemView);

            titleText = itemView.findViewById(R.id.txt_title);
            image = (ImageView) itemView.findViewById(R.id.img1);

            LinearLayout linearLayout = itemView.findViewById(R.id.lay_shortcut_menu);

        }
    }

    public DistributorShortcutAdapter(Context context, ArrayList<TitleSubtitle> items)
    {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ShortcutViewHolder holderShortcut = (ShortcutViewHolder) holder;

        // Custom
        if((!AepsHelper.colorThemeEnabled.equalsIgnoreCase("")) && AepsHelper.colorThemeEnabled.equalsIgnoreCase("True")) {
            if(!AepsHelper.cardFillColor.equalsIgnoreCase("")) {
                Drawable background = holderShortcut.image.getBackground();
                // The icon's background must be a <shape> drawable for this cast. cardFillColor
                // must be a color that Color.parseColor accepts.
                GradientDrawable mShapeDrawable = (GradientDrawable) background.getCurrent();
                mShapeDrawable.setColor(Color.parseColor(AepsHelper.cardFillColor));
            }
            if(!AepsHelper.labelTextColor.equalsIgnoreCase(""))
                holderShortcut.titleText.setTextColor(Color.parseColor(AepsHelper.labelTextColor));

            // iconFilterEnabled is compared case-insensitively with "true". The filter is applied
            // only when a color is also given.
            if(AepsHelper.iconFilterEnabled.equalsIgnoreCase("true")) {
                if(!AepsHelper.iconFilterColor.equalsIgnoreCase(""))
                    holderShortcut.image.setColorFilter(Color.parseColor(AepsHelper.iconFilterColor));
            }
        }
        // end

        if (!items.get(position).title.equalsIgnoreCase(""))
            holderShortcut.titleText.setText(items.get(position).title);

        // An empty title or subtitle leaves whatever the recycled holder showed before.
        if (!items.get(position).subtitle.equalsIgnoreCase(""))
            Picasso.get().load(items.get(position).subtitle).into(holderShortcut.image, null);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.shortcut_menu_single_item_distributer, parent, false);
        return new ShortcutViewHolder(view);
    }
}
