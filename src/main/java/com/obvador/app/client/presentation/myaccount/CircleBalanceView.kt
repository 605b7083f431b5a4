/*
 * Draws a circular balance ring: a full background circle with a rounded progress arc on top of
 * it, starting at the top and running clockwise. onSizeChanged fixes a square box for the arcs,
 * and onDraw paints both arcs into it. setProgress animates the stored sweep angle toward a new
 * value, and each animation frame stores the angle and invalidates so onDraw repaints.
 */
package com.obvador.app.client.presentation.myaccount

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.core.content.ContextCompat
import com.hottopic.android.R
import kotlin.math.min

class CircleBalanceView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    /**
     * Current sweep in degrees, not a percentage. It is both the drawn progress arc and the
     * starting point of the next animation.
     */
    private var progress: Float = 0F

    /**
     * Both widths come from scaledDensity, so they grow with the font-scale setting as well as
     * with screen density.
     */
    private val backgroundStrokeWidth = resources.displayMetrics.scaledDensity * 7
    private val progressStrokeWidth = resources.displayMetrics.scaledDensity * 10
    private var size = 0F
    private val arcBounds = RectF()
    /**
     * Canvas angles run clockwise from the 3 o'clock position, so -90 degrees starts the arc at
     * the top.
     */
    private val startAngle = -90F
    private val maxAngle = 360F
    private val maxProgress = 100
    private var animationDuration = 600L

    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = ContextCompat.getColor(context, R.color.loyalty_points_balance_progress)
        strokeWidth = progressStrokeWidth
        strokeCap = Paint.Cap.ROUND
    }
    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = ContextCompat.getColor(context, R.color.my_account_circle_balance_background)
        strokeWidth = backgroundStrokeWidth
    }

    override fun onDraw(canvas: Canvas) {
        drawArc(maxAngle, canvas, backgroundPaint)
        drawArc(progress, canvas, progressPaint)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // Uses the shorter side so the circle fits: a 300x200 view gets a 200x200 box at its
        // top-left.
        size = min(w, h).toFloat()
        updateArcBounds()
    }

    private fun updateArcBounds() {
        with(arcBounds) {
            // The box is inset by the background stroke width on every side because strokes are
            // centred on the path, and half of each stroke would otherwise fall outside the view.
            val strokeWidth = backgroundPaint.strokeWidth
            set(strokeWidth, strokeWidth, size - strokeWidth, size - strokeWidth)
        }
    }

    /**
     * Maps 0–100 to degrees, for example 360 / 100 * 25 = 90, a quarter circle.
     */
    private fun progressToAngle(progress: Float) =
        maxAngle / maxProgress * progress

    private fun drawArc(sweep: Float, canvas: Canvas, paint: Paint) {
        canvas.drawArc(arcBounds, startAngle, sweep, false, paint)
    }

    fun setProgress(newProgress: Int) {
        // Starts from the current angle, so a call made mid-animation continues from wherever the
        // arc was last drawn.
        ValueAnimator.ofFloat(
            progress, progressToAngle(newProgress.toFloat())
        ).apply {
            interpolator = DecelerateInterpolator()
            duration = animationDuration
            addUpdateListener { animator ->
                updateProgress(this@CircleBalanceView, animator)
            }
        }.start()
    }

    companion object {

        private fun updateProgress(view: CircleBalanceView, animator: ValueAnimator) {
            // The animated value is already in degrees, so it is stored as-is.
            view.progress = animator.animatedValue as Float
            view.invalidate()
        }
    }
}
