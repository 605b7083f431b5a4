package com.obvador.platform.core.ui.edgetoedge

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import androidx.transition.TransitionManager

/** How a view makes room for the system bars. */
enum class EdgeToEdgeMode { Padding, Margin }

/**
 * Views of screens drawn edge to edge make room for the system bars: the status bar above, the
 * navigation bar below. The room is added to the view's own padding or margin as the window
 * reports the bars, so it follows them when they change.
 */
object EdgeToEdgeHelper {

    /** Room for the status bar above [view]. */
    @JvmStatic
    @JvmOverloads
    fun applyTopInsets(view: View, animate: Boolean = false, mode: EdgeToEdgeMode = EdgeToEdgeMode.Padding) =
        apply(view, top = true, bottom = false, animate = animate, mode = mode, onInsetsApplied = null)

    /** Room for the navigation bar below [view]. */
    @JvmStatic
    @JvmOverloads
    fun applyBottomInsets(view: View, animate: Boolean = false, mode: EdgeToEdgeMode = EdgeToEdgeMode.Padding) =
        apply(view, top = false, bottom = true, animate = animate, mode = mode, onInsetsApplied = null)

    /**
     * Room for both bars; a toolbar, which sits at the top, only for the status bar. A null mode
     * means padding.
     */
    @JvmStatic
    @JvmOverloads
    fun applyInsets(
        view: View,
        animate: Boolean = false,
        mode: EdgeToEdgeMode? = EdgeToEdgeMode.Padding,
        onInsetsApplied: ((WindowInsetsCompat) -> Unit)? = null
    ) = apply(view, top = true, bottom = view !is Toolbar, animate = animate,
        mode = mode ?: EdgeToEdgeMode.Padding, onInsetsApplied = onInsetsApplied)

    private fun apply(
        view: View,
        top: Boolean,
        bottom: Boolean,
        animate: Boolean,
        mode: EdgeToEdgeMode,
        onInsetsApplied: ((WindowInsetsCompat) -> Unit)?
    ) {
        val initialPadding = intArrayOf(view.paddingTop, view.paddingBottom)
        val params = view.layoutParams as? ViewGroup.MarginLayoutParams
        val initialMargin = intArrayOf(params?.topMargin ?: 0, params?.bottomMargin ?: 0)
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            val addTop = if (top) bars.top else 0
            val addBottom = if (bottom) bars.bottom else 0
            if (animate) (v.parent as? ViewGroup)?.let { TransitionManager.beginDelayedTransition(it) }
            when (mode) {
                EdgeToEdgeMode.Padding ->
                    v.updatePadding(top = initialPadding[0] + addTop, bottom = initialPadding[1] + addBottom)
                EdgeToEdgeMode.Margin -> if (v.layoutParams is ViewGroup.MarginLayoutParams) {
                    v.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                        topMargin = initialMargin[0] + addTop
                        bottomMargin = initialMargin[1] + addBottom
                    }
                }
            }
            onInsetsApplied?.invoke(insets)
            insets
        }
        ViewCompat.requestApplyInsets(view)
    }
}
