/*
 * Extends the platform product detail carousel so that, after it shows products, it also hides
 * itself whenever a RecommendedCarouselViewModel emits a hide event.
 */
package com.obvador.app.client.view.recommendedproducts

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.obvador.app.client.view.recommendedproducts.viewmodel.RecommendedCarouselViewModel
import com.obvador.platform.component.product.domain.model.ProductDetailIds
import com.obvador.platform.core.ui.livedata.observe
import com.obvador.platform.view.productdetailcarousel.ui.PoqProductDetailCarouselView

internal class HotTopicProductDetailCarouselView(context: Context, attrs: AttributeSet?) : PoqProductDetailCarouselView(context, attrs) {

    override fun showProductDetails(productDetailIdsList: List<ProductDetailIds>, showErrorScreen: Boolean) {
        // The base display runs first; the hide observer is attached only afterwards, and the safe
        // cast skips it when the view model is another type.
        super.showProductDetails(productDetailIdsList, showErrorScreen)

        (productDetailCarouselViewModel as? RecommendedCarouselViewModel)?.hideEvents()?.observe(context) {
            visibility = View.GONE
        }
    }
}
