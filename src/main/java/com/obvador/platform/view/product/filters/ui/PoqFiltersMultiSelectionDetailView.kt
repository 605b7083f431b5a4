/*
 * A compound view that lists the options of one multi-selection filter in a RecyclerView, backed
 * by a FilterMultiSelectionDetailViewModel. createFilterViewModel builds the view model lazily. It
 * tries, in turn, the hosting fragment's store, that fragment's activity, the activity of the
 * view's own context, and finally a plain Koin lookup. areFiltersApplied and label read from the
 * view model in their initialisers, so the view model is created while the view is being
 * constructed. The host must call setUp, which binds the layout, applies insets, attaches the
 * adapter and observes filter lists and back-navigation events before loading the filter.
 */
package com.obvador.platform.view.product.filters.ui

import org.koin.androidx.viewmodel.factory.KoinViewModelFactory
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.obvador.core.ui.di.KoinParameterFactory
import com.obvador.platform.core.ui.BindingUtils
import com.obvador.platform.core.ui.ContextUtils
import com.obvador.platform.core.ui.ViewBindingFactory
import com.obvador.platform.core.ui.edgetoedge.EdgeToEdgeHelper
import com.obvador.platform.core.ui.livedata.LiveDataObserver
import com.obvador.platform.view.product.filters.adapter.FiltersAdapter
import com.obvador.platform.view.product.filters.viewmodel.FilterMultiSelectionDetailViewModel
import com.obvador.platform.view.product.list.BR
import com.obvador.platform.view.product.list.Ids
import com.obvador.platform.view.product.list.ViewIds
import org.koin.android.ext.android.getKoinScope
import org.koin.core.component.inject
import org.koin.java.KoinJavaComponent

/**
 * Implementation of [BaseFiltersMultiSelectionDetailView].
 */
