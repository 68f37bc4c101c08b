// A small stand-in for FloatingNavigationView (com.andremion.floatingnavigationview), which is not served
// here: a FloatingActionButton holding a Material NavigationView (app:headerLayout, app:menu); open() lays
// the navigation view over the screen, a tap outside it or close() takes it away.
package com.andremion.floatingnavigationview;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bravavel.icpdigital.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;

public class FloatingNavigationView extends FloatingActionButton {

    private final NavigationView mNavigationView;
    private final FrameLayout mOverlay;

    public FloatingNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setImageResource(android.R.drawable.ic_menu_sort_by_size);
        mNavigationView = new NavigationView(context);
        mNavigationView.setClickable(true);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NavigationView);
        if (a.hasValue(R.styleable.NavigationView_headerLayout)) {
            mNavigationView.inflateHeaderView(a.getResourceId(R.styleable.NavigationView_headerLayout, 0));
        }
        if (a.hasValue(R.styleable.NavigationView_menu)) {
            mNavigationView.inflateMenu(a.getResourceId(R.styleable.NavigationView_menu, 0));
        }
        a.recycle();
        mOverlay = new FrameLayout(context);
        mOverlay.setBackgroundColor(Color.parseColor("#88000000"));
        mOverlay.addView(mNavigationView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END));
        mOverlay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
    }

    public void setNavigationItemSelectedListener(NavigationView.OnNavigationItemSelectedListener listener) {
        mNavigationView.setNavigationItemSelectedListener(listener);
    }

    public Menu getMenu() {
        return mNavigationView.getMenu();
    }

    public View getHeaderView(int index) {
        return mNavigationView.getHeaderView(index);
    }

    public boolean isOpened() {
        return mOverlay.getParent() != null;
    }

    /**
     * The overlay appears here at once and with no animation, whereas the library animates the
     * navigation view out of the button.
     */
    public void open() {
        Activity activity = activity();
        if (isOpened() || activity == null) {
            return;
        }
        ((ViewGroup) activity.getWindow().getDecorView()).addView(mOverlay,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setVisibility(INVISIBLE);
    }

    public void close() {
        if (isOpened()) {
            ((ViewGroup) mOverlay.getParent()).removeView(mOverlay);
        }
        setVisibility(VISIBLE);
    }

    private Activity activity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
