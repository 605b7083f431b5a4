/*
 * Supplies a recommended-products card that inflates its own layout from the PoqProductCard
 * styleable and draws its image area with Compose. Construction runs applyAttributes from init,
 * which picks a layout and assigns binding. setUp later binds the model, renders images into the
 * ComposeView found by id, and flushes pending bindings. The image area shows a blank spacer sized
 * by the configured ratio for no images, a single image for one, and a swipeable carousel for
 * several.
 */
package com.obvador.app.client.view.recommendedproducts

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import com.hottopic.android.R
import com.obvador.platform.core.ui.ViewBindingFactory
import com.obvador.platform.core.ui.compose.PoqTheme
import com.obvador.platform.core.ui.compose.image.ProductImage
import com.obvador.platform.core.ui.compose.image.ProductImageCarousel
import com.obvador.platform.settings.SettingsProvider
import com.obvador.platform.uicomponents.productcard.model.ProductCardModel
import com.obvador.platform.uicomponents.productcard.ui.PoqProductCardView

internal class HotTopicRecommendedProductCardView(context: Context, attributeSet: AttributeSet?) :
    PoqProductCardView(context, attributeSet, R.attr.CustomProductCardStyleStyle) {
    init {
        // binding is assigned here during construction, so setUp can rely on it later.
        applyAttributes(attributeSet)
    }

    private fun applyAttributes(attrs: AttributeSet?) {
        // Passing 0 for both default style arguments means no default style attribute or style
        // resource supplies values.
        val typedArray = context.obtainStyledAttributes(attrs, com.obvador.app.client.R.styleable.PoqProductCard, 0, 0)

        // A layout attribute of 0 selects the vertical card layout
        val layout =
            if (typedArray.getInteger(com.obvador.app.client.R.styleable.PoqProductCard_layout, 0) == 0) {
                R.layout.hot_topic_recommended_product_card_view
            } else {
                // Any non-zero value, not only 1, selects the horizontal layout.
                R.layout.productCardViewLayout_horizontal
            }

        binding = ViewBindingFactory.inflate(this, layout)
        // Recycled only after the layout value has been read; the typed array must not be used
        // after this.
        typedArray.recycle()
    }

    /**
     * This is looked up on every access rather than cached, so it follows whichever layout was
     * inflated. It is null when that layout has no ComposeView with this id, and then no image
     * content is set.
     */
    private val productImageCompose: ComposeView?
        get() {
            return findViewById<View>(R.id.product_card_image) as? ComposeView
        }

    override fun setProductImageCompose(productCard: ProductCardModel) {
        productImageCompose?.setContent {
            PoqTheme {
                when {
                    productCard.images.isEmpty() -> {
                        // The aspect ratio is width over height. If ratio() returns 1.5, the
                        // spacer gets 1/1.5 ≈ 0.667, so its height is 1.5 times its width, and
                        // imageless cards keep the same height.
                        Spacer(
                            modifier = Modifier
                                .aspectRatio(1 / SettingsProvider.config.invoke().ratio()),
                        )
                    }

                    productCard.images.size == 1 -> {
                        ProductImage(
                            imageUrl = productCard.images[0],
                        )
                    }

                    else -> {
                        // The page count comes from a lambda over the image list, so three images
                        // give three pages.
                        val pagerState = rememberPagerState(
                            pageCount = {
                                productCard.images.size
                            },
                        )
                        ProductImageCarousel(
                            pagerState = pagerState,
                            imageUrls = productCard.images,
                        ) {
                            // A tap on the carousel is forwarded as a click on this card, so the
                            // card's own click handling also covers image taps.
                            performClick()
                        }
                    }
                }
            }
        }
    }

    override fun setUp(productCard: ProductCardModel) {
        productCardViewModel.bind(productCard)
        // The view model is bound first; the image content is rendered from the same card model.
        setProductImageCompose(productCard)
        invalidate()
        requestLayout()
        // This forces data-binding expressions to apply now rather than on the next frame, so
        // bound views match the model as soon as setUp returns.
        binding.executePendingBindings()
    }
}
