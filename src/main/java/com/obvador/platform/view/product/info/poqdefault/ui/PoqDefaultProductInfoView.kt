package com.obvador.platform.view.product.info.poqdefault.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import org.koin.core.component.KoinComponent

/** The top of the product detail: the product's gallery, its title and the button to its video. */
abstract class PoqDefaultProductInfoView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs), KoinComponent {

    /**
     * Sets the section up once, under the screen's [toolbar] and in its [scrollView];
     * [sharedElementTransitionName] is the image the product was opened from, if any.
     */
    abstract fun setupProductInfo(toolbar: Toolbar, scrollView: NestedScrollView, sharedElementTransitionName: String?)

    /** Keeps the section within the height of [parent]. */
    abstract fun setParentHeight(parent: View)
}
