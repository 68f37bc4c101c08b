// A small stand-in for WaveView (com.john.waveview), which is not served here:
// a view filled with a plain-colour wave up to half its height.
package com.john.waveview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class WaveView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#4FC3F7"));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        // Here the wave stays still at half height, whereas the library animates it and follows
        // its progress.
        float level = h / 2f;
        float amp = h / 20f;
        path.reset();
        path.moveTo(0, level);
        path.quadTo(w / 4f, level - amp, w / 2f, level);
        path.quadTo(w * 3 / 4f, level + amp, w, level);
        path.lineTo(w, h);
        path.lineTo(0, h);
        path.close();
        canvas.drawPath(path, paint);
    }
}
