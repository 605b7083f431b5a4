/*
 * Shows recently viewed products as a carousel inside a custom view, backed by a shared
 * coordinator view model and a navigator. The view model is created lazily from the nearest
 * ViewModelStore or Koin scope that works. Its products stream is observed from construction, so
 * each new list scrolls the carousel back to the start. The first load call wires the data
 * binding, item clicks and the view-all button, and every load call then asks the view model for
 * products. Clicks go through the navigator to a product's detail or to the full recently viewed
 * screen.
 */
package com.obvador.platform.view.recentlyviewedv2.ui

import org.koin.androidx.viewmodel.factory.KoinViewModelFactory
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import com.obvador.core.ui.di.KoinParameterFactory
import com.obvador.platform.core.ui.BindingUtils
import com.obvador.platform.core.ui.ContextUtils
import com.obvador.platform.core.ui.ViewBindingFactory
import com.obvador.platform.core.ui.livedata.LiveDataObserver
import com.obvador.platform.uicomponents.productcard.model.ProductCardModel
import com.obvador.platform.uicomponents.productcarousel.model.CarouselButtonModel
import com.obvador.platform.uicomponents.productcarousel.ui.ProductCarouselView
import com.obvador.platform.view.recentlyviewedv2.RecentlyViewedBindingConfig
import com.obvador.platform.view.recentlyviewedv2.RecentlyViewedIds
import com.obvador.platform.view.recentlyviewedv2.RecentlyViewedLayouts
import com.obvador.platform.view.recentlyviewedv2.RecentlyViewedStrings
import com.obvador.platform.view.recentlyviewedv2.navigator.RecentlyViewedNavigator
import com.obvador.platform.view.recentlyviewedv2.viewmodel.RecentlyViewedCoordinatorViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.core.component.inject
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.parameter.parametersOf
import org.koin.core.scope.Scope
import org.koin.java.KoinJavaComponent

