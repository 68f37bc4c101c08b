/*
 * Feeds an image slider in which each slide is an ImageView that Picasso fills from the address at
 * its position. renewItems swaps in a new list and triggers a full redraw, and the slide count
 * always follows the current list.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bravavel.icpdigital.R;
import com.smarteist.autoimageslider.SliderViewAdapter;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * The distributor home's banner slides: one image address per slide, loaded with Picasso.
 */
public class SliderAdapter extends SliderViewAdapter<SliderAdapter.SliderViewHolder> {
    public Context context;
    /**
     * Starts empty, so the slider shows no slides until renewItems is called.
     */
    public List<String> images = new ArrayList<>();

    public SliderAdapter(Context context) {
        this.context = context;
    }

    public void renewItems(List<String> images) {
        // The caller's list is stored as is, so later changes to it are read by getCount and
        // onBindViewHolder.
        this.images = images;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public SliderViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.slider_item_distributer, parent, false);
        return new SliderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SliderViewHolder viewHolder, int position) {
        Picasso.get().load(images.get(position)).into(viewHolder.imageView);
    }

    public static class SliderViewHolder extends SliderViewAdapter.ViewHolder {
        public ImageView imageView;

        public SliderViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.img_slider_distributer);
        }
    }
}
