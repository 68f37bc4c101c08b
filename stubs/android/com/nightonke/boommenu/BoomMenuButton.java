// A small stand-in for BoomMenu (com.nightonke.boommenu), which is not served here:
// a round button showing its pieces as dots; a click (boom) lays the builders' buttons over the screen,
// and a tap on one calls OnBoomListener.onClicked(index, button). Pieces: attribute bmb_piecePlaceEnum
// (default piecePlace_dot_9_1).
package com.nightonke.boommenu;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.bravavel.icpdigital.R;
import com.nightonke.boommenu.BoomButtons.BoomButton;
import com.nightonke.boommenu.BoomButtons.BoomButtonBuilder;
import com.nightonke.boommenu.Piece.PiecePlaceEnum;

import java.util.ArrayList;

public class BoomMenuButton extends FrameLayout {

    private final PiecePlaceEnum piecePlaceEnum;
    private final ArrayList<BoomButtonBuilder> boomButtonBuilders = new ArrayList<>();
    private OnBoomListener onBoomListener;
    private FrameLayout background;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BoomMenuButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BoomMenuButton);
        piecePlaceEnum = PiecePlaceEnum.getEnum(a.getInt(R.styleable.BoomMenuButton_bmb_piecePlaceEnum, PiecePlaceEnum.DOT_9_1.getValue()));
        a.recycle();
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(Color.parseColor("#FF4081"));
        setBackground(circle);
        setWillNotDraw(false);
        paint.setColor(Color.WHITE);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                boom();
            }
        });
    }

    public PiecePlaceEnum getPiecePlaceEnum() {
        return piecePlaceEnum;
    }

    public void addBuilder(BoomButtonBuilder builder) {
        boomButtonBuilders.add(builder);
    }

    public void setOnBoomListener(OnBoomListener onBoomListener) {
        this.onBoomListener = onBoomListener;
    }

    public OnBoomListener getOnBoomListener() {
        return onBoomListener;
    }

    private void boom() {
        Activity activity = activity();
        if (background != null || activity == null) {
            return;
        }
        if (onBoomListener != null) {
            onBoomListener.onBoomWillShow();
        }
        Context context = getContext();
        int size = (int) (88 * getResources().getDisplayMetrics().density);
        int margin = size / 8;
        background = new FrameLayout(context);
        background.setBackgroundColor(Color.parseColor("#88000000"));
        background.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onBoomListener != null) {
                    onBoomListener.onBackgroundClick();
                }
                reboom();
            }
        });
        LinearLayout rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        LinearLayout row = null;
        // Buttons appear at once in centred rows of three, whatever the piece setting. The library
        // animates them out from the pieces and places them by its button place setting.
        for (int i = 0; i < boomButtonBuilders.size(); i++) {
            if (i % 3 == 0) {
                row = new LinearLayout(context);
                rows.addView(row);
            }
            final int index = i;
            final BoomButton button = boomButtonBuilders.get(i).build(context);
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onBoomListener != null) {
                        onBoomListener.onClicked(index, button);
                    }
                    reboom();
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(margin, margin, margin, margin);
            row.addView(button, params);
        }
        background.addView(rows, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        ((ViewGroup) activity.getWindow().getDecorView()).addView(background,
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (onBoomListener != null) {
            onBoomListener.onBoomDidShow();
        }
    }

    private void reboom() {
        if (background == null) {
            return;
        }
        if (onBoomListener != null) {
            onBoomListener.onBoomWillHide();
        }
        ((ViewGroup) background.getParent()).removeView(background);
        background = null;
        if (onBoomListener != null) {
            onBoomListener.onBoomDidHide();
        }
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

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int n = piecePlaceEnum.pieceNumber();
        float cell = Math.min(getWidth(), getHeight()) / 5f;
        float left = getWidth() / 2f - cell;
        float top = getHeight() / 2f - cell * ((n - 1) / 3) / 2f;
        // Dots are drawn in rows of three for every piece setting, so DOT_9_1 gives a 3 by 3 grid,
        // and any other count fills rows left to right.
        for (int i = 0; i < n; i++) {
            canvas.drawCircle(left + cell * (i % 3), top + cell * (i / 3), cell / 4f, paint);
        }
    }
}
