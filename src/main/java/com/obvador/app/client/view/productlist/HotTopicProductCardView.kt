/*
 * Product card view that also passes its rating to the card's view model each time the card is set
 * up.
 */
package com.obvador.app.client.view.productlist

import android.content.Context
import android.util.AttributeSet
import com.hottopic.android.R
import com.obvador.platform.uicomponents.productcard.model.ProductCardModel
import com.obvador.platform.uicomponents.productcard.ui.PoqProductCardView

class HotTopicProductCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.CustomProductCardStyleStyle,
) : PoqProductCardView(context, attrs, defStyleAttr) {

    var rating = 0F

    /**
     * Assign rating before calling setUp, because it is read here. The cast throws if the
     * inherited view model is not a CustomProductCardViewModel.
     */
    override fun setUp(productCard: ProductCardModel) {
        super.setUp(productCard)
        (productCardViewModel as CustomProductCardViewModel).updateRating(rating)
    }
}