open class PoqFiltersMultiSelectionDetailView(
    context: Context,
    attrs: AttributeSet?
) : BaseFiltersMultiSelectionDetailView(context, attrs) {

    /**
     * Inflated into this view during construction; setupBinding attaches the view model to it
     * later.
     */
    protected val binding = ViewBindingFactory.inflate(this, ViewIds.viewFiltersMultiSelectionDetail)

    protected val filterMultiSelectionDetailViewModel: FilterMultiSelectionDetailViewModel by lazy { createFilterViewModel(context) }

    /**
     * Reading the view model here triggers the lazy createFilterViewModel during construction. If
     * every fallback throws, construction of the view fails.
     */
    override val areFiltersApplied: LiveData<Boolean> = filterMultiSelectionDetailViewModel.areFiltersApplied

    override val label: LiveData<String> = filterMultiSelectionDetailViewModel.label

    /**
     * Resolved from Koin lazily, on first use in setupRecycler or observeFilters.
     */
    private val adapter by inject<FiltersAdapter>()

    /**
     * Each source that throws passes control to the next one. For example, a view whose context
     * has no fragment makes findFragment's result fail the !!. The outer catch swallows that
     * error, and creation falls through to the activity path below.
     */
    private fun createFilterViewModel(context: Context): FilterMultiSelectionDetailViewModel {
        val viewModelClass = FilterMultiSelectionDetailViewModel::class
        // Try the hosting fragment, then the activity of that fragment, then the Koin root scope
        try {
            // A null fragment throws at the !!, and the outer catch sends control to the
            // context-based path.
            val fragment = ContextUtils.findFragment(context)!!
            try {
                val store = fragment.viewModelStore
                val extras = fragment.defaultViewModelCreationExtras
                val fragmentContext = fragment.requireContext()
                val parameters = KoinParameterFactory.create(fragmentContext, null)
                // ViewModelProvider returns the instance already held in the fragment's store if
                // there is one, so a recreated view gets back the same view model.
                val factory = KoinViewModelFactory(viewModelClass, fragment.getKoinScope(), null, parameters)
                return ViewModelProvider(store, factory, extras)[viewModelClass.java]
            } catch (_: Exception) {
                // requireContext throws if the fragment is detached. That exception escapes this
                // catch and reaches the outer one, so the context-based path below runs.
                val fragmentContext = fragment.requireContext()
                try {
                    val activity = ContextUtils.findActivity(fragmentContext)
                    val store = activity.viewModelStore
                    val extras = activity.defaultViewModelCreationExtras
                    val parameters = KoinParameterFactory.create(activity, null)
                    val factory = KoinViewModelFactory(viewModelClass, activity.getKoinScope(), null, parameters)
                    return ViewModelProvider(store, factory, extras)[viewModelClass.java]
                } catch (_: Exception) {
                    // This lookup goes straight to Koin, so the resulting instance is not kept in
                    // any ViewModelStore by this code.
                    val koin = KoinJavaComponent.getKoin()
                    val parameters = KoinParameterFactory.create(fragmentContext, null)
                    return koin.get<FilterMultiSelectionDetailViewModel>(null, parameters)
                }
            }
        } catch (_: Exception) {
        }
        // No usable fragment: use the activity of the view's context, then the Koin root scope
        return try {
            // Reached when no fragment was found or when any step of the fragment branch threw,
            // including the Koin lookup.
            val activity = ContextUtils.findActivity(context)
            val store = activity.viewModelStore
            val extras = activity.defaultViewModelCreationExtras
            val parameters = KoinParameterFactory.create(activity, null)
            val factory = KoinViewModelFactory(viewModelClass, activity.getKoinScope(), null, parameters)
            ViewModelProvider(store, factory, extras)[viewModelClass.java]
        } catch (_: Exception) {
            // If this lookup also throws, the exception leaves the lazy initialiser and the view's
            // construction fails.
            val koin = KoinJavaComponent.getKoin()
            val parameters = KoinParameterFactory.create(context, null)
            koin.get<FilterMultiSelectionDetailViewModel>(null, parameters)
        }
    }

    override fun resetFilters() {
        filterMultiSelectionDetailViewModel.resetFilters()
    }

    override fun setUp(filterId: String) {
        setupBinding()
        setupEdgeToEdge()
        setupRecycler()
        observeNavigateBack()

        // A view model taken back from a store is still initialised, so the filter is not loaded a
        // second time.
        if (!filterMultiSelectionDetailViewModel.isInitialized())
            filterMultiSelectionDetailViewModel.loadFilters(filterId)
    }

    private fun observeNavigateBack() {
        // Each navigateBackEvent pops the navigation back stack from this view, closing the detail
        // screen.
        LiveDataObserver.observe(filterMultiSelectionDetailViewModel.navigateBackEvent, context) {
            navigateBack(this)
        }
    }

    private fun setupBinding() {
        BindingUtils.bind(binding, BR.viewModel, filterMultiSelectionDetailViewModel)
        binding.executePendingBindings()
        // The lifecycle owner is set so that LiveData read in the binding's expressions updates
        // the layout.
        binding.setLifecycleOwner(ContextUtils.findLifecycleOwner(context))
    }

    private fun setupRecycler() {
        findViewById<RecyclerView?>(Ids.filtersList)?.also {
            // The list is optional: if Ids.filtersList is missing, no adapter is attached, but
            // observeFilters still runs. Change animations are then turned off, so an item whose
            // content changes is redrawn in place instead of cross-fading.
            it.layoutManager = LinearLayoutManager(context)
            it.adapter = adapter
            (it.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }

        observeFilters()
    }

    /**
     * Open so that subclasses can change how each filter list emitted by the view model reaches
     * the adapter.
     */
    protected open fun observeFilters() {
        LiveDataObserver.observe(filterMultiSelectionDetailViewModel.filters, context) { list ->
            adapter.submitList(list)
        }
    }

    private fun setupEdgeToEdge() {
        findViewById<View?>(Ids.insetsContainer)?.also {
            EdgeToEdgeHelper.applyInsets(it)
        }
    }

    companion object {
        private fun navigateBack(view: PoqFiltersMultiSelectionDetailView) {
            // findNavController throws IllegalStateException if this view is not inside a
            // navigation host.
            view.findNavController().popBackStack()
        }
    }
}
