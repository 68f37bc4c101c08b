// A small stand-in for StateProgressBar (com.kofigyan.stateprogressbar), which is not served here:
// a row of numbered circles joined by a line, the ones up to the current state filled; wrap_content
// takes the 40dp row it draws.
package com.kofigyan.stateprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class StateProgressBar extends View {

    public enum StateNumber {
        ONE(1), TWO(2), THREE(3), FOUR(4), FIVE(5);

        private final int value;

        StateNumber(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * The maximum starts at four and grows only through setCurrentStateNumber, because no layout
     * attributes are read here, whereas the library takes its state count, colours and
     * descriptions from attributes such as spb_maxStateNumber.
     */
    private int maxStateNumber = 4;
    private int currentStateNumber = 1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public StateProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMinimumHeight((int) (40 * getResources().getDisplayMetrics().density));
    }

    public void setCurrentStateNumber(StateNumber currentStateNumber) {
        this.currentStateNumber = currentStateNumber.getValue();
        if (this.currentStateNumber > maxStateNumber) {
            maxStateNumber = this.currentStateNumber;
        }
        invalidate();
    }

    public int getCurrentStateNumber() {
        return currentStateNumber;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = getWidth() / (float) maxStateNumber;
        float cy = getHeight() / 2f;
        float radius = Math.min(cell, getHeight()) / 3f;
        paint.setStrokeWidth(radius / 4f);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(radius);
        for (int i = 0; i < maxStateNumber; i++) {
            float cx = cell * i + cell / 2f;
            boolean done = i < currentStateNumber;
            paint.setColor(done ? Color.parseColor("#1B5E20") : Color.LTGRAY);
            if (i > 0) {
                canvas.drawLine(cx - cell, cy, cx, cy, paint);
            }
            canvas.drawCircle(cx, cy, radius, paint);
            paint.setColor(done ? Color.WHITE : Color.DKGRAY);
            canvas.drawText(String.valueOf(i + 1), cx, cy + radius / 3f, paint);
        }
    }
}
