/*
 * Shows shortcut menu entries, each an icon loaded from a URL with a title under it, styled from
 * static settings in AepsHelper. onCreateViewHolder picks the item layout from
 * AepsHelper.userType, and ShortcutViewHolder finds the title and icon views. onBindViewHolder
 * applies theme colours only when themeEnabled is "true" in any case, then sets the title and
 * loads the icon URL with Picasso.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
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

import java.util.ArrayList;

import app.kyc.model.TitleSubtitle;
import app.util.AepsHelper;

public class ShortcutAdapter extends RecyclerView.Adapter {

    public ArrayList<TitleSubtitle> items;

    public ShortcutAdapter(Context context, ArrayList<TitleSubtitle> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ShortcutViewHolder shortcutViewHolder = (ShortcutViewHolder) holder;
        // Any value other than "true" (ignoring case), including empty, keeps the colours set in
        // the layout.
        if(AepsHelper.themeEnabled.equalsIgnoreCase("") || !AepsHelper.themeEnabled.equalsIgnoreCase("True"))
        {
            //using default template
        }else
        {
            // The cast needs the icon background's current drawable to be a GradientDrawable, and
            // Color.parseColor throws IllegalArgumentException on text it cannot read, so colour
            // strings must take a form like "#RRGGBB".
            if(!AepsHelper.layoutBackgroundColor.equalsIgnoreCase(""))
            {
                ((GradientDrawable) shortcutViewHolder.iconImage.getBackground().getCurrent()).setColor(Color.parseColor(AepsHelper.layoutBackgroundColor));
            }
            if(!AepsHelper.textColor.equalsIgnoreCase(""))
            {
                shortcutViewHolder.titleText.setTextColor(Color.parseColor(AepsHelper.textColor));
            }
            // A tint needs both the switch set to "true" and a colour given; setColorFilter
            // recolours the icon image itself.
            if(AepsHelper.iconTintEnabled.equalsIgnoreCase("true"))
            {
                if(!AepsHelper.iconTintColor.equalsIgnoreCase(""))
                {
                    shortcutViewHolder.iconImage.setColorFilter(Color.parseColor(AepsHelper.iconTintColor));
                }

            }
        }
        // Clears the title first so a recycled holder shows no earlier title when this item's
        // title is empty.
        shortcutViewHolder.titleText.setText("");
        if (!items.get(position).title.equalsIgnoreCase("")) {
            String title = items.get(position).title;
            shortcutViewHolder.titleText.setText(title);
        }
        if (!items.get(position).subtitle.equalsIgnoreCase("")) {
            // The subtitle field carries the icon URL, not display text.
            String imageUrl = items.get(position).subtitle;
            Picasso.get().load(imageUrl).into(shortcutViewHolder.iconImage, null);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;

        // User types "2" and "3" share template 3; every other value, including empty, gets the
        // default item layout.
        if(AepsHelper.userType.equalsIgnoreCase("2"))
         view = LayoutInflater.from(parent.getContext()).inflate(R.layout.shortcut_menu_single_item_template_3, parent, false);
        else if(AepsHelper.userType.equalsIgnoreCase("3"))
        {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.shortcut_menu_single_item_template_3, parent, false);
        }
        else
        {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.shortcut_menu_single_item, parent, false);
        }
        return new ShortcutViewHolder(view);
    }

    public static class ShortcutViewHolder extends RecyclerView.ViewHolder {

        public TextView titleText;
        public ImageView iconImage;

        public ShortcutViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.txt_title);
            iconImage = (ImageView) itemView.findViewById(R.id.img1);
            LinearLayout shortcutLayout=(LinearLayout) itemView.findViewById(R.id.lay_shortcut_menu);
        }
    }
}
