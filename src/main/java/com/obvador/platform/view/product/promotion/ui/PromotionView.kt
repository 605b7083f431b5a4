/*
 * Base view for one promotion message. A subclass displays the text passed to setUp and can
 * resolve dependencies through Koin.
 */
package com.obvador.platform.view.product.promotion.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import org.koin.core.component.KoinComponent

/** One promotion message of a product. */
abstract class PromotionView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs), KoinComponent {

    abstract fun setUp(promotion: String)
}
