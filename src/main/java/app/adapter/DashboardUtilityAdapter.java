/*
 * Binds CarouselImage items into dashboard tiles. Each item's url field becomes the tile title,
 * and its caption field is treated as an image address. Picasso loads captions ending in png or
 * jpg, and Glide loads those ending in gif. The tile's appearance comes from static AepsHelper
 * setting strings: theme text color, optional icon tint, and one of several named background
 * shapes with either a fill color or a border stroke. The settings are read again on every bind,
 * so a change takes effect when rows are rebound.
 */
package app.adapter;

import com.bumptech.glide.Glide;
import com.squareup.picasso.Picasso;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravavel.icpdigital.R;

import java.util.ArrayList;

import common.util.AppUtils;
import app.kyc.model.CarouselImage;
import app.util.AepsHelper;

public class DashboardUtilityAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * Kept on the adapter across binds: when an item's caption is empty, the extension from the
     * previously bound item is used to choose the image view.
     */
    public String fileExtension = "";
    public ArrayList<CarouselImage> items;
    public DashboardUtilityAdapter(Context context, ArrayList<CarouselImage> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view holder only looks up views; all styling and content are applied in
        // onBindViewHolder.
        View cardView = AppUtils.inflate(parent, R.layout.deshboard_single_item_utility, parent, false);
        UtilityViewHolder utilityViewHolder = new UtilityViewHolder(cardView);
        return utilityViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        UtilityViewHolder utilityHolder = (UtilityViewHolder) holder;

        // Styling applies only when the flag equals "True", ignoring case. The color strings must
        // be in a form Color.parseColor accepts, such as "#RRGGBB", or it throws
        // IllegalArgumentException.
        if (!AepsHelper.themeColorsEnabled.equalsIgnoreCase("")) {
            if (AepsHelper.themeColorsEnabled.equalsIgnoreCase("True")) {
                if (AepsHelper.iconTintEnabled.equalsIgnoreCase("True")) {
                    utilityHolder.iconView.setColorFilter(Color.parseColor(AepsHelper.iconTintColor));
                }
                utilityHolder.titleView.setTextColor(Color.parseColor(AepsHelper.titleTextColor));

            }
        }
        // The shape name is matched against exact strings, spacing included, ignoring case. An
        // unknown name leaves the layout's existing background.
        if(! AepsHelper.serviceShapeEnabled.equalsIgnoreCase("")) {
            if(AepsHelper.serviceShapeEnabled.equalsIgnoreCase("True")) {
                if (!AepsHelper.serviceShape.equalsIgnoreCase("")){
                    if (AepsHelper.serviceShape.equalsIgnoreCase("Rectangle")){
                        utilityHolder.layoutView.setBackgroundResource(R.drawable.service_rect_shape);
                        // The cast requires the shape resource to inflate to a GradientDrawable.
                        // The fill then comes from serviceBackgroundColor.
                        GradientDrawable drawable = (GradientDrawable)utilityHolder.layoutView.getBackground().getCurrent();
                        drawable.setColor(Color.parseColor(AepsHelper.serviceBackgroundColor));
                    } else if (AepsHelper.serviceShape.equalsIgnoreCase("Circle")){
                        utilityHolder.layoutView.setBackgroundResource(R.drawable.service_circle_shape);
                        GradientDrawable drawable = (GradientDrawable)utilityHolder.layoutView.getBackground().getCurrent();
                        drawable.setColor(Color.parseColor(AepsHelper.serviceBackgroundColor));
                    } else if (AepsHelper.serviceShape.equalsIgnoreCase("Rectangle Cutcorner")){
                        utilityHolder.layoutView.setBackgroundResource(R.drawable.service_item_back);
                        GradientDrawable drawable = (GradientDrawable)utilityHolder.layoutView.getBackground().getCurrent();
                        drawable.setColor(Color.parseColor(AepsHelper.serviceBackgroundColor));
                    }else if (AepsHelper.serviceShape.equalsIgnoreCase("Rectangle Cutcorner BoarderOnly")){
                        utilityHolder.layoutView.setBackgroundResource(R.drawable.service_item_cut_corner_border_only);
                        // mutate() gives this tile's drawable its own state, so setting its stroke
                        // does not change other drawables loaded from the same resource.
                        GradientDrawable d = (GradientDrawable)utilityHolder.layoutView.getBackground().mutate();
                        // Both border settings must be non-empty. The width is parsed as whole
                        // pixels, so "3" with "#000000" gives a 3-pixel black border. Otherwise a
                        // 1-pixel red stroke is drawn.
                        if ((!AepsHelper.serviceBorderWidth.equalsIgnoreCase("")) && (!AepsHelper.serviceBorderColor.equalsIgnoreCase("")))
                            d.setStroke(Integer.parseInt(AepsHelper.serviceBorderWidth), Color.parseColor(AepsHelper.serviceBorderColor));
                        else
                            d.setStroke(1, Color.RED);
                    } else if (AepsHelper.serviceShape.equalsIgnoreCase("Egg")){
                        utilityHolder.layoutView.setBackgroundResource(R.drawable.service_egg_shape);
                        GradientDrawable drawable = (GradientDrawable)utilityHolder.layoutView.getBackground().getCurrent();
                        drawable.setColor(Color.parseColor(AepsHelper.serviceBackgroundColor));
                    } else if (AepsHelper.serviceShape.equalsIgnoreCase("Reactangle Boarderonly")){
                        utilityHolder.layoutView.setBackgroundResource(R.drawable.service_rect_only_border_shape);
                        GradientDrawable d = (GradientDrawable)utilityHolder.layoutView.getBackground().mutate();
                        if ((!AepsHelper.serviceBorderWidth.equalsIgnoreCase("")) && (!AepsHelper.serviceBorderColor.equalsIgnoreCase("")))
                            d.setStroke(Integer.parseInt(AepsHelper.serviceBorderWidth), Color.parseColor(AepsHelper.serviceBorderColor));
                        else
                            d.setStroke(1, Color.RED);
                    } else if (AepsHelper.serviceShape.equalsIgnoreCase("Circle BoarderOnly")){
                        utilityHolder.layoutView.setBackgroundResource(R.drawable.service_circle_only_border_shape);
                        GradientDrawable d = (GradientDrawable)utilityHolder.layoutView.getBackground().mutate();
                        if ((!AepsHelper.serviceBorderWidth.equalsIgnoreCase("")) && (!AepsHelper.serviceBorderColor.equalsIgnoreCase("")))
                            d.setStroke(Integer.parseInt(AepsHelper.serviceBorderWidth), Color.parseColor(AepsHelper.serviceBorderColor));
                        else
                            d.setStroke(1, Color.RED);
                    }  else if (AepsHelper.serviceShape.equalsIgnoreCase("Reactangle Cut LBTR")){
                        utilityHolder.layoutView.setBackgroundResource(R.drawable.service_rect_corner_cut_lb_tr_shape);
                        GradientDrawable drawable = (GradientDrawable)utilityHolder.layoutView.getBackground().getCurrent();
                        drawable.setColor(Color.parseColor(AepsHelper.serviceBackgroundColor));
                    } else if (AepsHelper.serviceShape.equalsIgnoreCase("Reactangle Cut LTRB")){
                        utilityHolder.layoutView.setBackgroundResource(R.drawable.service_rect_corner_cut_lt_rb_shape);
                        GradientDrawable drawable = (GradientDrawable)utilityHolder.layoutView.getBackground().getCurrent();
                        drawable.setColor(Color.parseColor(AepsHelper.serviceBackgroundColor));
                    }
                }
            }
        }

        // The title is cleared first so that a recycled tile with an empty url does not keep the
        // previous item's title.
        utilityHolder.titleView.setText("");
        if (!items.get(position).url.equalsIgnoreCase("")) {
            utilityHolder.titleView.setText(items.get(position).url);
        }
        if (!items.get(position).caption.equalsIgnoreCase("")) {
            // Takes the extension from the address's last path segment, so "icons/home.png" gives
            // "png".
            fileExtension = MimeTypeMap.getFileExtensionFromUrl(items.get(position).caption);
        }
        if (!fileExtension.equalsIgnoreCase("")) {
            // Matching ignores case, so "Png" is also accepted. Any other extension changes
            // neither image view's visibility nor its content.
            if (fileExtension.equalsIgnoreCase("PNG") || fileExtension.equalsIgnoreCase("png") || fileExtension.equalsIgnoreCase("JPG") || fileExtension.equalsIgnoreCase("jpg")) {
                utilityHolder.iconView.setVisibility(View.VISIBLE);
                utilityHolder.gifView.setVisibility(View.GONE);
                if (!items.get(position).caption.equalsIgnoreCase("")) {
                    // Picasso loads static images into the icon view without a completion
                    // callback.
                    Picasso.get().load(items.get(position).caption).into(utilityHolder.iconView, null);
                }
            } else if (fileExtension.equalsIgnoreCase("GIF") || fileExtension.equalsIgnoreCase("gif")) {
                utilityHolder.iconView.setVisibility(View.GONE);
                utilityHolder.gifView.setVisibility(View.VISIBLE);
                if (!items.get(position).caption.equalsIgnoreCase("")) {
                    // Animated GIFs load through Glide, using the adapter's context, into the
                    // separate gif view.
                    Glide.with(context).load(items.get(position).caption).into(utilityHolder.gifView);
                }
            }
        }
    }

    /**
     * Static holder that only keeps references to the tile's title, two image views and background
     * layout.
     */
    public static class UtilityViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public ImageView iconView, gifView;
        public LinearLayout layoutView;

        public UtilityViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.txt_title);
            iconView = view.findViewById(R.id.img_recharge);
            gifView = view.findViewById(R.id.img_utility_gif);
            layoutView = view.findViewById(R.id.view1);
        }

    }
}
