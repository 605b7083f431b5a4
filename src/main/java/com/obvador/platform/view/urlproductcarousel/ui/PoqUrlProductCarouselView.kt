/*
 * Shows a titled product carousel filled from a URL. At construction it inflates the binding,
 * binds the view model and observes its product cards, passing each emitted list to the inner
 * ProductCarouselView. setUp then sets the carousel id, title and see-more button and asks the
 * view model to load products, which arrive later through that observer. A product click opens
 * product detail with shared-element transitions, and the button opens a product list for the same
 * URL. Koin gives the view model the view's context and gives the navigator the enclosing
 * activity.
 */
package com.obvador.platform.view.urlproductcarousel.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.databinding.ViewDataBinding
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
import com.obvador.platform.view.urlproductcarousel.UrlProductCarouselResourceIds
import com.obvador.platform.view.urlproductcarousel.UrlProductCarouselStrings
import com.obvador.platform.view.urlproductcarousel.UrlProductCarouselViewIds
import com.obvador.platform.view.urlproductcarousel.model.UrlProductCarouselModel
import com.obvador.platform.view.urlproductcarousel.navigator.UrlProductCarouselNavigator
import com.obvador.platform.view.urlproductcarousel.viewmodel.UrlProductCarouselViewModel
import org.koin.core.component.inject
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

/**
 * A carousel of products based on an url.
 */
open class PoqUrlProductCarouselView(
    context: Context,
    attrs: AttributeSet?
) : UrlProductCarouselBaseView(context, attrs) {

    /**
     * Injected lazily; it is first read by setUpBinding during init.
     */
    protected val urlProductCarouselViewModel: UrlProductCarouselViewModel by inject { createViewParameters(this) }
    protected val binding: ViewDataBinding
    private val carousel: ProductCarouselView
    /**
     * Resolved on first navigation, with the activity found from the view's context.
     */
    private val navigatorLazy by inject<UrlProductCarouselNavigator> { createKoinParameters(this) }
    private val navigator get() = navigatorLazy

    init {
        binding = ViewBindingFactory.inflate(this, UrlProductCarouselResourceIds.URL_PRODUCT_CAROUSEL_VIEW_LAYOUT)
        // The layout must contain the carousel id, or the !! throws.
        carousel = binding.root.findViewById<ProductCarouselView>(UrlProductCarouselViewIds.URL_PRODUCT_CAROUSEL_VIEW_PRODUCT_CAROUSEL)!!
        setUpBinding()
        // Runs after carousel is assigned, because the callback writes to it.
        LiveDataObserver.observe(urlProductCarouselViewModel.productCards, context) { list -> carousel.setUp(list) }
        carousel.setOnItemClickListener { productCard, productImage -> onProductClick(this, productCard, productImage) }
    }

    override fun setUp(urlProductCarousel: UrlProductCarouselModel) {
        setupProductCarouselView(urlProductCarousel)
        // Loading starts after the carousel is configured; the results reach it through the
        // observer registered in init.
        urlProductCarouselViewModel.loadProducts(urlProductCarousel)
    }

    private fun setUpBinding() {
        BindingUtils.bind(binding, UrlProductCarouselBindingIds.UPC_URL_PRODUCT_CAROUSEL_VIEW_MODEL_VARIABLE, urlProductCarouselViewModel)
        // Applies the bound view model at once; the lifecycle owner is then set so the layout's
        // LiveData bindings keep updating.
        binding.executePendingBindings()
        binding.lifecycleOwner = ContextUtils.findLifecycleOwner(context)
    }

    private fun setupProductCarouselView(urlProductCarousel: UrlProductCarouselModel) {
        carousel.setUpCarouselId(urlProductCarousel.id)
        carousel.setUpTitle(urlProductCarousel.title)

        val buttonText = context.getString(UrlProductCarouselStrings.URL_PRODUCT_CAROUSEL_SEE_MORE)
        // The button's click opens the product list for this carousel's URL and title.
        carousel.setUpButton(
            CarouselButtonModel(buttonText) { navigateToProductList(this, urlProductCarousel) }
        )
    }

    private fun handleProductClick(productCard: ProductCardModel, view: View) {
        // Passed as the source of the detail arguments.
        val analyticsProductSource = "bannerProductCarousel"
        // Takes the listing id, or an empty string when the card has none. The same value feeds
        // both the args and the shared-element names.
        val productListId = productCard.listingId.orEmpty()
        // The remaining arguments keep their defaults
        val args = ProductDetailArgs.create(
            productCard.productId,
            listingId = productListId.ifEmpty { null },
            source = analyticsProductSource
        )

        val context = view.context
        // The clicked card and its product image supply the transition names, which are spread as
        // vararg shared elements. For example, a card with no listing id gives productListId "",
        // args with listingId null, and names built from "".
        navigator.navigateToProductDetail(
            getContext(),
            args,
            *TransitionNames.products(context, productListId, view, view.findViewById(UrlProductCarouselViewIds.URL_PRODUCT_CAROUSEL_PRODUCT_IMAGE))
                .toTypedArray()
        )
    }

    companion object {

        private fun navigateToProductList(view: PoqUrlProductCarouselView, urlProductCarousel: UrlProductCarouselModel) {
            // A missing title becomes an empty string in the list arguments.
            val title = urlProductCarousel.title ?: ""
            view.navigator.navigateToProductList(view.context,
                ProductListArgs.UrlArgs(urlProductCarousel.url, title))
        }

        private fun createKoinParameters(view: PoqUrlProductCarouselView): ParametersHolder {
            return parametersOf(ContextUtils.findActivity(view.context))
        }

        private fun createViewParameters(view: PoqUrlProductCarouselView): ParametersHolder {
            return parametersOf(view.context)
        }

        @JvmStatic
        fun onProductClick(view: PoqUrlProductCarouselView, productCard: ProductCardModel, productImage: View) {
            view.handleProductClick(productCard, productImage)
        }
    }
}
