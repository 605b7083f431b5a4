package com.obvador.platform.uicomponents.productcard.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.obvador.platform.uicomponents.productcard.model.ProductCardModel
import org.koin.core.component.KoinComponent

/** A view that shows one product card; [getImageIndex] is the image currently shown. */
abstract class BaseProductCardView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    FrameLayout(context, attrs, defStyleAttr), KoinComponent {

    abstract fun setUp(productCard: ProductCardModel)

    abstract fun getImageIndex(): Int
}

/** The card layouts, by the PoqProductCard `layout` attribute's value (its ordinal). */
enum class ProductCardLayout { Vertical, Horizontal }
