/*
 * Shows a product carousel that removes every sponsored card before the list reaches the inherited
 * carousel setup.
 */
package com.obvador.app.client.uicomponents.productcarousel.ui

import android.content.Context
import android.util.AttributeSet
import com.obvador.platform.model.Type
import com.obvador.platform.uicomponents.productcard.model.ProductCardModel
import com.obvador.platform.uicomponents.productcarousel.ui.PoqProductCarouselView

class HotTopicProductCarouselView
@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : PoqProductCarouselView(context, attrs) {

    override fun setUp(productCardList: List<ProductCardModel>) {
        // The filter keeps the remaining cards in their order, so an empty or all-sponsored list
        // reaches the parent as an empty list.
        super.setUp(productCardList.filter { it.type !is Type.Sponsored })
    }
}
