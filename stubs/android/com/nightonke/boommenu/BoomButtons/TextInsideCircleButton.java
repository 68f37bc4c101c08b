// A small stand-in for BoomMenu (com.nightonke.boommenu), which is not served here:
// a round boom button with its image above its text.
package com.nightonke.boommenu.BoomButtons;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TextInsideCircleButton extends BoomButton {

    private TextInsideCircleButton(Context context, Builder builder) {
        super(context);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        // The circle colour is fixed here, whereas the library's builder sets it through
        // normalColor, which this builder lacks.
        circle.setColor(Color.parseColor("#FF4081"));
        setBackground(circle);
        LinearLayout inner = new LinearLayout(context);
        inner.setOrientation(LinearLayout.VERTICAL);
        inner.setGravity(Gravity.CENTER);
        ImageView image = new ImageView(context);
        if (builder.normalImageRes != 0) {
            image.setImageResource(builder.normalImageRes);
        }
        TextView text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        text.setTextColor(builder.normalTextColor);
        text.setText(builder.normalTextRes);
        inner.addView(image);
        inner.addView(text);
        addView(inner, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public static class Builder extends BoomButtonBuilder<Builder> {
        private int normalTextRes;
        private int normalTextColor = Color.WHITE;

        public Builder normalTextRes(int normalTextRes) {
            this.normalTextRes = normalTextRes;
            return this;
        }

        public Builder normalTextColor(int normalTextColor) {
            this.normalTextColor = normalTextColor;
            return this;
        }

        @Override
        public TextInsideCircleButton build(Context context) {
            return new TextInsideCircleButton(context, this);
        }
    }
}
