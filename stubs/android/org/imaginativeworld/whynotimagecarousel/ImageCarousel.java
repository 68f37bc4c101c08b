// A small stand-in for whynotimagecarousel 1.x (org.imaginativeworld.whynotimagecarousel), which is not
// served here: a horizontal RecyclerView of CarouselItems, one item per page (inflated from itemLayout,
// image loaded into imageViewId with Glide over a plain-colour placeholder), scaled down off centre when
// scaleOnScroll is set, moving on by itself every autoPlayDelay ms when autoPlay is set. It has no
// navigation buttons, indicator or width fixing: their setters keep nothing.
package org.imaginativeworld.whynotimagecarousel;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class ImageCarousel extends FrameLayout {

    private final RecyclerView recyclerView;
    private final List<CarouselItem> data = new ArrayList<>();
    private int itemLayout = 0;
    private int imageViewId = 0;
    private CarouselType carouselType = CarouselType.BLOCK;
    private boolean scaleOnScroll = false;
    private float scalingFactor = 0.15f;
    private boolean autoPlay = false;
    private int autoPlayDelay = 3000;

    private final Runnable autoPlayTask = new Runnable() {
        @Override
        public void run() {
            if (autoPlay && !data.isEmpty()) {
                LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
                int next = (lm.findFirstVisibleItemPosition() + 1) % data.size();
                recyclerView.smoothScrollToPosition(next);
                postDelayed(this, autoPlayDelay);
            }
        }
    };

    /**
     * XML attributes are not read here, whereas ImageCarousel takes item layout, type, auto-play
     * and its other settings from them, so in this stub only the setters change those settings.
     */
    public ImageCarousel(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(new Adapter());
        new PagerSnapHelper().attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                scaleItems();
            }
        });
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void addData(List<CarouselItem> data) {
        this.data.addAll(data);
        recyclerView.getAdapter().notifyDataSetChanged();
        setAutoPlay(autoPlay);
    }

    public void setItemLayout(int itemLayout) {
        this.itemLayout = itemLayout;
    }

    public void setImageViewId(int imageViewId) {
        this.imageViewId = imageViewId;
    }

    public void setCarouselType(CarouselType carouselType) {
        this.carouselType = carouselType;
    }

    public void setShowNavigationButtons(boolean showNavigationButtons) {
    }

    public void setShowIndicator(boolean showIndicator) {
    }

    public void setScaleOnScroll(boolean scaleOnScroll) {
        this.scaleOnScroll = scaleOnScroll;
    }

    public void setScalingFactor(float scalingFactor) {
        this.scalingFactor = scalingFactor;
    }

    public void setAutoWidthFixing(boolean autoWidthFixing) {
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        removeCallbacks(autoPlayTask);
        if (autoPlay && !data.isEmpty()) {
            postDelayed(autoPlayTask, autoPlayDelay);
        }
    }

    public void setAutoPlayDelay(int autoPlayDelay) {
        this.autoPlayDelay = autoPlayDelay;
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(autoPlayTask);
        super.onDetachedFromWindow();
    }

    private void scaleItems() {
        if (!scaleOnScroll) {
            return;
        }
        float center = recyclerView.getWidth() / 2f;
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            float offset = Math.abs(center - (child.getLeft() + child.getRight()) / 2f) / Math.max(1f, center);
            float scale = 1f - scalingFactor * Math.min(1f, offset);
            child.setScaleX(scale);
            child.setScaleY(scale);
        }
    }

    private class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = itemLayout != 0
                    ? LayoutInflater.from(parent.getContext()).inflate(itemLayout, parent, false)
                    : new ImageView(parent.getContext());
            int width = parent.getWidth() > 0 ? parent.getWidth() : ViewGroup.LayoutParams.MATCH_PARENT;
            if (carouselType == CarouselType.SHOWCASE && width > 0) {
                width = width * 4 / 5;
            }
            view.setLayoutParams(new RecyclerView.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            View view = holder.itemView;
            ImageView imageView = (ImageView) (imageViewId != 0 ? view.findViewById(imageViewId) : view);
            CarouselItem item = data.get(position);
            ColorDrawable placeholder = new ColorDrawable(Color.parseColor("#B0BEC5"));
            if (item.getImageUrl() != null) {
                Glide.with(imageView).load(item.getImageUrl()).placeholder(placeholder).into(imageView);
            } else {
                imageView.setImageDrawable(placeholder);
            }
        }

        @Override
        public int getItemCount() {
            return data.size();
        }
    }
}
