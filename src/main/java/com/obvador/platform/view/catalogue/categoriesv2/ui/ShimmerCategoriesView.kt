/*
 * Shows a placeholder categories layout by inflating it into this frame container as soon as the
 * view is constructed.
 */
package com.obvador.platform.view.catalogue.categoriesv2.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.obvador.platform.core.ui.ViewBindingFactory
import com.obvador.platform.view.catalogue.categoriesv2.R

open class ShimmerCategoriesView(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs) {

    init {
        // Inflates the layout that ViewBindingFactory resolves for the shimmer resource and
        // attaches it to this FrameLayout as a child.
        View.inflate(context, ViewBindingFactory.resolveLayout(resources, R.layout.view_shimmer_categories), this)
    }
}
