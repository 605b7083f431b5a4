/*
 * Shows a carousel of products recommended for a given product and routes taps to product detail
 * or to a full product list. loadRecommendations is the entry point. On its first call with a
 * non-null product id, it starts observing the view model's two LiveData streams, then asks the
 * view model to fetch. Returned ids fill the HotTopicProductDetailCarouselView and set its title,
 * view-all button and item clicks, while the result stream hides the carousel. The view model is
 * created lazily through a chain of fragment, activity and global Koin lookups.
 */
package com.obvador.app.client.view.recommendedproducts

import org.koin.androidx.viewmodel.factory.KoinViewModelFactory
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.hottopic.android.R
import com.obvador.app.client.navigation.AppNavigator
import com.obvador.app.client.view.recommendedproducts.viewmodel.HotTopicRecommendedProductsViewModel
import com.obvador.core.ui.di.KoinParameterFactory
import com.obvador.core.ui.view.BaseProductView
import com.obvador.platform.component.product.domain.model.ProductDetailIds
import com.obvador.platform.core.ui.ContextUtils
import com.obvador.platform.core.ui.TransitionNames
import com.obvador.platform.core.ui.ViewBindingFactory
import com.obvador.platform.poqresult.PoqResult
import com.obvador.platform.uicomponents.productcard.model.ProductCardModel
import com.obvador.platform.uicomponents.productcarousel.model.CarouselButtonModel
import org.koin.android.ext.android.getKoinScope
import org.koin.core.component.inject
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.Qualifier
import org.koin.java.KoinJavaComponent

internal class HotTopicRecommendedProductsView(context: Context, attrs: AttributeSet?) : BaseProductView(context, attrs) {

    /**
     * Inflated during construction, so the carousel is in the hierarchy before any data arrives.
     */
    private val binding: ViewDataBinding = ViewBindingFactory.inflate(this, R.layout.hot_topic_recommended_products)

    /**
     * First accessed in observeViewModel, so resolution runs only once a non-null product id has
     * been loaded; both qualifier and parameters are null here.
     */
    private val viewModel: HotTopicRecommendedProductsViewModel by lazy {
        resolveViewModel(context, null, null)
    }

    /**
     * Keeps repeated loadRecommendations calls from registering duplicate observers.
     */
    private var observersBound = false

    /**
     * Resolved lazily on first navigation, with this view's context as its parameter.
     */
    private val navigator: AppNavigator by inject { parametersOf(context) }

    // Resolves the view model from the hosting fragment, falling back to the activity and then to the root Koin scope.
    private fun resolveViewModel(
        context: Context,
        qualifier: Qualifier?,
        parameters: ParametersDefinition?,
    ): HotTopicRecommendedProductsViewModel =
        try {
            // If findFragment returns null, the !! throws, and that falls through to the activity
            // lookup like any other failure.
            resolveFragmentViewModel(ContextUtils.findFragment(context)!!)
        } catch (e: Exception) {
            try {
                val activity = ContextUtils.findActivity(context)
                val viewModelClass = HotTopicRecommendedProductsViewModel::class
                val viewModelStore = activity.viewModelStore
                val creationExtras = activity.defaultViewModelCreationExtras
                val viewModelParameters = KoinParameterFactory.create(activity, parameters)
                ViewModelProvider(
                    viewModelStore,
                    KoinViewModelFactory(
                        viewModelClass,
                        activity.getKoinScope(),
                        qualifier,
                        viewModelParameters,
                    ),
                    creationExtras,
                ).get(viewModelClass.java)
            } catch (e: Exception) {
                // As a last resort, this bypasses any ViewModelStore and asks the global Koin
                // container directly.
                KoinJavaComponent.getKoin().get<HotTopicRecommendedProductsViewModel>(
                    qualifier,
                    KoinParameterFactory.create(context, parameters),
                )
            }
        }

