// A small stand-in for FanMenuButtons (com.bcgdv.asia.lib.fanmenu), which is not served here:
// a TextView drawing its labels (android:entries) as rounded bars fanned out from its bottom right corner;
// animateIn()/animateOut() open and close the fan (the view is shown/hidden), a tap on a bar calls
// OnFanClickListener.onFanButtonClicked(index).
package com.bcgdv.asia.lib.fanmenu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

public class FanMenuButtons extends AppCompatTextView {

    public interface OnFanClickListener {
        void onFanButtonClicked(int index);
    }

    public interface OnFanAnimationListener {
        void onAnimateInStarted();

        void onAnimateOutStarted();

        void onAnimateInFinished();

        void onAnimateOutFinished();
    }

    private static final int[] COLORS = {Color.parseColor("#D32F2F"), Color.parseColor("#1976D2"),
            Color.parseColor("#388E3C"), Color.parseColor("#F57C00")};

    protected long mAnimationDuration = 200;
    protected float mAngleBetweenButtons = 10;
    protected CharSequence[] menus = new CharSequence[0];
    protected float mRotateAngle = 0;
    protected OnFanClickListener mClickListener;
    protected OnFanAnimationListener mAnimListener;
    private boolean mAnimationInProgress = false;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float buttonHeight;

    public FanMenuButtons(Context context, AttributeSet attrs) {
        super(context, attrs);
        buttonHeight = 32 * getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.entries});
        CharSequence[] entries = a.getTextArray(0);
        a.recycle();
        if (entries != null) {
            menus = entries;
        }
        if (getVisibility() == View.GONE) {
            setVisibility(View.INVISIBLE);
        }
    }

    public void setOnFanButtonClickListener(OnFanClickListener listener) {
        mClickListener = listener;
    }

    public void setOnFanAnimationListener(OnFanAnimationListener listener) {
        mAnimListener = listener;
    }

    public void toggleShow() {
        if (getVisibility() == View.VISIBLE) {
            animateOut();
        } else {
            animateIn();
        }
    }

    public void animateIn() {
        if (mAnimationInProgress) {
            return;
        }
        setVisibility(View.VISIBLE);
        animateTo(mAngleBetweenButtons, true);
    }

    public void animateOut() {
        if (mAnimationInProgress) {
            return;
        }
        animateTo(0, false);
    }

    private void animateTo(float angle, final boolean in) {
        mAnimationInProgress = true;
        ValueAnimator animator = ValueAnimator.ofFloat(mRotateAngle, angle);
        animator.setDuration(mAnimationDuration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mRotateAngle = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (mAnimListener != null) {
                    if (in) {
                        mAnimListener.onAnimateInStarted();
                    } else {
                        mAnimListener.onAnimateOutStarted();
                    }
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mAnimationInProgress = false;
                if (!in) {
                    setVisibility(View.INVISIBLE);
                }
                if (mAnimListener != null) {
                    if (in) {
                        mAnimListener.onAnimateInFinished();
                    } else {
                        mAnimListener.onAnimateOutFinished();
                    }
                }
            }
        });
        animator.start();
    }

    private RectF buttonRect() {
        float bottom = getHeight() - getPaddingBottom();
        return new RectF(getPaddingLeft(), bottom - buttonHeight, getWidth() - getPaddingRight(), bottom);
    }

    private Matrix matrix(int index) {
        Matrix matrix = new Matrix();
        RectF rect = buttonRect();
        matrix.setRotate(index * mRotateAngle, rect.right - buttonHeight / 2, rect.centerY());
        return matrix;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF rect = buttonRect();
        for (int i = 0; i < menus.length; i++) {
            canvas.save();
            canvas.concat(matrix(i));
            paint.setColor(COLORS[i % COLORS.length]);
            canvas.drawRoundRect(rect, buttonHeight / 2, buttonHeight / 2, paint);
            getPaint().setColor(Color.WHITE);
            canvas.drawText(menus[i].toString(), rect.left + buttonHeight / 2, rect.centerY() + getTextSize() / 3, getPaint());
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP || mAnimationInProgress) {
            return event.getAction() == MotionEvent.ACTION_DOWN || super.onTouchEvent(event);
        }
        RectF rect = buttonRect();
        for (int i = menus.length - 1; i >= 0; i--) {
            Matrix inverse = new Matrix();
            matrix(i).invert(inverse);
            float[] point = {event.getX(), event.getY()};
            inverse.mapPoints(point);
            if (rect.contains(point[0], point[1])) {
                if (mClickListener != null) {
                    mClickListener.onFanButtonClicked(i);
                }
                return true;
            }
        }
        return true;
    }
}
