/*
 * Custom view for the product list screen. setUp inflates the layout into itself, wires the grid,
 * the filter and sort buttons and the LiveData observers, then starts a search if none has run.
 * The view model comes from the activity's ViewModelStore. That makes it shared with the sort
 * dialog and the filters screens, and it survives the view being rebuilt. Scrolling near the end
 * asks that model for the next page.
 */
package com.obvador.platform.view.product.list.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obvador.core.ui.di.KoinParameterFactory
import com.obvador.core.ui.view.screen.EmptyScreen
import com.obvador.core.ui.di.KoinViewModelFactory
import com.obvador.platform.component.product.list.domain.model.SearchType
import com.obvador.platform.core.navigation.ProductListArgs
import com.obvador.platform.core.ui.ContextUtils
import com.obvador.platform.core.ui.livedata.LiveDataObserver
import com.obvador.platform.notifications.NotificationPermissionRequest
import com.obvador.platform.view.product.list.R
import com.obvador.platform.view.product.list.adapter.ListingsAdapter
import com.obvador.platform.view.product.list.viewmodel.ProductListViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.core.component.KoinComponent

/**
 * A product list screen's content: the count, filter and sort bar, the listings in two columns (the next
 * page loads when the end comes into view), a message when nothing matches.
 */
open class ProductListView(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs), DefaultLifecycleObserver, KoinComponent {

    /** The activity's view model, shared with the sort picker. */
    protected val productListViewModel: ProductListViewModel by lazy {
        // The context may be wrapped; findActivity walks it to the hosting activity, whose store
        // holds the shared instance.
        val activity = ContextUtils.findActivity(context)
        val factory = KoinViewModelFactory(
            ProductListViewModel::class, activity.getKoinScope(), null, KoinParameterFactory.create(activity, null)
        )
        ViewModelProvider(activity.viewModelStore, factory)[ProductListViewModel::class.java]
    }
    /**
     * One adapter per view, kept across list updates so submitList can diff against the shown
     * items.
     */
    private val adapter = ListingsAdapter()

    /**
     * Meant to run once per view: each call inflates the layout into this view again and adds
     * another scroll listener and set of observers.
     */
    open fun setUp(toolbar: Toolbar, args: ProductListArgs, requestNotificationsPermission: NotificationPermissionRequest) {
        LayoutInflater.from(context).inflate(R.layout.product_list_view, this, true)
        val list = findViewById<RecyclerView>(R.id.product_list)!!
        val count = findViewById<TextView>(R.id.product_count)!!
        val empty = findViewById<View>(R.id.no_search_result_view)!!
        // Nothing matches the chosen filters: the screen that resets them (its action set by the client's list view).
        val noFilterResults = findViewById<EmptyScreen>(R.id.no_filter_results_screen)?.apply {
            setTitleText(context.getString(R.string.product_list_no_filter_results))
            setButtonText(context.getString(R.string.product_list_reset_filters))
        }
        // Two columns per row.
        list.layoutManager = GridLayoutManager(context, 2)
        list.adapter = adapter
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val last = (recyclerView.layoutManager as GridLayoutManager).findLastVisibleItemPosition()
                // Loads when the last visible position is within two of the end. With 20 items,
                // seeing position 18 or 19 triggers it. With no items the position is -1, which
                // also passes, but loadNextPage returns when there is no next page.
                if (last >= adapter.itemCount - 2) productListViewModel.loadNextPage()
            }
        })
        // Navigation uses the clicked view's NavController, so the view must sit inside a nav
        // host.
        findViewById<View>(R.id.filter_button)!!.setOnClickListener { it.findNavController().navigate(R.id.action_to_filters) }
        findViewById<View>(R.id.sort_button)!!.setOnClickListener {
            // The dialog is shown in the activity's fragment manager under the tag "sort".
            SortTypePickerDialogFragment().show(ContextUtils.findActivity(context).supportFragmentManager, "sort")
        }
        LiveDataObserver.observe(productListViewModel.products, context) {
            adapter.submitList(it)
            // The list counts as filtered if any filter has at least one value selected. This is
            // read when the products change, not observed.
            val filtered = productListViewModel.filtersLiveData().value.orEmpty().any { filter -> filter.selected.isNotEmpty() }
            // Only one empty state shows. Example: no products and no selection shows the
            // no-results view. No products with a selection shows the reset-filters screen
            // instead. Any product hides both.
            empty.visibility = if (it.isEmpty() && !filtered) View.VISIBLE else View.GONE
            noFilterResults?.visibility = if (it.isEmpty() && filtered) View.VISIBLE else View.GONE
        }
        LiveDataObserver.observe(productListViewModel.totalCount, context) {
            // The count is both the plural quantity and the format argument, e.g. 1 picks the
            // singular form and prints "1".
            count.text = resources.getQuantityString(R.plurals.product_list_count, it, it)
        }
        // Searches only when no product list has been published yet. A view rebuilt over a model
        // that already holds a list reuses it instead of reloading.
        if (productListViewModel.products.value == null) performSearch(productListViewModel.searchTypeOf(args))
    }

    /** Loads the list of [searchType]. */
    protected open fun performSearch(searchType: SearchType) {
        // Always a first-page load. The search's category and filters fall back to those the view
        // model last used.
        productListViewModel.loadProducts(searchType, source = "plp")
    }
}
