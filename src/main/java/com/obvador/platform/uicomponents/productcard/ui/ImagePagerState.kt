/*
 * Provides pager state whose page count is the number of images the product card held when this
 * state was created.
 */
package com.obvador.platform.uicomponents.productcard.ui

import androidx.compose.foundation.pager.PagerState
import com.obvador.platform.uicomponents.productcard.model.ProductCardModel

class ImagePagerState(productCard: ProductCardModel) : PagerState() {

    private val imageCount: Int = productCard.images.size

    override val pageCount: Int
        get() = imageCount
}
