/*
 * A custom view that shows the filters screen: it inflates a layout, binds it to a
 * FiltersViewModel and fills a RecyclerView from that view model's filter list. onInitialize sets
 * up the binding, the insets and the list, then starts the observers. It initializes the view
 * model only if that has not happened yet, so a view model already held by the navigation graph
 * keeps its state. The view model comes from the ViewModelStore of the filters navigation graph's
 * back-stack entry, so every view in that graph gets the same instance. If that lookup throws,
 * Koin supplies one. When the view model reports that filters were applied, the view makes an
 * accessibility announcement and pops the back stack. dispatchUiFilter opens the screen for a
 * single filter.
 */
package com.obvador.platform.view.product.filters.ui

import org.koin.androidx.viewmodel.factory.KoinViewModelFactory
import com.obvador.platform.core.ui.edgetoedge.EdgeToEdgeHelper
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.obvador.core.ui.di.KoinParameterFactory
import com.obvador.platform.core.ui.BindingUtils
import com.obvador.platform.core.ui.ContextUtils
import com.obvador.platform.core.ui.ViewBindingFactory
import com.obvador.platform.core.ui.livedata.LiveDataObserver
import com.obvador.platform.core.ui.navigation.navigate
import com.obvador.platform.view.product.filters.adapter.FiltersAdapter
import com.obvador.platform.view.product.filters.model.ui.UiFilter
import com.obvador.platform.view.product.filters.viewmodel.FiltersViewModel
import com.obvador.platform.view.product.list.ProductListBindings
import com.obvador.platform.view.product.list.ProductListIds
import com.obvador.platform.view.product.list.ProductListStrings
import com.obvador.platform.view.product.list.ViewIds
import org.koin.android.ext.android.getKoinScope
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent

/**
 * Open class for the Filters View, it has the logic to handle the filters screen.
 * It can be used as a base for other view that has to handle filters inside a list.
 *
 */
open class PoqFiltersView(context: Context, attrs: AttributeSet?) : BaseFiltersView(context, attrs) {

    /**
     * Inflated in the constructor, so it already exists when setupBinding runs in onInitialize.
     */
    protected val binding: ViewDataBinding = ViewBindingFactory.inflate(this, ViewIds.filtersView)

    /**
     * The inject delegate is lazy, so the adapter is created on first use in setupRecyclerView,
     * with FiltersParams wrapping this view.
     */
    private val adapter: FiltersAdapter by inject(parameters = { parametersOf(FiltersParams(this)) })

    /**
     * Lazy initialized [FiltersViewModel]
     * scoped to the filters navigation graph of the hosting fragment,
     * resolved from Koin when that is not possible.
     */
    protected val filtersViewModel: FiltersViewModel by lazy {
        // Any exception in this block falls through to the Koin lookup below. That includes the
        // NullPointerException from !! when no fragment is found, and the one thrown when the
        // graph is not on the back stack.
        try {
            val fragment = ContextUtils.findFragment(context)!!
            val viewModelClass = FiltersViewModel::class
            // The store belongs to the navigation graph's back-stack entry, not to a single
            // fragment, so the view model lives as long as that graph stays on the back stack.
            val viewModelStore = fragment.findNavController()
                .getBackStackEntry(ProductListIds.filtersNavGraph).viewModelStore
            val extras = fragment.defaultViewModelCreationExtras
            val parameters = KoinParameterFactory.create(context, null)
            // The Koin factory uses the fragment's scope and the context-based parameters, and
            // ViewModelProvider caches the result in the graph's store.
            val factory = KoinViewModelFactory(viewModelClass, fragment.getKoinScope(), null, parameters)
            ViewModelProvider(viewModelStore, factory, extras).get(viewModelClass.java)
        } catch (e: Exception) {
            // This fallback instance is not held by the navigation graph's ViewModelStore.
            KoinJavaComponent.getKoin().get<FiltersViewModel>(null, KoinParameterFactory.create(context, null))
        }
    }

    /**
     * Mirrors filtersViewModel.filtersApplied for callers of the base view. postValue delivers
     * each update later on the main thread.
     */
    override val areFiltersApplied = MutableLiveData<Boolean>()

    private fun observeViewModel() {
        // Each applied event triggers an accessibility announcement and then pops the back stack.
        // Nothing is popped if no fragment is found.
        LiveDataObserver.observe(filtersViewModel.getAppliedEvents(), context) {
            // Announce to accessibility services after applying the filter
            announceForAccessibility(context.getString(ProductListStrings.filtersAppliedAnnouncement))
            // Return to the previous screen
            ContextUtils.findFragment(context)?.let { fragment -> fragment.findNavController().popBackStack() }
        }
        LiveDataObserver.observe(filtersViewModel.filtersApplied, context, areFiltersApplied::postValue)
    }

    /**
     * Open so subclasses can feed the adapter from another source. It runs at the end of
     * setupRecyclerView, after the adapter is attached.
     */
    protected open fun observeFilters() {
        LiveDataObserver.observe(filtersViewModel.filters, context, adapter::submitList)
    }

    override fun onInitialize() {
        setupBinding()
        setupEdgeToEdge()
        setupRecyclerView()
        observeViewModel()
        // The guard stops a view model that is shared through the navigation graph from being
        // initialized again when the view is recreated.
        if (!filtersViewModel.isInitialized()) filtersViewModel.initialize()
    }

    /**
     * Releasing on onRelease ties the view model's work to this view's lifecycle, even though the
     * instance may outlive the view.
     */
    override fun onRelease() {
        filtersViewModel.release()
    }

    /**
     * Private; other code reaches it through dispatchUiFilter. The filter's id goes as the
     * navigation argument.
     */
    private fun navigateToFilter(uiFilter: UiFilter) {
        navigate(
            destinationId = ProductListIds.filterDestination,
            action = FilterDirections.actionToFilter(uiFilter.getId())
        )
    }

    private fun setupBinding() {
        // The view model is bound before the pending bindings run. The lifecycle owner is then set
        // so LiveData expressions in the layout follow that lifecycle.
        BindingUtils.bind(binding, ProductListBindings.viewModel, filtersViewModel)
        binding.executePendingBindings()
        binding.lifecycleOwner = ContextUtils.findLifecycleOwner(context)
    }

    private fun setupRecyclerView() {
        // When the list view is missing, this block is skipped but the filters are still observed.
        // Turning off change animations on the item animator stops the cross-fade when an item is
        // updated in place.
        findViewById<RecyclerView>(ProductListIds.filtersList)?.apply {
            layoutManager = LinearLayoutManager(this@PoqFiltersView.context)
            adapter = this@PoqFiltersView.adapter
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }
        observeFilters()
    }

    private fun setupEdgeToEdge() {
        // Applies window insets to the container only if the layout has one.
        findViewById<View>(ProductListIds.filtersContainer)?.also { EdgeToEdgeHelper.applyInsets(it) }
    }

    /**
     * Object for the static methods
     */
    companion object {

        /**
         * Load the destination fragment of the navigation filter.
         *
         * @param filtersView Class that has the list of filters.
         * @param uiFilter Selected filter to show in the filter fragment.
         */
        @JvmStatic
        fun dispatchUiFilter(filtersView: PoqFiltersView, uiFilter: UiFilter) {
            // @JvmStatic exposes this as a static method to Java callers, and it forwards to the
            // private navigateToFilter.
            filtersView.navigateToFilter(uiFilter)
        }
    }
}
