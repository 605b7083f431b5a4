/*
 * Shows a titled product carousel whose products are loaded from a URL. setUp binds the injected
 * view model to the inflated layout, observes its product card list to fill the carousel, and
 * wires the title and a view-all button that opens the full list. It also routes card taps to
 * product detail, and only then asks the view model to load. Navigation and loading both go
 * through Koin-injected objects that are built with this view's context.
 */
package com.obvador.app.client.view.urlproductcarousel.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.hottopic.android.R
import com.obvador.platform.core.navigation.ProductDetailArgs
import com.obvador.platform.core.navigation.ProductListArgs
import com.obvador.platform.core.ui.BindingUtils
import com.obvador.platform.core.ui.ContextUtils
import com.obvador.platform.core.ui.TransitionNames
import com.obvador.platform.core.ui.ViewBindingFactory
import com.obvador.platform.core.ui.livedata.LiveDataObserver
import com.obvador.platform.uicomponents.productcard.model.ProductCardModel
import com.obvador.platform.uicomponents.productcarousel.model.CarouselButtonModel
import com.obvador.platform.uicomponents.productcarousel.ui.ProductCarouselView
import com.obvador.platform.view.urlproductcarousel.UrlProductCarouselBindingIds
import com.obvador.platform.view.urlproductcarousel.model.UrlProductCarouselModel
import com.obvador.platform.view.urlproductcarousel.navigator.UrlProductCarouselNavigator
import com.obvador.platform.view.urlproductcarousel.ui.UrlProductCarouselBaseView
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import com.obvador.platform.view.urlproductcarousel.viewmodel.UrlProductCarouselViewModel

class HotTopicUrlProductCarouselView(context: Context, attrs: AttributeSet?) :
    UrlProductCarouselBaseView(context, attrs) {

    /**
     * Inflated during construction, so the layout exists before any setUp call.
     */
    protected val binding = ViewBindingFactory.inflate(
        this, R.layout.urlProductCarouselLayout
    )

    /**
     * The !! throws at construction if the inflated layout has no view with this id.
     */
    private val productCarousel =
        binding.root.findViewById<ProductCarouselView>(R.id.url_product_carousel_recycler_view)!!

    /**
     * Koin resolves this lazily on first use and passes the view's context as the parameter.
     */
    private val navigator: UrlProductCarouselNavigator by inject { parametersOf(context) }

    protected val urlProductCarouselViewModel: UrlProductCarouselViewModel by inject { parametersOf(context) }

    private fun handleClick(productCard: ProductCardModel, view: View) {
        // Null when the card has no images. The same URL goes into both the detail args and the
        // shared-element transition names built from the tapped view and its image.
        val imageUrl = productCard.images.firstOrNull()
        navigator.navigateToProductDetail(
            context,
            ProductDetailArgs.create(productCard.productId, source = "urlProductCarousel", url = imageUrl),
            *TransitionNames.products(
                view.context,
                imageUrl,
                view,
                view.findViewById(R.id.product_card_image)
            ).toTypedArray()
        )
    }

    private fun initCarousel() {
        binding.apply {
            // Binds the view model to its binding variable and applies pending bindings
            // immediately.
            BindingUtils.bind(this, UrlProductCarouselBindingIds.UPC_URL_PRODUCT_CAROUSEL_VIEW_MODEL_VARIABLE, urlProductCarouselViewModel)
            executePendingBindings()
            // Layout bindings that read LiveData update only once a lifecycle owner is set.
            lifecycleOwner = ContextUtils.findLifecycleOwner(context)
        }
    }

    private fun setupProductCarouselView(urlProductCarousel: UrlProductCarouselModel) {
        // Each new card list the view model emits replaces the carousel's contents.
        LiveDataObserver.observe(urlProductCarouselViewModel.productCards, context) { productCardList ->
            productCarousel.setUp(productCardList)
        }

        productCarousel.setUpTitle(urlProductCarousel.title)
        productCarousel.setUpButton(
            CarouselButtonModel(
                context.getString(
                    R.string.product_url_carousel_view_all
                )
            ) {
                // The full list reuses the carousel's URL and title, with an empty title
                // substituted when none is set.
                navigator.navigateToProductList(context, ProductListArgs.UrlArgs(urlProductCarousel.url, urlProductCarousel.title.orEmpty()))
            }
        )
    }

    override fun setUp(urlProductCarousel: UrlProductCarouselModel) {
        initCarousel()
        setupProductCarouselView(urlProductCarousel)
        // Taps pass the tapped card and its view to handleClick.
        productCarousel.setOnItemClickListener(::handleClick)
        // Loading starts last, so the binding and the card-list observer are already in place when
        // the first results arrive.
        urlProductCarouselViewModel.loadProducts(urlProductCarousel)
    }
}
