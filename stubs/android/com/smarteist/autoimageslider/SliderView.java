// A small stand-in for SliderView 1.3.x (com.smarteist.autoimageslider), which is not served here:
// a ViewPager over a SliderViewAdapter with a row of indicator dots; with auto-cycle on, startAutoCycle()
// turns the page every scrollTimeInSec seconds in the auto-cycle direction.
package com.smarteist.autoimageslider;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

public class SliderView extends FrameLayout {

    public static final int AUTO_CYCLE_DIRECTION_RIGHT = 0;
    public static final int AUTO_CYCLE_DIRECTION_LEFT = 1;
    public static final int AUTO_CYCLE_DIRECTION_BACK_AND_FORTH = 2;

    private final ViewPager viewPager;
    private final LinearLayout indicator;
    private SliderViewAdapter adapter;
    private IndicatorAnimations indicatorAnimation = IndicatorAnimations.SLIDE;
    private SliderAnimations sliderAnimation = SliderAnimations.SIMPLETRANSFORMATION;
    private int autoCycleDirection = AUTO_CYCLE_DIRECTION_RIGHT;
    private int selectedColor = Color.WHITE;
    private int unselectedColor = Color.GRAY;
    private int scrollTimeInSec = 2;
    private boolean autoCycle = false;
    private boolean forward = true;

    private final Runnable cycleTask = new Runnable() {
        @Override
        public void run() {
            int count = adapter == null ? 0 : adapter.getCount();
            if (autoCycle && count > 1) {
                int page = viewPager.getCurrentItem();
                if (autoCycleDirection == AUTO_CYCLE_DIRECTION_LEFT) {
                    page = (page + count - 1) % count;
                } else if (autoCycleDirection == AUTO_CYCLE_DIRECTION_BACK_AND_FORTH) {
                    if (page == count - 1) {
                        forward = false;
                    } else if (page == 0) {
                        forward = true;
                    }
                    page += forward ? 1 : -1;
                } else {
                    page = (page + 1) % count;
                }
                viewPager.setCurrentItem(page, true);
            }
            if (autoCycle) {
                postDelayed(this, scrollTimeInSec * 1000L);
            }
        }
    };

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            refreshIndicator();
        }
    };

    public SliderView(Context context) {
        this(context, null);
    }

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        indicator.setPadding(pad, pad, pad, pad);
        addView(indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                refreshIndicator();
            }
        });
        viewPager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                page.setAlpha(sliderAnimation == SliderAnimations.FADETRANSFORMATION ? 1f - Math.min(1f, Math.abs(position)) : 1f);
            }
        });
    }

    public void setSliderAdapter(SliderViewAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        adapter.registerDataSetObserver(observer);
        viewPager.setAdapter(adapter);
        refreshIndicator();
    }

    public SliderViewAdapter getSliderAdapter() {
        return adapter;
    }

    public void setIndicatorAnimation(IndicatorAnimations animation) {
        this.indicatorAnimation = animation;
    }

    public void setSliderTransformAnimation(SliderAnimations animation) {
        this.sliderAnimation = animation;
    }

    public void setAutoCycleDirection(int direction) {
        this.autoCycleDirection = direction;
    }

    public int getAutoCycleDirection() {
        return autoCycleDirection;
    }

    public void setIndicatorSelectedColor(int color) {
        this.selectedColor = color;
        refreshIndicator();
    }

    public void setIndicatorUnselectedColor(int color) {
        this.unselectedColor = color;
        refreshIndicator();
    }

    public void setScrollTimeInSec(int time) {
        this.scrollTimeInSec = time;
    }

    public int getScrollTimeInSec() {
        return scrollTimeInSec;
    }

    public void setAutoCycle(boolean autoCycle) {
        this.autoCycle = autoCycle;
    }

    public boolean isAutoCycle() {
        return autoCycle;
    }

    public void startAutoCycle() {
        removeCallbacks(cycleTask);
        postDelayed(cycleTask, scrollTimeInSec * 1000L);
    }

    public void stopAutoCycle() {
        removeCallbacks(cycleTask);
    }

    public int getCurrentPagePosition() {
        return viewPager.getCurrentItem();
    }

    public void setCurrentPagePosition(int position) {
        viewPager.setCurrentItem(position, true);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(cycleTask);
        super.onDetachedFromWindow();
    }

    private void refreshIndicator() {
        indicator.removeAllViews();
        int count = adapter == null ? 0 : adapter.getCount();
        if (indicatorAnimation == IndicatorAnimations.NONE) {
            return;
        }
        int size = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(i == viewPager.getCurrentItem() ? selectedColor : unselectedColor);
            dot.setBackground(shape);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            indicator.addView(dot, params);
        }
    }
}
