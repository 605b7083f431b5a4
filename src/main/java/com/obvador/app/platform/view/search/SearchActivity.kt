/*
 * Runs a search screen where the typed text decides what the list shows: stored search history, or
 * predictions fetched from the repository after a configured minimum length and delay, trimmed to
 * a configured maximum. Every way of choosing an entry (a prediction, a history row, an opened
 * item, or the keyboard action) ends in handleSearchItemClick. That method follows the item's
 * deeplink when it has one, and otherwise opens a product list chosen by the item's numeric type.
 * Rx subscriptions are added to the inherited compositeDisposable. bindViews must run in onCreate
 * before any setup step that reads the view fields, and onResume re-evaluates the current input.
 */
package com.obvador.app.platform.view.search

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.KeyEvent
import android.view.Menu
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar
import androidx.compose.foundation.layout.Box
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obvador.app.platform.domain.analytics.v1.search.SearchAnalytics
import com.obvador.app.platform.domain.analytics.v2.catalogue.CatalogueAnalytics
import com.obvador.app.platform.domain.interactor.search.SearchHistoryInteractor
import com.obvador.app.platform.domain.interactor.search.SearchItemInteractor
import com.obvador.app.platform.domain.models.Resource
import com.obvador.app.platform.domain.models.Strings
import com.obvador.app.platform.domain.product.search.models.SearchItem
import com.obvador.app.platform.domain.repository.SearchRepository
import com.obvador.app.platform.model.AppCloudSettings
import com.obvador.app.platform.navigation.Navigator
import com.obvador.app.platform.presentation.system.SystemMessageHandler
import com.obvador.app.platform.util.AppUtils
import com.obvador.app.platform.util.DimensionUtils
import com.obvador.app.platform.view.search.settings.SearchSettings
import com.obvador.platform.component.links.domain.interactor.LinksInteractor
import com.obvador.platform.core.extramodules.barcodescanner.BarcodeScanner
import com.obvador.platform.core.navigation.ProductListArgs
import com.obvador.platform.core.ui.BaseActivity
import com.obvador.platform.core.ui.BindingUtils
import com.obvador.platform.core.ui.ContextUtils
import com.obvador.platform.core.ui.ViewBindingFactory
import com.obvador.platform.core.ui.edgetoedge.EdgeToEdgeHelper
import com.obvador.platform.poqresult.PoqFormResult
import com.obvador.platform.view.catalogue.search.ui.SearchScanButton
import com.obvador.platform.view.content.links.navigator.LinkNavigator
import com.obvador.search.BR
import com.obvador.search.R
import dagger.android.AndroidInjection
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent

/**
 * Implements SearchResultsAdapter.Listener so the adapter built in setupRecyclerView calls back
 * into onPredictionClicked, onHistoryItemClicked and onSearchItemOpened. Dependencies come from
 * three sources: lazy Koin delegates, eager Koin lookups made at construction, and Dagger fields
 * filled in onCreate.
 */
