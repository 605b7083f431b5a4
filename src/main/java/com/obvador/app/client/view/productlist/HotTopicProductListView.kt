/*
 * Extends the shared product list view with toolbar titling, URL search handling and empty-state
 * buttons. `setUp` first runs the base setup, then titles and sizes the toolbar, then wires the
 * filter empty screen and the no-search-result view. `performSearch` maps URL searches into a
 * `SearchModel` through the injected mapper, keeps it, and loads products from its fields.
 * `onResume` reapplies that model's title, so a Title search keeps its name in the action bar
 * after the screen returns.
 */
package com.obvador.app.client.view.productlist

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.hottopic.android.R
import com.obvador.app.client.view.productlist.mapper.UrlToSearchTypeMapper
import com.obvador.app.client.view.productlist.model.SearchModel
import com.obvador.core.ui.view.screen.EmptyScreen
import com.obvador.platform.component.product.list.domain.model.Filter
import com.obvador.platform.component.product.list.domain.model.SearchType
import com.obvador.platform.core.navigation.ProductListArgs
import com.obvador.platform.core.ui.ActivityHelper
import com.obvador.platform.core.ui.ContextUtils
import com.obvador.platform.notifications.NotificationPermissionRequest
import com.obvador.platform.view.product.list.ui.ProductListView
import org.koin.core.component.inject

class HotTopicProductListView(context: Context, attrs: AttributeSet?) : ProductListView(context, attrs) {

    /**
     * Resolved lazily through Koin on first use.
     */
    private val urlToSearchTypeMapper: UrlToSearchTypeMapper by inject()
    /**
     * Replaced on every URL search, including with null when the mapper returns nothing; other
     * search types leave it untouched.
     */
    private var searchModel: SearchModel? = null

    private fun updateActionBarTitle() {
        val searchModel = searchModel ?: return
        // Only Title searches carry a title; otherwise the toolbar keeps the title set by
        // `applyToolbarTitle`.
        if (searchModel.searchType !is SearchType.Title) return
        val activity = ContextUtils.findActivity(context)
        activity.supportActionBar?.title = searchModel.searchType.title
    }

    private fun resetFilters() {
        (productListViewModel.filtersLiveData() as MutableLiveData<List<Filter>?>).value = null
        productListViewModel.loadProducts(filters = emptyList(), source = "plp")
    }

    private fun setupNoResultsScreen(){
        findViewById<EmptyScreen>(R.id.no_filter_results_screen)?.setButtonAction {
            resetFilters()
        }
    }

    private fun applyToolbarTitle(toolbar: Toolbar, args: ProductListArgs) {
        // Category screens show their category title; every other args type falls back to
        // `screenTitle`.
        val title = (args as? ProductListArgs.CategoryArgs)?.categoryTitle ?: args.screenTitle
        val activity = ContextUtils.findActivity(context)
        // The toolbar must become the support action bar before `supportActionBar` can take a
        // title.
        activity.setSupportActionBar(toolbar)
        ActivityHelper.setUpActionBar(activity)
        activity.supportActionBar?.title = title
        // Longer titles get smaller text. For example, a 25-character title gets very small, 23
        // gets small, 19–22 get medium, and 18 or fewer keep the default style.
        if (title.length > 24) {
            toolbar.setTitleTextAppearance(context, R.style.plp_font_style_label_top_bar_very_small)
        } else if (title.length > 22) {
            toolbar.setTitleTextAppearance(context, R.style.plp_font_style_label_top_bar_small)
        } else if (title.length > 18) {
            toolbar.setTitleTextAppearance(context, R.style.plp_font_style_label_top_bar_medium)
        } else {
            toolbar.setTitleTextAppearance(context, R.style.label_top_bar)
        }
    }


    /**
     * `super.setUp` runs first so the base view is ready before the title and empty screens are
     * configured.
     */
    override fun setUp(
        toolbar: Toolbar,
        args: ProductListArgs,
        requestNotificationsPermission: NotificationPermissionRequest
    ) {
        super.setUp(toolbar, args, requestNotificationsPermission)
        applyToolbarTitle(toolbar, args)
        setupNoResultsScreen()
        // `false` binds the no-result layout with recommendations turned off.
        findViewById<HotTopicNoSearchResultView>(R.id.no_search_result_view)?.setup(false)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        updateActionBarTitle()
    }

    override fun performSearch(searchType: SearchType) {
        if (searchType is SearchType.Url) {
            searchModel = urlToSearchTypeMapper.map(searchType.url)
            // Copied into a local `val` so the compiler can smart-cast it to non-null.
            val searchModel = searchModel
            if (searchModel != null) {
                updateActionBarTitle()
                productListViewModel.loadProducts(
                    searchModel.searchType,
                    searchModel.categoryId,
                    searchModel.filters,
                    source = "plp"
                )
            }
        } else {
            // Non-URL searches are passed through unchanged, with no category or filters.
            productListViewModel.loadProducts(searchType, source = "plp")
        }
    }
}
