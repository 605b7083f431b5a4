/*
 * Inflates the recently viewed detail layout into this view, binds it to a coordinator view model,
 * and shows that model's products in a RecyclerView. Construction runs bindViewModel, which
 * inflates the layout and resolves the view model, so the child views exist before any lookups.
 * onBindScreen then sets up the list, connects the error and empty screens, and requests the first
 * load. Product lists from the model go to the adapter. Error emissions show the error screen, and
 * retry hides it again. Card clicks and the empty screen button are passed to a navigator taken
 * from Koin.
 */
package com.obvador.platform.view.recentlyviewedv2.ui.detail

import org.koin.androidx.viewmodel.factory.KoinViewModelFactory
import com.obvador.platform.core.ui.edgetoedge.EdgeToEdgeHelper
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.databinding.ViewDataBinding
import org.koin.android.ext.android.getKoinScope
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.obvador.core.ui.di.KoinParameterFactory
import com.obvador.core.ui.view.screen.EmptyScreen
import com.obvador.core.ui.view.screen.ErrorScreen
import com.obvador.platform.core.ui.BindingUtils
import com.obvador.platform.core.ui.ContextUtils
import com.obvador.platform.core.ui.ViewBindingFactory
import com.obvador.platform.core.ui.livedata.observe
import com.obvador.platform.poqresult.PoqResult
import com.obvador.platform.uicomponents.productcard.model.ProductCardModel
import com.obvador.platform.view.recentlyviewedv2.RecentlyViewedBindingConfig
import com.obvador.platform.view.recentlyviewedv2.RecentlyViewedIds
import com.obvador.platform.view.recentlyviewedv2.RecentlyViewedLayouts
import com.obvador.platform.view.recentlyviewedv2.navigator.RecentlyViewedNavigator
import com.obvador.platform.view.recentlyviewedv2.ui.detail.adapter.RecentlyViewedDetailAdapter
import com.obvador.platform.view.recentlyviewedv2.ui.detail.adapter.factory.RecentlyViewedDetailAdapterFactory
import com.obvador.platform.view.recentlyviewedv2.viewmodel.RecentlyViewedCoordinatorViewModel

open class PoqRecentlyViewedDetailView(context: Context, attrs: AttributeSet?) : BaseRecentlyViewedDetailView(context, attrs) {

    /**
     * The first read happens in init through bindViewModel, so the layout is inflated before the
     * view lookups below run.
     */
    protected val binding: ViewDataBinding by lazy { createBinding(this) }

    protected val adapter: RecentlyViewedDetailAdapter by lazy { createAdapter(this) }

    protected val recentlyViewedCoordinatorViewModel: RecentlyViewedCoordinatorViewModel by lazy {
        resolveRecentlyViewedCoordinatorViewModel(context)
    }

    /**
     * The lookup result, including null, is cached on first read, so it must not be read before
     * the binding has inflated the layout.
     */
    private val recyclerView: androidx.recyclerview.widget.RecyclerView? by lazy { findRecyclerView(this) }

    private val errorScreen: ErrorScreen? by lazy { findErrorScreen(this) }

    /**
     * Resolved from the Koin root scope under a named qualifier, with this view's context passed
     * as the parameter.
     */
    private val layoutManager: RecyclerView.LayoutManager by lazy(org.koin.mp.KoinPlatformTools.defaultLazyMode()) {
        getKoin().scopeRegistry.rootScope.get<RecyclerView.LayoutManager>(
            RecyclerView.LayoutManager::class,
            org.koin.core.qualifier.named("recentlyViewedDetailRecyclerViewAdapterName")
        ) { createLayoutManagerParameters(this) }
    }

    /**
     * The Koin definition receives the activity found from this view's context, not the context
     * itself.
     */
    private val navigator: RecentlyViewedNavigator by lazy(org.koin.mp.KoinPlatformTools.defaultLazyMode()) {
        getKoin().scopeRegistry.rootScope.get<RecentlyViewedNavigator>(
            RecentlyViewedNavigator::class,
            null
        ) { createNavigatorParameters(this) }
    }

    /**
     * Runs after the property initializers, so the lazy binding and view model are ready to be
     * created here.
     */
    init {
        bindViewModel()
    }

    /**
     * The observers are registered before loadProducts is called, so the first results and errors
     * reach the list and the error screen.
     */
    override fun onBindScreen() {
        initRecyclerView()
        observeState()
        setupEmptyScreen()
        recentlyViewedCoordinatorViewModel.loadProducts(null, true)
    }

    /**
     * executePendingBindings applies the view model at once, and the lifecycle owner lets LiveData
     * expressions in the layout update.
     */
    private fun bindViewModel() {
        BindingUtils.bind(binding, RecentlyViewedBindingConfig.viewModel, recentlyViewedCoordinatorViewModel)
        binding.executePendingBindings()
        binding.setLifecycleOwner(ContextUtils.findLifecycleOwner(context))
    }

    private fun setupEmptyScreen() {
        // If the layout has no empty screen, the safe call skips this and no button action is set.
        findViewById<EmptyScreen>(RecentlyViewedIds.emptyScreen)?.setButtonAction {
            openNavigatorScreen(this)
        }
    }

    private fun observeState() {
        errorScreen?.setButtonAction { retryLoad(this) }
        recentlyViewedCoordinatorViewModel.errors.observe(context) { showErrorScreen(this, it) }
    }

    private fun initRecyclerView() {
        // When the list is missing, no layout manager or adapter is attached and products are not
        // observed.
        recyclerView?.run {
            EdgeToEdgeHelper.applyBottomInsets(this)
            this.layoutManager = this@PoqRecentlyViewedDetailView.layoutManager
            this.adapter = this@PoqRecentlyViewedDetailView.adapter
            observeProducts(this)
        }
    }

