/* Stand-in for the SpinKit library's SpinKitView: a filled circle that pulses in the colour given by setColor. */
package com.github.ybq.android.spinkit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

public class SpinKitView extends View {
    private static final long PERIOD_MS = 1000;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int color = Color.WHITE;

    public SpinKitView(Context context) {
        this(context, null);
    }

    public SpinKitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The circle grows from nothing to full size while fading out, once per period.
        float phase = (SystemClock.uptimeMillis() % PERIOD_MS) / (float) PERIOD_MS;
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
        paint.setColor(color);
        paint.setAlpha((int) (Color.alpha(color) * (1f - phase)));
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, maxRadius * phase, paint);
        // Only a view that is being drawn asks for its next frame, so a hidden one stops.
        if (isShown()) {
            postInvalidateDelayed(16);
        }
    }
}
