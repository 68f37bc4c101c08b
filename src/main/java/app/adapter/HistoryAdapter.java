/*
 * Binds a list of CarouselImage items into tiles that show a title and an image, styled from
 * static settings held in AepsHelper. onBindViewHolder first applies text and icon colours when
 * the colour theme is on. It then swaps the tile background for a shape drawable chosen by
 * shapeType and recolours it or sets its stroke. Last, it fills the title from the item's url
 * field and loads the picture named by its caption field, choosing Picasso for png or jpg and
 * Glide for gif by the caption's file extension.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bravavel.icpdigital.R;
import com.squareup.picasso.Picasso;

import app.kyc.model.CarouselImage;
import app.util.AepsHelper;

import java.util.ArrayList;

public class HistoryAdapter extends RecyclerView.Adapter {

    public Context context;
    /**
     * This field carries the last extension found across binds, so a row whose caption is empty
     * reuses the previous row's value.
     */
    public String fileExtension = "";

    /**
     * The holder is a static nested class, so it keeps no reference to the adapter; it only caches
     * the four views it looks up by id.
     */
    public static class HistoryViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public ImageView rechargeImage, gifImage;
        public LinearLayout itemLayout;


        public HistoryViewHolder(View itemView) {
            super(itemView);

            titleText= (TextView ) itemView.findViewById(R.id.txt_title);
            rechargeImage = (ImageView ) itemView.findViewById(R.id.img_recharge);
            gifImage = (ImageView) itemView.findViewById(R.id.img_utility_gif);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.view1);
        }
    }
    public ArrayList<CarouselImage> items;


    public HistoryAdapter(Context context, ArrayList<CarouselImage> items)
    {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        HistoryViewHolder viewHolder = (HistoryViewHolder) holder;

        // Custom
        if((!AepsHelper.colorThemeEnabled.equalsIgnoreCase("")) && AepsHelper.colorThemeEnabled.equalsIgnoreCase("True")) {
            if(AepsHelper.iconTintEnabled.equalsIgnoreCase("True")) {
                viewHolder.rechargeImage.setColorFilter(Color.parseColor(AepsHelper.iconTintColor));
            }

            viewHolder.titleText.setTextColor(Color.parseColor(AepsHelper.titleTextColor));

        }

        // shapeType is matched against fixed names ignoring case, and a value that matches none
        // leaves the background set by the item layout. Every branch casts the new background to
        // GradientDrawable, so each drawable resource must be a shape drawable or the cast throws.
        if((!AepsHelper.shapeEnabled.equalsIgnoreCase("")) && (AepsHelper.shapeEnabled.equalsIgnoreCase("True"))
                && (!AepsHelper.shapeType.equalsIgnoreCase("")) ){

            // The filled variants set the background, then repaint its fill with shapeFillColor,
            // which must be a colour string that parseColor accepts.
            if(AepsHelper.shapeType.equalsIgnoreCase("Rectangle")){
                viewHolder.itemLayout.setBackgroundResource(R.drawable.service_rect_shape);
                Drawable background = viewHolder.itemLayout.getBackground();
                GradientDrawable mShapeDrawable = (GradientDrawable) background.getCurrent();
                mShapeDrawable.setColor(Color.parseColor(AepsHelper.shapeFillColor));
            } else if(AepsHelper.shapeType.equalsIgnoreCase("Circle")){
                viewHolder.itemLayout.setBackgroundResource(R.drawable.service_circle_shape);
                Drawable background = viewHolder.itemLayout.getBackground();
                GradientDrawable mShapeDrawable = (GradientDrawable) background.getCurrent();
                mShapeDrawable.setColor(Color.parseColor(AepsHelper.shapeFillColor));
            } else if(AepsHelper.shapeType.equalsIgnoreCase("Rectangle Cutcorner")) {
                viewHolder.itemLayout.setBackgroundResource(R.drawable.service_item_back);
                Drawable background = viewHolder.itemLayout.getBackground();
                GradientDrawable mShapeDrawable = (GradientDrawable) background.getCurrent();
                mShapeDrawable.setColor(Color.parseColor(AepsHelper.shapeFillColor));
            } else if(AepsHelper.shapeType.equalsIgnoreCase("Rectangle Cutcorner BoarderOnly")) {
                viewHolder.itemLayout.setBackgroundResource(R.drawable.service_item_cut_corner_border_only);
                Drawable background = viewHolder.itemLayout.getBackground();
                // The border-only variants call mutate() so the stroke change applies to this
                // view's drawable and not to other views sharing the same loaded resource state.
                // The width is parsed as whole pixels, so "3" gives a 3px line. If either the
                // width or the colour is empty, a 1px red stroke is used, and a non-integer width
                // throws NumberFormatException.
                GradientDrawable mShapeDrawable = (GradientDrawable) background.mutate();
                if((!AepsHelper.strokeWidth.equalsIgnoreCase("")) && (!AepsHelper.strokeColor.equalsIgnoreCase("")))
                    mShapeDrawable.setStroke(Integer.parseInt(AepsHelper.strokeWidth), Color.parseColor(AepsHelper.strokeColor));
                else {
                    mShapeDrawable.setStroke(1, Color.RED);
                }
            } else if(AepsHelper.shapeType.equalsIgnoreCase("Egg")){
                viewHolder.itemLayout.setBackgroundResource(R.drawable.service_egg_shape);
                Drawable background = viewHolder.itemLayout.getBackground();
                GradientDrawable mShapeDrawable = (GradientDrawable) background.getCurrent();
                mShapeDrawable.setColor(Color.parseColor(AepsHelper.shapeFillColor));
            } else if(AepsHelper.shapeType.equalsIgnoreCase("Reactangle Boarderonly")) {
                viewHolder.itemLayout.setBackgroundResource(R.drawable.service_rect_only_border_shape);
                Drawable background = viewHolder.itemLayout.getBackground();
                GradientDrawable mShapeDrawable = (GradientDrawable) background.mutate();
                if((!AepsHelper.strokeWidth.equalsIgnoreCase("")) && (!AepsHelper.strokeColor.equalsIgnoreCase("")))
                    mShapeDrawable.setStroke(Integer.parseInt(AepsHelper.strokeWidth), Color.parseColor(AepsHelper.strokeColor));
                else {
                    mShapeDrawable.setStroke(1, Color.RED);
                }
            } else if(AepsHelper.shapeType.equalsIgnoreCase("Circle BoarderOnly")) {
                viewHolder.itemLayout.setBackgroundResource(R.drawable.service_circle_only_border_shape);
                Drawable background = viewHolder.itemLayout.getBackground();
                GradientDrawable mShapeDrawable = (GradientDrawable) background.mutate();
                if((!AepsHelper.strokeWidth.equalsIgnoreCase("")) && (!AepsHelper.strokeColor.equalsIgnoreCase("")))
                    mShapeDrawable.setStroke(Integer.parseInt(AepsHelper.strokeWidth), Color.parseColor(AepsHelper.strokeColor));
                else {
                    mShapeDrawable.setStroke(1, Color.RED);
                }
            } else if(AepsHelper.shapeType.equalsIgnoreCase("Reactangle Cut LBTR")) {
                viewHolder.itemLayout.setBackgroundResource(R.drawable.service_rect_corner_cut_lb_tr_shape);
                Drawable background = viewHolder.itemLayout.getBackground();
                GradientDrawable mShapeDrawable = (GradientDrawable) background.getCurrent();
                mShapeDrawable.setColor(Color.parseColor(AepsHelper.shapeFillColor));
            }
            else if(AepsHelper.shapeType.equalsIgnoreCase("Reactangle Cut LTRB")) {
                viewHolder.itemLayout.setBackgroundResource(R.drawable.service_rect_corner_cut_lt_rb_shape);
                Drawable background = viewHolder.itemLayout.getBackground();
                GradientDrawable mShapeDrawable = (GradientDrawable) background.getCurrent();
                mShapeDrawable.setColor(Color.parseColor(AepsHelper.shapeFillColor));
            }

        }


        // The item's url field supplies the title text; an empty one leaves the title as it was.
        if (!items.get(position).url.equalsIgnoreCase(""))
            viewHolder.titleText.setText(items.get(position).url);

        if (!items.get(position).caption.equalsIgnoreCase("")) {
            // The extension is taken from the caption's path, so a caption ending in banner.gif
            // yields gif.
            fileExtension = MimeTypeMap.getFileExtensionFromUrl(items.get(position).caption);
        }
        if(!fileExtension.equalsIgnoreCase("")) {
            // Matching ignores case, so the upper- and lower-case checks accept the same values.
            // An extension such as jpeg or webp matches neither branch and leaves both image views
            // as they were.
            if(fileExtension.equalsIgnoreCase("PNG") || fileExtension.equalsIgnoreCase("png") || fileExtension.equalsIgnoreCase("JPG") || fileExtension.equalsIgnoreCase("jpg")) {
                // Visibility is set on every bind because holders are recycled between rows of
                // different image types, and only one of the two views should show.
                viewHolder.rechargeImage.setVisibility(View.VISIBLE);
                viewHolder.gifImage.setVisibility(View.GONE);
                if (!items.get(position).caption.equalsIgnoreCase("")) {
                    // Picasso loads the caption as an image location into the static view, with no
                    // callback for success or failure.
                    Picasso.get().load(items.get(position).caption).into(viewHolder.rechargeImage, null);
                }
            }
            else if(fileExtension.equalsIgnoreCase("GIF") || fileExtension.equalsIgnoreCase("gif")) {
                viewHolder.rechargeImage.setVisibility(View.GONE);
                viewHolder.gifImage.setVisibility(View.VISIBLE);
                if (!items.get(position).caption.equalsIgnoreCase(""))
                    Glide.with(context).load(items.get(position).caption).into(viewHolder.gifImage);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // create a new view
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.history_single_item, parent, false);
        return new HistoryViewHolder(view);
    }

}
