// A small stand-in for Alerter (com.tapadoo.alerter), which is not served here:
// show() puts a banner (icon, title, text, background colour) on top of the activity's decor view;
// it goes away on a tap or after the duration (3 s unless set).
package com.tapadoo.alerter;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

public class Alerter {

    private static final String TAG = "com.tapadoo.alerter.Alert";

    private final Activity activity;
    private final LinearLayout alert;
    private final ImageView icon;
    private final TextView title;
    private final TextView text;
    private long duration = 3000L;

    private Alerter(Activity activity) {
        this.activity = activity;
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        alert = new LinearLayout(activity);
        alert.setTag(TAG);
        alert.setGravity(Gravity.CENTER_VERTICAL);
        alert.setPadding(pad, pad, pad, pad);
        alert.setBackgroundColor(Color.parseColor("#FF5722"));
        icon = new ImageView(activity);
        icon.setVisibility(View.GONE);
        alert.addView(icon);
        LinearLayout texts = new LinearLayout(activity);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setPadding(pad, 0, 0, 0);
        title = new TextView(activity);
        title.setTextColor(Color.WHITE);
        title.setTextSize(16);
        text = new TextView(activity);
        text.setTextColor(Color.WHITE);
        texts.addView(title);
        texts.addView(text);
        alert.addView(texts);
        alert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
    }

    public static Alerter create(Activity activity) {
        return new Alerter(activity);
    }

    public Alerter setTitle(String title) {
        this.title.setText(title);
        return this;
    }

    public Alerter setText(String text) {
        this.text.setText(text);
        return this;
    }

    public Alerter setIcon(int iconId) {
        icon.setImageResource(iconId);
        icon.setVisibility(View.VISIBLE);
        return this;
    }

    public Alerter setBackgroundColorRes(int colorResId) {
        alert.setBackgroundColor(ContextCompat.getColor(activity, colorResId));
        return this;
    }

    public Alerter setDuration(long milliseconds) {
        this.duration = milliseconds;
        return this;
    }

    /**
     * The banner is added and later removed at once, with no animation, whereas Alerter slides it
     * in from the top and out again.
     */
    public void show() {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View current = decor.findViewWithTag(TAG);
        if (current != null) {
            decor.removeView(current);
        }
        decor.addView(alert, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        alert.postDelayed(new Runnable() {
            @Override
            public void run() {
                hide();
            }
        }, duration);
    }

    private void hide() {
        if (alert.getParent() instanceof ViewGroup) {
            ((ViewGroup) alert.getParent()).removeView(alert);
        }
    }
}
