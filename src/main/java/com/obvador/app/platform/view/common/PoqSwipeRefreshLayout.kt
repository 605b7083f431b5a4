/*
 * Swipe-to-refresh layout that applies four configured colour resources to its progress spinner at
 * construction. The spinner cycles through them in this order, so every instance shares one
 * scheme.
 */
package com.obvador.app.platform.view.common

import android.content.Context
import android.util.AttributeSet
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.obvador.core.presentation.SwipeColorResources

class PoqSwipeRefreshLayout(context: Context, attrs: AttributeSet?) : SwipeRefreshLayout(context, attrs) {

    init {
        setColorSchemeResources(
            SwipeColorResources.swipeRefreshPrimary,
            SwipeColorResources.swipeRefreshSecondary,
            SwipeColorResources.swipeRefreshTertiary,
            SwipeColorResources.swipeRefreshQuaternary
        )
    }
}