open class PoqRecentlyViewedView(
    context: Context,
    attrs: AttributeSet?
) : PoqRecentlyViewedBase(context, attrs) {

    /**
     * Inflated first so that the carousel lookup further down, which runs later in declaration
     * order, finds the inflated child.
     */
    protected val binding: ViewDataBinding = ViewBindingFactory.inflate(this, RecentlyViewedLayouts.view)
    /**
     * Lazy, but the init block reads it, so it is in practice created during construction with
     * this view's context.
     */
    protected val recentlyViewedCoordinatorViewModel: RecentlyViewedCoordinatorViewModel by lazy {
        createRecentlyViewedCoordinatorViewModel(context)
    }
    /**
     * Resolved through Koin on first use, with the hosting activity passed as its parameter.
     */
    private val recentlyViewedNavigator: RecentlyViewedNavigator by inject { createNavigatorParams() }
    /**
     * Guards the one-time setup in load so that bindings and listeners are attached only once.
     */
    private var initialized = false

    /**
     * Nullable: when the inflated layout has no view with this id, every carousel call in this
     * class is skipped.
     */
    private val carousel: ProductCarouselView? = findViewById(RecentlyViewedIds.carousel)

    init {
        // Each new products emission resets the scroll, so a reloaded list is shown from its first
        // item.
        LiveDataObserver.observe(recentlyViewedCoordinatorViewModel.products, context) { products ->
            scrollToStart(products)
        }
    }

    private fun scrollToStart(products: List<*>) {
        carousel?.recyclerView?.scrollToPosition(0)
    }

    private fun navigateToProduct(product: ProductCardModel) {
        recentlyViewedNavigator.openProductDetail(context, product.productId, product.listingId)
    }

    private fun createNavigatorParams() = parametersOf(ContextUtils.findActivity(context))

    // Resolves the view model from the hosting fragment, then its activity, then Koin's root scope;
    // if none of these works, falls back to this view's own activity, then Koin's root scope.
    private fun createRecentlyViewedCoordinatorViewModel(context: Context): RecentlyViewedCoordinatorViewModel {
        try {
            // A null fragment makes the !! throw, and the outermost catch sends control to the
            // activity fallback.
            val fragment = ContextUtils.findFragment(context)!!
            try {
                return createViewModel(
                    fragment.viewModelStore,
                    fragment.defaultViewModelCreationExtras,
                    fragment.getKoinScope(),
                    KoinParameterFactory.create(fragment.requireContext(), null)
                )
            } catch (e: Exception) {
                // Read before the nested attempts so that the root-scope attempt can still use the
                // fragment's context.
                val fragmentContext = fragment.requireContext()
                try {
                    val activity = ContextUtils.findActivity(fragmentContext)
                    return createViewModel(
                        activity.viewModelStore,
                        activity.defaultViewModelCreationExtras,
                        activity.getKoinScope(),
                        KoinParameterFactory.create(activity, null)
                    )
                } catch (e: Exception) {
                    try {
                        return KoinJavaComponent.getKoin().scopeRegistry.rootScope.get(
                            RecentlyViewedCoordinatorViewModel::class,
                            null,
                            KoinParameterFactory.create(fragmentContext, null)
                        )
                    } catch (e: Exception) {
                        // handled by the fallback below
                    }
                }
            }
        } catch (e: Exception) {
            // handled by the fallback below
        }
        // Reached when no fragment is found or every fragment-based attempt fails; exceptions from
        // the root-scope attempt in this catch are not caught here.
        return try {
            val activity = ContextUtils.findActivity(context)
            createViewModel(
                activity.viewModelStore,
                activity.defaultViewModelCreationExtras,
                activity.getKoinScope(),
                KoinParameterFactory.create(activity, null)
            )
        } catch (e: Exception) {
            KoinJavaComponent.getKoin().scopeRegistry.rootScope.get(
                RecentlyViewedCoordinatorViewModel::class,
                null,
                KoinParameterFactory.create(context, null)
            )
        }
    }

    private fun createViewModel(
        viewModelStore: ViewModelStore,
        extras: CreationExtras,
        scope: Scope,
        parameters: ParametersDefinition
    ): RecentlyViewedCoordinatorViewModel {
        val viewModelClass = RecentlyViewedCoordinatorViewModel::class
        // The factory builds the view model from the given Koin scope, with no qualifier and the
        // supplied parameters.
        val factory = KoinViewModelFactory(viewModelClass, scope, null, parameters)
        // ViewModelProvider returns an instance the store already holds, so views that share a
        // fragment or activity share one coordinator.
        return ViewModelProvider(viewModelStore, factory, extras).get(viewModelClass.java)
    }

    private fun setUpBinding() {
        BindingUtils.bind(binding, RecentlyViewedBindingConfig.viewModel, recentlyViewedCoordinatorViewModel)
        // Flushes pending bindings at once, before attaching the lifecycle owner that lets the
        // binding observe LiveData.
        binding.executePendingBindings()
        binding.setLifecycleOwner(ContextUtils.findLifecycleOwner(context))
    }

    private fun onProductClicked(
        model: ProductCardModel,
        view: View
    ) {
        navigateToProduct(model)
    }

    private fun setUpCarouselButton() {
        carousel?.setUpButton(
            CarouselButtonModel(context.getString(RecentlyViewedStrings.viewAll)) { navigateToAll() }
        )
    }

    private fun navigateToAll() = recentlyViewedNavigator.openRecentlyViewed(context)

    /**
     * Example: calling load twice runs the setup once but calls loadProducts twice, each time with
     * the given listing id and loading flag.
     */
    override fun load(currentListingId: String?, showLoading: Boolean) {
        if (!initialized) {
            setUpBinding()
            carousel?.setOnItemClickListener { model, view -> onProductClicked(model, view) }
            // With no item animator, list updates appear without change animations.
            carousel?.recyclerView?.itemAnimator = null
            setUpCarouselButton()
            initialized = true
        }
        recentlyViewedCoordinatorViewModel.loadProducts(currentListingId, showLoading)
    }

    override fun setUpTitle(carouselTitle: String?) {
        carousel?.setUpTitle(carouselTitle)
    }

    override fun setUpCarouselId(carouselId: String?) {
        carousel?.setUpCarouselId(carouselId)
    }
}
