package com.obvador.app.client.view.urlproductcarousel.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.databinding.ViewDataBinding
import carousel.ProductCarouselButton
import com.hottopic.android.R
import com.obvador.platform.uicomponents.productcard.model.ProductCard
import com.obvador.platform.uicomponents.productcarousel.ui.ProductCarouselView
import com.obvador.platform.view.urlproductcarousel.ui.UrlProductCarouselView
import extensions.BindingInflater
import extensions.SharedElements
import extensions.ThemeProvider
import extensions.ViewModelBinder
import livedata.LiveDataObserver
import model.UrlProductCarousel
import navigation.Navigator
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import viewmodel.UrlProductCarouselViewModel

class HotTopicUrlProductCarouselView(context: Context, attrs: AttributeSet?) :
    UrlProductCarouselView(context, attrs) {

    protected val binding = BindingInflater.inflate<ViewDataBinding>(
        this, R.layout.urlProductCarouselLayout
    )

    /**
     * This depends on binding being initialized above, because the carousel is found inside the
     * inflated layout.
     */
    private val productCarousel =
        binding.root.findViewById<ProductCarouselView>(R.id.url_product_carousel_recycler_view)

    /**
     * Resolved through Koin on first use, with this view's context as the parameter.
     */
    private val navigator: Navigator by inject { parametersOf(context) }

    protected val urlProductCarouselViewModel: UrlProductCarouselViewModel by inject { parametersOf(context) }

    /**
     * Passes the tapped card and its image view as shared elements, so the detail screen can
     * animate from them.
     */
    private fun handleClick(productCard: ProductCard, view: View) {
        navigator.openProductDetail(
            context,
            productCard.productId,
            productCard.title,
            productCard.imageUrl,
            SharedElements.create(
                view.context,
                productCard.imageUrl,
                view,
                view.findViewById(R.id.product_card_image)
            ).toTypedArray()
        )
    }

    private fun initCarousel() {
        binding.apply {
            // Binds the view model to binding variable 20 and applies pending bindings
            // immediately.
            ViewModelBinder.bind(this, 20, urlProductCarouselViewModel)
            executePendingBindings()
            v0(ThemeProvider.provide(context))
        }
    }

    private fun setupProductCarouselView(urlProductCarousel: UrlProductCarousel) {
        // Every emission of product cards replaces the carousel's contents.
        LiveDataObserver.observe(urlProductCarouselViewModel.productCards, context) { productCardList ->
            productCarousel.setUp(productCardList)
        }

        productCarousel.setUpTitle(urlProductCarousel.title)
        productCarousel.setUpButton(
            ProductCarouselButton(
                context.getString(
                    R.string.product_url_carousel_view_all
                )
            ) {
                // The view-all button opens the carousel's own URL, not a product.
                navigator.openUrl(context, urlProductCarousel.url)
            }
        )
    }

    override fun setUp(urlProductCarousel: UrlProductCarousel) {
        initCarousel()
        setupProductCarouselView(urlProductCarousel)
        productCarousel.setOnProductClickListener(::handleClick)
        // Loading comes last, after the observer and click listener are attached, so the first
        // product list reaches the carousel.
        urlProductCarouselViewModel.loadProducts(urlProductCarousel)
    }
}