open class SearchActivity : BaseActivity(),
    SearchResultsAdapter.Listener,
    KoinComponent {
    private val searchRepository: SearchRepository by inject()

    private val searchItemInteractor: SearchItemInteractor by inject()

    private val catalogueAnalytics: CatalogueAnalytics by inject()

    /**
     * Unlike the by inject delegates, which resolve on first use, this lookup runs while the
     * activity is constructed, so Koin must already provide SearchAnalytics at that point;
     * searchHistoryInteractor below behaves the same way.
     */
    private val searchAnalytics: SearchAnalytics = KoinJavaComponent.get(SearchAnalytics::class.java)

    private val searchHistoryInteractor: SearchHistoryInteractor =
        KoinJavaComponent.get(SearchHistoryInteractor::class.java)

    /**
     * parametersOf(this) passes this activity to the LinkNavigator definition when the delegate is
     * first read in handleSearchItemClick.
     */
    private val linksNavigator: LinkNavigator by inject { parametersOf(this) }

    private val linksInteractor: LinksInteractor by inject()

    private val barcodeScanner: BarcodeScanner by inject()

    private var toolbar: Toolbar? = null
    private var appBar: View? = null
    private var dimOverlay: View? = null
    private var searchInput: EditText? = null
    private var clearButton: ImageView? = null
    private var searchButton: View? = null
    private var composeView: ComposeView? = null

    /**
     * The Dagger fields are lateinit and only populated by AndroidInjection.inject in onCreate;
     * reading any of them earlier throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var searchViewModel: SearchViewModel

    @Inject
    lateinit var systemMessageHandler: SystemMessageHandler

    @Inject
    lateinit var appUtils: AppUtils

    @Inject
    lateinit var appCloudSettings: AppCloudSettings

    private var recyclerView: RecyclerView? = null
    private var resultsAdapter: SearchResultsAdapter? = null

    private var resultsView: View? = null
    private var noResultsView: View? = null

    @Suppress("ComplexMethod", "LongMethod")
    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate and before searchViewModel is bound or started
        // below.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)

        // The layout id comes from resolveLayout rather than straight from activity_search, so the
        // two variables below are set on whichever layout it returns.
        val layoutId = ViewBindingFactory.resolveLayout(resources, R.layout.activity_search)
        val dataBinding: ViewDataBinding = DataBindingUtil.setContentView<ViewDataBinding>(this, layoutId)!!
        BindingUtils.setVariable(dataBinding, BR.viewModel, searchViewModel)
        BindingUtils.setVariable(dataBinding, BR.systemMessageHandler, systemMessageHandler)

        // start() here is paired with stop() in onDestroy.
        searchViewModel.start()
        // The view fields are nullable, so running setupToolbar or setupViews before bindViews
        // would not crash; every ?. call on an unbound view would simply be skipped.
        bindViews()
        setupToolbar()
        setupViews()

        // The input is still empty at this point, so the first content shown is the stored
        // history.
        showSearchHistory()
    }

    private fun setupToolbar() {
        setSupportActionBar(toolbar)

        toolbar?.let { EdgeToEdgeHelper.applyTopInsets(it) }

        supportActionBar?.let {
            configureActionBar(it)
        }
    }

    private fun configureActionBar(actionBar: ActionBar) {
        actionBar.s(true)
        // The drawable is read from the searchBackIndicator theme attribute and tinted with
        // search_back_indicator_tint.
        actionBar.x(
            ContextUtils.getTintedDrawable(
                this, R.attr.searchBackIndicator, R.color.search_back_indicator_tint
            )
        )
        actionBar.w(R.string.search_title)
    }

    /**
     * Binds the views.
     */
    private fun bindViews() {
        toolbar = findViewById(R.id.search_toolbar)
        appBar = findViewById(R.id.search_app_bar)
        searchInput = findViewById(R.id.search_input)
        clearButton = findViewById(R.id.search_clear_button)
        searchButton = findViewById(R.id.search_button)
        recyclerView = findViewById(R.id.search_results_list)
        resultsView = findViewById(R.id.search_results)
        noResultsView = findViewById(R.id.search_no_results)
        dimOverlay = findViewById(R.id.search_dim_overlay)
        composeView = findViewById(R.id.search_compose_view)
    }

    /**
     * Setup RecyclerView, EditText, buttons and the barcode scanner.
     */
    private fun setupViews() {
        setupRecyclerView()
        setupEditorAction()
        setupTextWatcher()
        setupClearButton()
        setupSearchButton()

        // setup the barcode scanner
        composeView?.setContent {
            Box {
                // Both callbacks pass this activity to the barcode scanner: the scan button calls
                // scan and the add button calls input.
                SearchScanButton(
                    Modifier.align(Alignment.Companion.e()),
                    onScanClicked = { barcodeScanner.scan(this@SearchActivity) },
                    onAddClicked = { barcodeScanner.input(this@SearchActivity) }
                )
            }
        }
    }

    private fun setupSearchButton() {
        searchButton?.setOnClickListener { onSearchButtonClicked(it) }
    }

    private fun setupClearButton() {
        clearButton?.setOnClickListener { clearSearchText(it) }
    }

    /**
     * setText("") also fires the TextWatcher, whose handleInputChange sees blank input and
     * requests history as well.
     */
    private fun clearSearchText(@Suppress("UNUSED_PARAMETER") view: View) {
        searchInput?.setText("")
        showSearchHistory()
    }

    private fun setupRecyclerView() {
        recyclerView?.let { EdgeToEdgeHelper.applyBottomInsets(it) }
        // Declares that changes to the adapter's contents do not change the list's own size.
        recyclerView?.setHasFixedSize(true)

        recyclerView?.layoutManager = LinearLayoutManager(this)
        val adapter = SearchResultsAdapter(this)
        resultsAdapter = adapter

        recyclerView?.adapter = adapter
    }

    private fun setupTextWatcher() {
        searchInput?.addTextChangedListener(object : TextWatcher {
            // Every edit goes through handleInputChange, including programmatic ones such as
            // clearSearchText.
            override fun afterTextChanged(editable: Editable) {
                handleInputChange(editable.toString())
            }

            override fun beforeTextChanged(sequence: CharSequence, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(sequence: CharSequence, start: Int, before: Int, count: Int) = Unit
        })
    }

    private fun setupEditorAction() {
        // The custom IME label is attached with KeyEvent.KEYCODE_ENTER as its action id.
        searchInput?.setImeActionLabel(getString(R.string.search_ime_action), KeyEvent.KEYCODE_ENTER)
        searchInput?.setOnEditorActionListener { view, i, keyEvent ->
            return@setOnEditorActionListener onEditorAction(
                view,
                i,
                keyEvent
            )
        }
    }

    /**
     * Any editor action becomes a type 4 keyword search, whatever the action id or event, and
     * returning true consumes it. Example: typing "shoes" and pressing the action saves "shoes" to
     * history and opens a Search list with sourceId "search". With empty text,
     * navigateToSearchItem opens nothing, but the analytics call still records the empty string.
     */
    private fun onEditorAction(@Suppress("UNUSED_PARAMETER") view: TextView, @Suppress("UNUSED_PARAMETER") i: Int, @Suppress("UNUSED_PARAMETER") keyEvent: KeyEvent?): Boolean {
        // type 4: keyword search
        val searchItem = SearchItem
            .builder()
            .text(searchInput?.text.toString())
            .type(4)
            .build()
        handleSearchItemClick(searchItem)
        searchAnalytics.search(searchInput?.text.toString())
        return true
    }

    /**
     * Does not read the input: it clears stored history and shows the no-results view.
     */
    private fun onSearchButtonClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        clearSearchHistory()
        setNoResultsVisibility(View.VISIBLE)
    }

    /**
     * Navigation is not triggered here directly; it happens in trackPredictionSelected, which runs
     * inside the lambda chained after saveSearchItem.
     */
    override fun onPredictionClicked(searchItem: SearchItem) {
        compositeDisposable.b(
            searchItemInteractor.saveSearchItem(searchItem)
                .k(AndroidSchedulers.mainThread())
                .m {
                    trackPredictionSelected(searchItem)
                }
        )
    }

    /**
     * Mirrors onPredictionClicked, but analytics report the source as "history".
     */
    override fun onHistoryItemClicked(searchItem: SearchItem) {
        compositeDisposable.b(
            searchItemInteractor.saveSearchItem(searchItem)
                .k(AndroidSchedulers.mainThread())
                .m {
                    trackHistorySelected(searchItem)
                }
        )
    }

    /**
     * Opens ProductListActivity and tracks the search item opened by the user.
     */
    override fun onSearchItemOpened(searchItem: SearchItem) {
        // Navigates immediately, without saving the item, and tracks only its raw text instead of
        // the formatted description used by the other two listener paths.
        handleSearchItemClick(searchItem)
        searchAnalytics.searchItemSelected(searchItem.text)
    }

    private fun trackPredictionSelected(searchItem: SearchItem) {
        handleSearchItemClick(searchItem)
        // The description is search_item_description formatted with the item text, then a space,
        // then the formatted subtitle, and the same string goes to both analytics calls.
        val description = getString(R.string.search_item_description, searchItem.text) +
            " " + SearchItemFormatter.formatSubtitle(searchItem, this)
        searchAnalytics.predictionSelected(description)
        catalogueAnalytics.trackSearch(description, "predictiveSearch", "successful")
    }

    private fun trackHistorySelected(searchItem: SearchItem) {
        handleSearchItemClick(searchItem)
        val description = getString(R.string.search_item_description, searchItem.text) +
            " " + SearchItemFormatter.formatSubtitle(searchItem, this)
        searchAnalytics.searchItemSelected(description)
        catalogueAnalytics.trackSearch(description, "history", "successful")
    }

    /**
     * Opens the product list using the given [searchItem] extras.
     * For keyword items a new entry is made on the search history.
     *
     * @param searchItem the search item selected.
     */
    private fun navigateToSearchItem(searchItem: SearchItem) {
        // Routes by numeric type: 2 or 3 opens a Category list with an empty sourceId, 1 opens a
        // Search list tagged "history", and 4 opens one tagged "search". Any other value only logs
        // an error, so the tap leaves the screen unchanged.
        when (searchItem.type) {
            // category items
            2, 3 -> {
                navigator.openProductList(
                    this,
                    ProductListArgs.Category(
                        categoryId = searchItem.categoryId,
                        sourceId = "",
                        title = searchItem.title,
                        subtitle = SearchItemFormatter.formatSubtitle(searchItem, this)
                    )
                )
            }
            // history items
            1 -> {
                navigator.openProductList(
                    this,
                    ProductListArgs.Search(
                        terms = searchItem.text,
                        sourceId = "history"
                    )
                )
            }
            // keyword items
            4 -> {
                // A keyword item with null or empty text neither saves a history term nor opens a
                // list.
                if (!Strings.isNullOrEmpty(searchItem.text)) {
                    // The history save is added to compositeDisposable before the product list is
                    // opened.
                    compositeDisposable.b(searchHistoryInteractor.saveSearchTerm(searchItem.text).l())

                    navigator.openProductList(
                        this,
                        ProductListArgs.Search(
                            terms = searchItem.text,
                            sourceId = "search"
                        )
                    )
                }
            }
            else -> Log.e(TAG, "openProductListActivity trying to open an unsupported SearchItem.type!")
        }
    }

    /**
     * Shows predictions for the entered [input] when predictive search is enabled and the input is long enough,
     * otherwise shows the search history.
     *
     * @param input search string entered.
     */
    private fun handleInputChange(input: String) {
        // When the float setting equals the classic constant, every text change shows history and
        // predictions are never requested.
        val classicSearch = appCloudSettings.getFloat(R.string.search_type_setting) == AppCloudSettings.SEARCH_TYPE_CLASSIC

        if (classicSearch) {
            showSearchHistory()
        } else {
            // Example with minQueryLength 3: "ab" shows history and "abc" requests predictions. "
            // " is also three characters long, but the isBlank check sends it to history.
            if (!Strings.isBlank(input) && input.length >= SearchSettings.config().invoke().minQueryLength) {
                requestPredictions(input)
            } else {
                compositeDisposable.e()
                showSearchHistory()
            }
        }
    }

    /**
     * Retrieve all search history items from search repo.
     */
    private fun showSearchHistory() {
        // The bar is raised and the dim overlay hidden as soon as history is requested, before any
        // data arrives; showSearchResults does the opposite.
        setSearchBarElevated(true)

        compositeDisposable.b(
            searchRepository.history()
                .q(AndroidSchedulers.mainThread())
                .t {
                    updateSearchResults(it)
                }
        )
    }

    /**
     * Gets predictions from the [searchRepository].
     *
     * @param query string entered on the [searchInput] for prediction matching.
     */
    private fun requestPredictions(query: String) {
        // The only caller is handleInputChange, which has already rejected blank input, so this
        // guard does not trigger on that path.
        if (Strings.isNullOrEmpty(query)) {
            return
        }
        fetchSearchPredictions(query)
    }

    /**
     * Trims the searchPredictions to the maximum number of predictions set in the search settings.
     *
     * @param searchPredictions predictions obtained
     * @return the trimmed predictions
     */
    private fun trimPredictions(searchPredictions: List<SearchItem>): List<SearchItem> {
        val size = searchPredictions.size
        val maxItems = SearchSettings.config().invoke().maxPredictions

        // Example with maxPredictions 5: eight predictions become the first five, three pass
        // through unchanged, and exactly five yields a subList covering the whole list. The
        // subList is a view backed by the input list.
        return if (size >= maxItems) {
            searchPredictions.subList(0, maxItems)
        } else {
            searchPredictions
        }
    }

    private fun clearSearchHistory() {
        // onHistoryCleared only empties the adapter; the no-results view was already made visible
        // by onSearchButtonClicked.
        compositeDisposable.b(searchRepository.clearHistory()
            .k(AndroidSchedulers.mainThread())
            .m { onHistoryCleared() })
    }

    /**
     * Update the [resultsAdapter] with search results.
     *
     * @param searchItems search items to update in the results adapter.
     */
    private fun updateSearchResults(searchItems: List<SearchItem>) {
        // An empty history only makes the no-results view visible; no other view or the adapter is
        // touched on this branch.
        if (searchItems.isEmpty()) {
            setNoResultsVisibility(View.VISIBLE)
        } else {
            // The count is passed twice, once to pick the plural form and once as the format
            // argument; for example, 3 items select the plural matching 3 and fill in "3".
            val announcement = resources.getQuantityString(
                R.plurals.search_history_count, searchItems.size, searchItems.size
            )

            recyclerView?.announceForAccessibility(announcement)

            setNoResultsVisibility(View.GONE)
            setResultsVisibility(View.VISIBLE)
            resultsAdapter?.update(searchItems)
            // Scroll to top to display new results
            recyclerView?.E1(0)
        }
    }

    private fun setNoResultsVisibility(visibility: Int) {
        noResultsView?.visibility = visibility
    }

    /**
     * Method that shows or hides search elements depending on if the app is showing results or not.
     *
     * @param visibility Visibility of the views
     * */
    private fun setResultsVisibility(visibility: Int) {
        resultsView?.visibility = visibility
    }

    /**
     * Set the elevation of the search bar depending on whether it is showing results or not.
     *
     * @param isBarElevated true if the elevation must be applied or false if not.
     * */
    private fun setSearchBarElevated(isBarElevated: Boolean) {
        if (isBarElevated) {
            // Raised state: 4dp converted to pixels for this device, with the dim overlay hidden;
            // the flat state uses 0dp and shows the overlay.
            appBar?.elevation = DimensionUtils.dpToPx(4f, this)
            dimOverlay?.visibility = View.GONE
        } else {
            appBar?.elevation = DimensionUtils.dpToPx(0f, this)
            dimOverlay?.visibility = View.VISIBLE
        }
    }

    private fun fetchSearchPredictions(query: String) {
        compositeDisposable.e()
        // The repository's predictions source is only subscribed after debounceMillis, and its
        // results are delivered to applySearchResult on the main thread.
        compositeDisposable.b(searchRepository.predictions(query)
            .delaySubscription(
                SearchSettings.config().invoke().debounceMillis,
                TimeUnit.MILLISECONDS
            )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { res ->
                applySearchResult(res)
            }
        )
    }

    /**
     * Process the search result and manipulate it, trimmed and update UI.
     *
     * @param res resource containing search predictions.
     */
    private fun applySearchResult(res: Resource<List<SearchItem>>) {
        // Results that are not successful are ignored, so the screen keeps whatever it was already
        // showing.
        if (res.isSuccess) {
            val predictions = res.data
            showSearchResults(predictions)
        }
    }

    private fun showSearchResults(predictions: List<SearchItem>) {
        // Both views are hidden first; for an empty prediction list they stay hidden, the adapter
        // is cleared, and the bar elevation is left as it was.
        setNoResultsVisibility(View.GONE)
        setResultsVisibility(View.GONE)

        if (predictions.isEmpty()) {
            resultsAdapter?.clear()
        } else {
            // The announced count is the number of predictions received, before trimPredictions
            // shortens the list.
            val announcement = resources.getQuantityString(
                R.plurals.search_predictions_count, predictions.size, predictions.size)

            recyclerView?.announceForAccessibility(announcement)

            val trimmedPredictions = this.trimPredictions(predictions)

            // While predictions are shown, the bar is flat and the dim overlay is visible; the
            // next showSearchHistory call restores both.
            setSearchBarElevated(false)
            setResultsVisibility(View.VISIBLE)
            resultsAdapter?.update(trimmedPredictions)
        }
    }

    private fun onHistoryCleared() {
        resultsAdapter?.clear()
    }

    /**
     * Handles a search item click by checking if the search item is a link and, if false, it will open a productLisActivity
     */
    private fun handleSearchItemClick(searchItem: SearchItem) {
        // With a deeplink, only a Success result whose value is non-null navigates; any other
        // result does nothing and never falls back to a product list.
        if (!Strings.isNullOrEmpty(searchItem.deeplinkUrl)) {
            val result = linksInteractor.resolveLink(searchItem.deeplinkUrl)
            if (result is PoqFormResult.Success) {
                result.value?.let { link ->
                    linksNavigator.navigate(this, link)
                }
            }
        } else {
            navigateToSearchItem(searchItem)
        }
    }

    /**
     * Returns true without inflating any menu resource.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean = true

    override fun onDestroy() {
        super.onDestroy()

        // Pairs with searchViewModel.start() in onCreate.
        searchViewModel.stop()
    }

    override fun onResume() {
        super.onResume()
        // Re-evaluates whatever text is still in the input on return to the screen, so history or
        // predictions are refreshed for it.
        handleInputChange(searchInput?.text.toString())
    }

    companion object {
        /**
         * Used as the log tag for unsupported SearchItem types in navigateToSearchItem.
         */
        private val TAG = SearchActivity::class.java.simpleName

        /**
         * Builds a plain Intent with no extras; the screen reads no intent data.
         */
        fun createIntent(context: Context): Intent = Intent(context, SearchActivity::class.java)
    }
}
