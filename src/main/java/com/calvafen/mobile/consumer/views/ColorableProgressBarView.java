package com.calvafen.mobile.consumer.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A horizontal bar filled from the left to a fraction of its width in a given colour, over the view's background.
 */
public class ColorableProgressBarView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private double fraction;

    public ColorableProgressBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param fraction 0..1; NaN (no ratings at all) draws an empty bar
     */
    public void updateProgress(double fraction, int color) {
        this.fraction = Double.isNaN(fraction) ? 0 : Math.max(0, Math.min(1, fraction));
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(0, 0, (float) (getWidth() * fraction), getHeight(), paint);
    }
}
