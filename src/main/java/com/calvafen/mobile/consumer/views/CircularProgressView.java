/*
 * Replaces the parent's drawing with an arc gauge sized to the view's shorter side, using the
 * stroke width, colours, progress and max from LinearProgressView's getters. The setters store
 * text, colours and typeface and invalidate, so the next onDraw uses them.
 */
package com.calvafen.mobile.consumer.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;

/**
 * Round counterpart of {@link LinearProgressView}: the unfinished track is a 270 degree arc open at
 * the bottom, the finished part is drawn over it as a share of max. The current points sit in the
 * middle with the two next-reward lines below them.
 */
public class CircularProgressView extends LinearProgressView {
    /**
     * Starting at 135 degrees (lower left, since Android angles run clockwise from three o'clock)
     * and sweeping 270 ends at 45 degrees, leaving the 90-degree gap at the bottom.
     */
    private static final float ARC_ANGLE = 270f;
    private static final float START_ANGLE = 135f;
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    private String nextRewardText = "";
    private String nextRewardTextTwo = "";

    public CircularProgressView(Context context) {
        this(context, null);
    }

    public CircularProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setTextAlign(Paint.Align.CENTER);
        progressTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setNextRewardText(String nextRewardText) {
        this.nextRewardText = nextRewardText == null ? "" : nextRewardText;
        invalidate();
    }

    public void setNextRewardTextTwo(String nextRewardTextTwo) {
        this.nextRewardTextTwo = nextRewardTextTwo == null ? "" : nextRewardTextTwo;
        invalidate();
    }

    /** Colour of the current points in the middle. */
    public void setTextColor(int color) {
        textPaint.setColor(color);
        invalidate();
    }

    /** Colour of the next-reward lines. */
    public void setProgressTextColor(int color) {
        progressTextPaint.setColor(color);
        invalidate();
    }

    public void setTextTypeFace(Typeface typeface) {
        textPaint.setTypeface(typeface);
        progressTextPaint.setTypeface(typeface);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = getStrokeWidth();
        float size = Math.min(getWidth(), getHeight());
        // Insetting by half the stroke keeps the whole stroke inside the square; e.g. width 300,
        // height 200 and stroke 20 give size 200 and bounds from 60,10 to 240,190.
        float left = (getWidth() - size) / 2f + stroke / 2f;
        float top = (getHeight() - size) / 2f + stroke / 2f;
        arcBounds.set(left, top, left + size - stroke, top + size - stroke);

        arcPaint.setStrokeWidth(stroke);
        arcPaint.setColor(getUnfinishedStrokeColor());
        canvas.drawArc(arcBounds, START_ANGLE, ARC_ANGLE, false, arcPaint);
        // Progress is clamped to 0..max, so the sweep never passes the track; e.g. 50 of 200
        // sweeps 270*50/200 = 67.5 degrees. A max of 0 clamps progress to 0, so the division is
        // skipped.
        int progress = Math.max(0, Math.min(getProgress(), getMax()));
        if (progress > 0) {
            arcPaint.setColor(getFinishedStrokeColor());
            canvas.drawArc(arcBounds, START_ANGLE, ARC_ANGLE * progress / getMax(), false, arcPaint);
        }

        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        // Text sizes follow the gauge: with size 200, points are 40 px and the reward lines about
        // 14.3 px.
        textPaint.setTextSize(size / 5f);
        progressTextPaint.setTextSize(size / 14f);
        // centerY is the text baseline, so the points sit just above the centre, and the two lines
        // go size/8 and size/8 + size/12 below it.
        canvas.drawText(String.valueOf(getCurrentPoints()), centerX, centerY, textPaint);
        canvas.drawText(nextRewardText, centerX, centerY + size / 8f, progressTextPaint);
        canvas.drawText(nextRewardTextTwo, centerX, centerY + size / 8f + size / 12f, progressTextPaint);
    }
}
