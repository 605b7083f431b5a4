/*
 * Draws a horizontal progress bar: a track in unfinishedStrokeColor and, over it, a finished
 * segment whose length follows progress, both round-capped lines at y = 20. Styling comes from
 * ArcProgress styleable attributes at construction. Every styling setter calls invalidate(), which
 * is overridden to rebuild the Paint so a new stroke width takes effect on the next draw. All
 * fields are saved to and restored from a Bundle across configuration changes.
 */
package com.calvafen.mobile.consumer.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

import com.calvafen.mobile.consumer.AttrIds;
import com.calvafen.mobile.consumer.cells.ViewUtils;

public class LinearProgressView extends View {
    private final int noValue = -1;
    private final int defaultStrokeColor = Color.rgb(72, 106, 176);
    private final int defaultMax = 100;
    private float strokeWidth;
    private int max;
    private int progress = 0, currentPoints = 0, nextPoints = 0;
    private Paint paint;
    private int measuredWidth = 0;
    private int measuredHeight = 0;
    private int finishedStrokeColor, unfinishedStrokeColor;
    /**
     * Field initializers run after the superclass constructor, so getResources() is available
     * here; 100dp is the suggested minimum for both width and height.
     */
    private int minSize = (int) ViewUtils.dpToPx(getResources(), 100);
    private float defaultStrokeWidth = ViewUtils.dpToPx(getResources(), 2);

    public LinearProgressView(Context context) {
        this(context, null);
    }

    public LinearProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LinearProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray attributes = context.getTheme().obtainStyledAttributes(
                attrs, AttrIds.Styleable.ArcProgress, defStyleAttr, 0);

        this.readAttributes(attributes);
        attributes.recycle();

        // readAttributes already triggered invalidate() through setMax before strokeWidth was
        // read, so the Paint is rebuilt here with the final width.
        initPaint();
    }

    protected void readAttributes(TypedArray attributes) {
        // Indices into the ArcProgress styleable
        finishedStrokeColor = attributes.getColor(3, noValue);
        unfinishedStrokeColor = attributes.getColor(12, defaultStrokeColor);
        // Max is set before progress because setProgress wraps against getMax(); setMax ignores
        // values of 0 or below.
        setMax(attributes.getInt(4, defaultMax));
        setProgress(attributes.getInt(5, 0));
        strokeWidth = attributes.getDimension(6, defaultStrokeWidth);
    }

    protected void initPaint() {
        paint = new Paint();
        // Only a starting color; onDraw sets the right color before each line.
        paint.setColor(defaultStrokeColor);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    public void invalidate() {
        // Rebuilding the Paint here means every setter that invalidates also applies the current
        // strokeWidth.
        initPaint();
        super.invalidate();
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        this.invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        if (this.progress > getMax()) {
            // Values above max wrap around: with max 100, progress 150 becomes 50, while exactly
            // 100 is kept.
            this.progress %= getMax();
        }
        invalidate();
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        if (max > 0) {
            this.max = max;
            invalidate();
        }
    }

    public int getCurrentPoints() {
        return currentPoints;
    }

    public void setCurrentPoints(int currentPoints) {
        // Stored and saved with the instance state only; onDraw does not use these points.
        this.currentPoints = currentPoints;
    }

    public int getNextPoints() {
        return nextPoints;
    }

    public void setNextPoints(int nextPoints) {
        this.nextPoints = nextPoints;
    }

    public int getFinishedStrokeColor() {
        return finishedStrokeColor;
    }

    public void setFinishedStrokeColor(int finishedStrokeColor) {
        this.finishedStrokeColor = finishedStrokeColor;
        this.invalidate();
    }

    public int getUnfinishedStrokeColor() {
        return unfinishedStrokeColor;
    }

    public void setUnfinishedStrokeColor(int unfinishedStrokeColor) {
        this.unfinishedStrokeColor = unfinishedStrokeColor;
        this.invalidate();
    }

    @Override
    protected int getSuggestedMinimumHeight() {
        return minSize;
    }

    @Override
    protected int getSuggestedMinimumWidth() {
        return minSize;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The raw spec sizes are kept for onDraw, which draws from these values rather than from
        // the measured dimensions.
        measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        measuredHeight = MeasureSpec.getSize(heightMeasureSpec);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //Draw the unfinished Stroke
        paint.setColor(unfinishedStrokeColor);
        // The track runs from x = 20 to measuredWidth - 40.
        canvas.drawLine(20, 20, measuredWidth - 40, 20, paint);

        //draw the finished stroke

        if (progress != 0) {
            // The finished length is (measuredWidth - 40) * progress / 100, and anything under 26
            // px becomes a short stub from 20 to 25. Example: width 440 and progress 5 give 20, so
            // a stub is drawn; progress 50 gives 200, so the line runs from 20 to 200.
            if (((measuredWidth - 40) * progress / 100) < 26) {
                paint.setColor(finishedStrokeColor);
                canvas.drawLine(20, 20, 25, 20, paint);
            } else {
                paint.setColor(finishedStrokeColor);
                canvas.drawLine(20, 20, ((measuredWidth - 40) * progress / 100), 20, paint);
            }
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        final Bundle bundle = new Bundle();
        // The superclass state is nested under its own key so onRestoreInstanceState can return it
        // unchanged.
        bundle.putParcelable("saved_instance", super.onSaveInstanceState());
        bundle.putFloat("stroke_width", this.getStrokeWidth());
        bundle.putInt("progress", this.getProgress());
        bundle.putInt("max", this.getMax());
        bundle.putInt("currentPoints", this.getCurrentPoints());
        bundle.putInt("nextPoints", this.getNextPoints());
        bundle.putInt("finished_stroke_color", this.getFinishedStrokeColor());
        bundle.putInt("unfinished_stroke_color", this.getUnfinishedStrokeColor());
        return bundle;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            final Bundle bundle = (Bundle) state;
            // Width and colors are assigned directly and the Paint is rebuilt once below. Max is
            // restored before progress so the wrap uses the saved max.
            this.strokeWidth = bundle.getFloat("stroke_width");
            this.setMax(bundle.getInt("max"));
            this.setProgress(bundle.getInt("progress"));
            this.setCurrentPoints(bundle.getInt("currentPoints"));
            this.setNextPoints(bundle.getInt("nextPoints"));
            this.finishedStrokeColor = bundle.getInt("finished_stroke_color");
            this.unfinishedStrokeColor = bundle.getInt("unfinished_stroke_color");
            initPaint();
            super.onRestoreInstanceState(bundle.getParcelable("saved_instance"));
        } else {
            super.onRestoreInstanceState(state);
        }
    }
}