    /**
     * Each emitted list replaces the adapter's contents through submitList.
     */
    protected fun observeProducts(recyclerView: androidx.recyclerview.widget.RecyclerView) {
        recentlyViewedCoordinatorViewModel.products.observe(context) { items -> submitItems(this, items) }
    }

    private fun openNavigatorScreen(view: PoqRecentlyViewedDetailView) = with(view) {
        navigator.navigateFromEmptyScreen(context)
    }

    /**
     * The error screen is hidden as soon as the reload is requested, and a new error emission
     * shows it again.
     */
    private fun retryLoad(view: PoqRecentlyViewedDetailView) = with(view) {
        recentlyViewedCoordinatorViewModel.loadProducts(null, true)
        errorScreen?.visibility = View.GONE
    }

    private fun submitItems(view: PoqRecentlyViewedDetailView, items: List<ProductCardModel>) = with(view) {
        adapter.submitList(items)
    }

    /**
     * Only the card's productId and externalId reach the navigator.
     */
    private fun onProductCardClick(view: PoqRecentlyViewedDetailView, productCard: ProductCardModel, clickedView: View) = with(view) {
        openProductCard(productCard, clickedView)
    }

    private fun openProductCard(productCard: ProductCardModel, view: View) {
        navigator.openProductDetail(context, productCard.productId, productCard.externalId)
    }

    /**
     * The view only becomes visible here, and only retryLoad hides it again.
     */
    private fun showErrorScreen(view: PoqRecentlyViewedDetailView, result: PoqResult) = with(view) {
        errorScreen?.visibility = View.VISIBLE
    }

    private fun findRecyclerView(view: PoqRecentlyViewedDetailView): androidx.recyclerview.widget.RecyclerView? = view.findViewById(RecentlyViewedIds.productsRecyclerView)

    private fun findErrorScreen(view: PoqRecentlyViewedDetailView): ErrorScreen? = view.findViewById(RecentlyViewedIds.errorScreen)

    private fun createBinding(view: PoqRecentlyViewedDetailView): ViewDataBinding = ViewBindingFactory.inflate(view, RecentlyViewedLayouts.detailView)

    /**
     * The adapter comes from a factory in the root scope, and its click callback sends every card
     * tap to onProductCardClick.
     */
    private fun createAdapter(view: PoqRecentlyViewedDetailView): RecentlyViewedDetailAdapter =
        view.getKoin().scopeRegistry.rootScope.get<RecentlyViewedDetailAdapterFactory>(RecentlyViewedDetailAdapterFactory::class, null, null)
            .create { productCard, clickedView -> onProductCardClick(view, productCard, clickedView) }

    private fun createLayoutManagerParameters(view: PoqRecentlyViewedDetailView) = org.koin.core.parameter.parametersOf(view.context)

    private fun createNavigatorParameters(view: PoqRecentlyViewedDetailView) =
        org.koin.core.parameter.parametersOf(ContextUtils.findActivity(view.context))

    // Resolves the view model from the hosting fragment, then from its activity, and finally
    // from the global Koin container; failures fall back to the view's own activity.
    private fun resolveRecentlyViewedCoordinatorViewModel(context: Context): RecentlyViewedCoordinatorViewModel {
        val viewModelClass = RecentlyViewedCoordinatorViewModel::class
        try {
            // The non-null assertion throws when no fragment is found, which moves control to the
            // outer catch and the activity path.
            val fragment = ContextUtils.findFragment(context)!!
            try {
                val viewModelStore = fragment.viewModelStore
                val creationExtras = fragment.defaultViewModelCreationExtras
                val parameters = KoinParameterFactory.create(fragment.requireContext(), null)
                val factory = KoinViewModelFactory(viewModelClass, fragment.getKoinScope(), null, parameters)
                // ViewModelProvider returns the instance already held in the fragment's store if
                // there is one, so this view shares it with the fragment.
                return ViewModelProvider(viewModelStore, factory, creationExtras).get(viewModelClass.java)
            } catch (e: Exception) {
                // Both fallbacks below use the fragment's context, not the view's own context.
                val fragmentContext = fragment.requireContext()
                try {
                    val activity = ContextUtils.findActivity(fragmentContext)
                    val viewModelStore = activity.viewModelStore
                    val creationExtras = activity.defaultViewModelCreationExtras
                    val parameters = KoinParameterFactory.create(activity, null)
                    val factory = KoinViewModelFactory(viewModelClass, activity.getKoinScope(), null, parameters)
                    return ViewModelProvider(viewModelStore, factory, creationExtras).get(viewModelClass.java)
                } catch (e: Exception) {
                    // This instance comes straight from the root scope and is not held in any
                    // ViewModelStore.
                    return org.koin.java.KoinJavaComponent.getKoin().scopeRegistry.rootScope
                        .get(viewModelClass, null, KoinParameterFactory.create(fragmentContext, null))
                }
            }
        } catch (e: Exception) {
            // no usable fragment, resolve against the activity below
        }
        // Reached only when no fragment was found, using the activity found from the view's own
        // context.
        return try {
            val activity = ContextUtils.findActivity(context)
            val viewModelStore = activity.viewModelStore
            val creationExtras = activity.defaultViewModelCreationExtras
            val parameters = KoinParameterFactory.create(activity, null)
            val factory = KoinViewModelFactory(viewModelClass, activity.getKoinScope(), null, parameters)
            ViewModelProvider(viewModelStore, factory, creationExtras).get(viewModelClass.java)
        } catch (e: Exception) {
            org.koin.java.KoinJavaComponent.getKoin().scopeRegistry.rootScope
                .get(viewModelClass, null, KoinParameterFactory.create(context, null))
        }
    }
}
