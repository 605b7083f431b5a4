/*
 * Contract for carousel views. A subclass supplies the RecyclerView and shows the cards, title,
 * carousel id and button that callers pass through the setters. As a DefaultLifecycleObserver, an
 * instance can be added to a lifecycle owner and receive its callbacks.
 */
package com.obvador.platform.uicomponents.productcarousel.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.recyclerview.widget.RecyclerView
import com.obvador.platform.uicomponents.productcard.model.ProductCardModel
import com.obvador.platform.uicomponents.productcarousel.model.CarouselButtonModel
import org.koin.core.component.KoinComponent

/** A titled, horizontally scrolling row of product cards with an optional button. */
abstract class ProductCarouselView(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs), DefaultLifecycleObserver, KoinComponent {

    /**
     * Nullable, so callers must handle a carousel that exposes no list.
     */
    abstract val recyclerView: RecyclerView?

    abstract fun setOnItemClickListener(productCarouselItemClick: ((product: ProductCardModel, imageView: View) -> Unit)?)

    /**
     * Receives the full card list to show.
     */
    abstract fun setUp(productCardList: List<ProductCardModel>)

    /**
     * The model carries both the button's text and its click action.
     */
    abstract fun setUpButton(productCarouselButtonConfig: CarouselButtonModel?)

    abstract fun setUpCarouselId(carouselId: String?)

    abstract fun setUpTitle(carouselTitle: String?)
}
