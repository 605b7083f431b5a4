/*
 * Registers the gallery's view models and its two page adapters with Koin, each adapter picked by
 * its qualifier name. The parameters that callers pass decide what a tap and the first loaded
 * image do.
 */
package com.obvador.platform.view.product.gallery.di

import androidx.fragment.app.FragmentActivity
import com.obvador.platform.view.product.detail.ProductDetailIds
import com.obvador.platform.view.product.detail.ProductDetailViewIds
import com.obvador.platform.view.product.info.poqdefault.ui.NonSharedElementTransitionViews
import com.obvador.platform.view.product.gallery.base.ui.GalleryPageAdapter
import com.obvador.platform.view.product.gallery.base.viewmodel.GalleryViewModel
import com.obvador.platform.view.product.gallery.fullscreengallery.ui.FullScreenGalleryParams
import com.obvador.platform.view.product.gallery.fullscreengallery.viewmodel.FullScreenGalleryViewModel
import com.obvador.platform.view.product.gallery.productgallery.ui.ProductGalleryFallbackParams
import com.obvador.platform.view.product.gallery.productgallery.ui.ProductGalleryParams
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * The product galleries: the gallery kept by the activity, the product gallery's pages (a tap opens
 * the full-screen gallery at that image) and the full-screen gallery's zoomable pages; the product info's row
 * under the gallery fades in after the shared image.
 */
val galleryModule = module {
    viewModel { GalleryViewModel() }
    factory(named("GalleryPageAdapterName")) { params ->
        val galleryParams = params.get<ProductGalleryParams>()
        // The optional second parameter is the first-image callback. A missing value, or one that
        // is not a no-argument function, becomes null, so the adapter calls nothing.
        val onFirstImageShown = params.values.getOrNull(1) as? () -> Unit
        GalleryPageAdapter(
            ProductDetailIds.imageGalleryView,
            { image, galleryImage ->
                if (galleryParams !is ProductGalleryFallbackParams) {
                    // With fallback params (a gallery outside an activity), taps do nothing.
                    // Otherwise the tapped view and the image url open the full-screen gallery.
                    galleryParams.galleryView.openFullScreenGallery(image, galleryImage.url)
                }
            },
            onFirstImageShown,
        )
    }
    factory(named("GalleryPageAdapterFullScreenName")) { params ->
        val galleryParams = params.values.firstOrNull() as? FullScreenGalleryParams
        // Without FullScreenGalleryParams the callback is null, so the pages never start a
        // postponed transition. With them, the first image that loads or fails starts it.
        GalleryPageAdapter(ProductDetailIds.imageGalleryFullScreenView, null, galleryParams?.let { it::startPostponedEnterTransition })
    }
    factory { params -> FullScreenGalleryViewModel(params.get<FragmentActivity>()) }
    factory { NonSharedElementTransitionViews(listOf(ProductDetailViewIds.productInfoTitle)) }
}