    /**
     * Mirrors the outer chain but starts from a known fragment: fragment store first, then the
     * fragment's activity, then the global container.
     */
    private fun resolveFragmentViewModel(fragment: Fragment): HotTopicRecommendedProductsViewModel =
        try {
            val viewModelClass = HotTopicRecommendedProductsViewModel::class
            val viewModelStore = fragment.viewModelStore
            val creationExtras = fragment.defaultViewModelCreationExtras
            val viewModelParameters = KoinParameterFactory.create(fragment.requireContext(), null)
            ViewModelProvider(
                viewModelStore,
                KoinViewModelFactory(
                    viewModelClass,
                    fragment.getKoinScope(),
                    null,
                    viewModelParameters,
                ),
                creationExtras,
            ).get(viewModelClass.java)
        } catch (e: Exception) {
            // If the fragment is detached, requireContext throws outside the inner try. That
            // exception escapes to resolveViewModel's outer catch, which then retries from the
            // view's own context.
            val fragmentContext = fragment.requireContext()
            try {
                val activity = ContextUtils.findActivity(fragmentContext)
                val viewModelClass = HotTopicRecommendedProductsViewModel::class
                val viewModelStore = activity.viewModelStore
                val creationExtras = activity.defaultViewModelCreationExtras
                val viewModelParameters = KoinParameterFactory.create(activity, null)
                ViewModelProvider(
                    viewModelStore,
                    KoinViewModelFactory(
                        viewModelClass,
                        activity.getKoinScope(),
                        null,
                        viewModelParameters,
                    ),
                    creationExtras,
                ).get(viewModelClass.java)
            } catch (e: Exception) {
                KoinJavaComponent.getKoin().get<HotTopicRecommendedProductsViewModel>(
                    null,
                    KoinParameterFactory.create(fragmentContext, null),
                )
            }
        }

    private fun showRecommendedProducts(recommendedProductIds: List<String>) {
        // If the layout lacks the carousel, nothing is shown and no click handler is set.
        binding.root.findViewById<HotTopicProductDetailCarouselView>(R.id.recommended_product_carousel)?.run {
            val productIds = recommendedProductIds.map {
                // Each raw id becomes an Item paired with null.
                ProductDetailIds.Item(it, null)
            }
            showProductDetails(productIds)

            val title = context.getString(R.string.title_recommended_products)

            setTitle(title)
            // The view-all button captures the same raw id list and title, so it opens exactly the
            // recommended products.
            setUpViewAllButton(this, recommendedProductIds, title)

            // A bound method reference routes every item tap to handleClick on this view.
            setOnProductItemClick(this@HotTopicRecommendedProductsView::handleClick)
        }
    }

    private fun showResultError(result: PoqResult) {
        // Any result delivered here hides the carousel; only a Failure also logs its message,
        // using an empty string when the message is null.
        if (result is PoqResult.Failure) {
            Log.e("RECOMMENDATIONS", result.message.orEmpty())
        }
        binding.root.findViewById<HotTopicProductDetailCarouselView>(R.id.recommended_product_carousel)?.apply {
            visibility = View.GONE
        }
    }

    private fun handleClick(productCard: ProductCardModel, view: View) {
        // The first image, or null when the card has none, serves both as the preview image and as
        // input for transition names. The shared-element views are the tapped card and its image
        // view, which is null when the card has no view with that id.
        navigator.openProductDetail(
            0,
            productCard.productId,
            productCard.productName,
            "recommendedProducts",
            productCard.images.firstOrNull(),
            *TransitionNames.products(
                view.context,
                productCard.images.firstOrNull(),
                view,
                view.findViewById<View>(R.id.product_card_image),
            ).toTypedArray(),
        )
    }

    private fun setUpViewAllButton(
        carouselView: HotTopicProductDetailCarouselView,
        productIds: List<String>,
        title: String,
    ) {
        // The button label comes from a string resource, and its click closes over the carousel,
        // ids and title passed in.
        val viewAllButton = carouselView.context.getString(R.string.recently_viewed_view_all).let { buttonName ->
            CarouselButtonModel(
                text = buttonName,
                onClick = {
                    openAllProducts(carouselView, productIds, title)
                },
            )
        }

        carouselView.setUpButton(viewAllButton)
    }

    private fun openAllProducts(carouselView: HotTopicProductDetailCarouselView, productIds: List<String>, title: String) {
        navigator.openProductList(carouselView.context, productIds, title)
    }

    private fun observeViewModel() {
        // Both observers are tied to the lifecycle owner found from the context, so they stop
        // receiving updates once that owner is destroyed.
        viewModel.recommendedProductIds.observe(ContextUtils.findLifecycleOwner(context), ::showRecommendedProducts)
        viewModel.recommendationResult.observe(ContextUtils.findLifecycleOwner(context), ::showResultError)
    }

    fun loadRecommendations(shouldGetRecommendations: Boolean, currentProductId: String?) {
        // A null product id does nothing: no observers are added, no fetch runs, and the view
        // model stays unresolved.
        if (currentProductId != null) {
            if (!observersBound) {
                observeViewModel()
                observersBound = true
            }
            // The fetch runs on every call with a non-null id, and shouldGetRecommendations is
            // forwarded unchanged for the view model to act on.
            viewModel.fetchRecommendations(shouldGetRecommendations, currentProductId)
        }
    }

    companion object
}
