/*
 * Shows a list of label–value pairs as cards, each with a title and a picture loaded from the
 * value's URL. onCreateViewHolder inflates one card layout, MediaViewHolder looks up its title and
 * two image views, and onBindViewHolder fills them per position. The URL's file extension picks
 * the view: png or jpg load through Picasso into imageView, gif through Glide into gifView, and
 * the other view is hidden. The extension is kept in the lastExtension field, which every bind
 * shares.
 */
package app.adapter;

import android.content.Context;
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

import java.util.ArrayList;

import app.kyc.model.LabelValue;

public class MediaAdapter extends RecyclerView.Adapter {
    public Context context;
    public ArrayList<LabelValue> items;

    /**
     * Holds the extension of the last bound item whose value was non-empty, so an item with an
     * empty value is matched against that earlier extension.
     */
    public String lastExtension = "";

    public MediaAdapter(Context context, ArrayList<LabelValue> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final MediaViewHolder mediaViewHolder = (MediaViewHolder) holder;
        if (!items.get(position).name.equalsIgnoreCase("")) {
            String title = items.get(position).name;
            mediaViewHolder.titleText.setText(title);
        }

        if (!items.get(position).value.equalsIgnoreCase("")) {
            String url = items.get(position).value;
            lastExtension = MimeTypeMap.getFileExtensionFromUrl(url);
        }
        if (!lastExtension.equalsIgnoreCase("")) {
            // The match ignores case, so "PNG" and "png" both pass; extensions such as jpeg or
            // webp fall through both branches and leave the views' visibility as it was.
            if (lastExtension.equalsIgnoreCase("PNG") || lastExtension.equalsIgnoreCase("png") || lastExtension.equalsIgnoreCase("JPG") || lastExtension.equalsIgnoreCase("jpg")) {
                mediaViewHolder.imageView.setVisibility(View.VISIBLE);
                mediaViewHolder.gifView.setVisibility(View.GONE);
                if (!items.get(position).value.equalsIgnoreCase("")) {
                    String imageUrl = items.get(position).value;
                    Picasso.get().load(imageUrl).into(mediaViewHolder.imageView, null);
                }
            } else if (lastExtension.equalsIgnoreCase("GIF") || lastExtension.equalsIgnoreCase("gif")) {
                mediaViewHolder.imageView.setVisibility(View.GONE);
                mediaViewHolder.gifView.setVisibility(View.VISIBLE);
                if (!items.get(position).value.equalsIgnoreCase("")) {
                    String imageUrl = items.get(position).value;
                    // Glide is used here because it plays animated GIFs.
                    Glide.with(context).load(imageUrl).into(mediaViewHolder.gifView);
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.deshboard_distributer_single_item_data, parent, false);
        return new MediaViewHolder(view);
    }

    public static class MediaViewHolder extends RecyclerView.ViewHolder {

        public TextView titleText;
        public ImageView imageView, gifView;

        public MediaViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.txt_title);
            imageView = (ImageView) itemView.findViewById(R.id.img_recharge);
            gifView = (ImageView) itemView.findViewById(R.id.img_utility_gif);
            LinearLayout gifLayout = (LinearLayout) itemView.findViewById(R.id.view1);
        }
    }
}
