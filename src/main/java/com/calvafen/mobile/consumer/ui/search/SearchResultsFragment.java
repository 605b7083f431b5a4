/*
 * Shows product search results for a query in a grid or list and lets the user page, sort, filter
 * and narrow them. onCreate picks the query from saved state or arguments. onCreateView binds
 * views, styles the grid from MobileConfig, then starts runSearch, replays stored responses, or
 * shows the no-results landing layout. Each response goes through handleResponse and showProducts
 * into the products list the adapter shares, and setState picks which views are visible.
 * Refinements travel out through the application's refineQuery to SearchRefineActivity and come
 * back through onActivityResult into updateFilterIcons, updateBreadcrumbs and doSearch.
 */
package com.calvafen.mobile.consumer.ui.search;

import com.calvafen.mobile.consumer.util.analytics.keys.EventAction;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsKeys.AnalyticsParam2;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsKeys.AnalyticsParam;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;

import butterknife.BindBool;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.google.common.base.Splitter;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Lists;
import com.google.common.collect.Multimap;
import com.hottopic.android.R;
import com.calvafen.mobile.consumer.AppPreferences;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfig;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiCallback;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.SearchLayoutModel;
import com.calvafen.mobile.consumer.product.Product2;
import com.calvafen.mobile.consumer.productsearch.AliasResolver;
import com.calvafen.mobile.consumer.productsearch.ProductListAdapter;
import com.calvafen.mobile.consumer.productsearch.SearchQuery;
import com.calvafen.mobile.consumer.productsearch.VariantGroupLookup;
import com.calvafen.mobile.consumer.ui.base.LoggingFragment;
import com.calvafen.mobile.consumer.ui.misc.LandingLayoutFragment;
import com.calvafen.mobile.consumer.ui.product.ProductDetailActivity;
import com.calvafen.mobile.consumer.ui.store.StoresActivity;
import com.calvafen.mobile.consumer.util.Logger;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsCategory;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsEvent;
import com.calvafen.mobile.consumer.v2.bundles.BundleLoader;
import com.calvafen.mobile.consumer.v2.bundles.ProductApi;

import dagger.android.support.AndroidSupportInjection;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Currency;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The host activity must implement SearchHost, or onAttach throws, and it receives product taps,
 * the search hint and scroll-start notices.
 */
public class SearchResultsFragment extends LoggingFragment {
    private static final Logger logger = new Logger(SearchResultsFragment.class);
    /**
     * Set by newInstance and nulled by resetSearch. While set, it supplies the showControls
     * default, the hot-filter key "hf" and the baseline query that updateFilterIcons compares
     * against.
     */
    public Uri searchUri;

    @BindView(R.id.filter_button) TextView filterButton;
    @BindView(R.id.filter_icon) ImageView filterIcon;
    @BindView(R.id.sort_button) TextView sortButton;
    @BindView(R.id.sort_button_divider) View sortButtonDivider;
    @BindView(R.id.filter_sort_seperator) View filterSortSeperator;
    @BindView(R.id.refinement_bar_layout) View refinementBarView;
    @BindView(R.id.sort_icon) ImageView sortIcon;
    @BindView(R.id.active_refinements_list) ViewGroup activeRefinementsList;
    @BindView(R.id.active_refinements_scroll) ViewGroup refinementListContainer;
    @BindView(R.id.list_button) TextView listButton;
    @BindView(R.id.grid_button) TextView gridButton;
    @BindView(R.id.navigate_button) TextView categoryNavButton;
    @BindView(R.id.list) GridView productGridView;
    @BindView(R.id.progress) ProgressBar progressBar;
    @BindView(R.id.bad_connection) TextView badConnectionTextView;
    @BindView(R.id.no_results) View noResultsView;
    @BindView(R.id.no_results_text) TextView noResultsTextView;
    /**
     * Resource flags that ButterKnife fills in onCreateView; until bind runs they hold Java's
     * default false.
     */
    @BindBool(R.bool.showBreadCrumsAfterSearchResult) boolean showBreadCrumsAfterSearch;
    @BindBool(R.bool.hideIconForProductSearchControls) boolean hideIcons;
    @BindBool(R.bool.hideSortButtonInSearch) boolean hideSortButtonInSearch;
    /**
     * When true and the application has no store id, runSearch shows a store-selection dialog
     * instead of sending a request.
     */
    @BindBool(R.bool.needsStoreIdForSearch) boolean needsStoreIdForSearch;
    @BindBool(R.bool.showCategoryNavigation) boolean showCategoryNavigation;
    /**
     * Holds the hot-filter chips, at most two, built by loadHotFilters; their labels are compared
     * with fresh facet values to decide whether to rebuild the row.
     */
    @BindView(R.id.hotfilters_list) LinearLayout hotfilterLL;
    @BindView(R.id.hotfilter_under_list) View hotfilterUnderline;

    /**
     * Both are injected in onAttach. productSearchRepo serves query searches and paging,
     * productSearchFacade serves bundle loads by sort parameter, and onStop cancels outstanding
     * work on both.
     */
    @Inject ProductApi productSearchRepo;
    @Inject BundleLoader productSearchFacade;

    private ViewGroup rootView;
    /**
     * Last state passed to setState. Filter and sort taps are ignored while it is WAITING, and
     * onSaveInstanceState saves the query only in RESULTS.
     */
    private ViewState state;
    /**
     * Id returned by the latest search call, so the next search or page load can cancel it first.
     */
    private String searchRequestId;
    private ProductListAdapter adapter;
    /**
     * Loaded in onCreate and overwritten by runSearch and doSearch. While a merchant parameter is
     * set, runSearch stores that value here instead.
     */
    private String query;
    /**
     * Set only by setSortParams. When loadingMore is also true, runSearch loads bundle products by
     * these values instead of running a text search.
     */
    private String sortParam;
    private String sortValue;

    /**
     * The adapter holds this same list. showProducts clears it for a new search or appends to it
     * for a next page, and getCurrency2 reads its first element.
     */
    private final List<Product2> products = new ArrayList<>();

    /**
     * Callbacks the attached activity must provide; onAttach casts the context to this type.
     */
    public interface SearchHost {
        /**
         * @param position index in the list the item was chosen at
         * @param productCardView the view that represents the product
         */
        void onProductSelected(Product2 product, int position, ProductListAdapter.ProductItemView productCardView, List<Product2> products);
        void setSearchHint(String string);
        void onPaypalSelected();
    }

    /**
     * Each constant maps to one set of visible views in setState.
     */
    public enum ViewState {
        EMPTY, NO_RESULTS, RESULTS, WAITING, BAD_CONNECTION
    }

    /**
     * Posted 500 ms after a text search starts and re-applies WAITING. It is removed when products
     * arrive, on error, on pause and before each new search, so it only fires for a slow request.
     */
    private Runnable waitingRunnable = new Runnable() {
        @Override
        public void run() {
            setState(ViewState.WAITING, loadingMore);
        }
    };
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment.
     */
    private Handler handler = new Handler();
    private SearchHost host;
    /**
     * True means the next response starts a new result set. handleResponse then reads facets and
     * the active sort once and clears the flag. onCreate sets it false when restoring a query, so
     * onCreateView replays responses instead of searching.
     */
    private boolean freshLoad = true;
    /**
     * Marks a sort-driven bundle load. loadNextPage does nothing while it is true, and doSearch
     * resets it to false after each search, so one setSortParams call affects one search.
     */
    private boolean loadingMore = false;
    /**
     * Value of the "mp" URI parameter, which may become null. When non-empty, doSearch searches
     * with it instead of query, and a response with exactly one product opens that product
     * directly.
     */
    private String merchantParam = "";

    /**
     * Starts from the boolean createArguments overload and adds the query under "query", the key
     * onCreate reads.
     */
    public static Bundle createArguments(String query) {
        Bundle bundle = createArguments(false);
        bundle.putString("query", query);
        return bundle;
    }

    /**
     * If the URI has no productQuery, a null is stored, and Bundle.getString with a default turns
     * it into "" in onCreate, which leads to the empty-results path.
     */
    public static SearchResultsFragment newInstance(Uri uri) {
        SearchResultsFragment f = new SearchResultsFragment();
        f.searchUri = uri;
        f.searchParams = new SearchQuery(uri);
        f.setArguments(SearchResultsFragment.createArguments(uri.getQueryParameter("productQuery")));
        return f;
    }

    /**
     * Creates no URI and no SearchQuery from one, so hot filters never load and showControls keeps
     * its default of true.
     */
    public static SearchResultsFragment newInstanceHidingList(String query, boolean hideListGrid){
        SearchResultsFragment f = new SearchResultsFragment();
        Bundle bundle = SearchResultsFragment.createArguments(query);
        bundle.putBoolean(ARG_HIDE_LIST_GRID, hideListGrid);
        f.setArguments(bundle);

        return f;
    }

    /**
     * Read in onCreateView after all other setup, so it hides the list/grid toggles even after
     * showGridLayout or showListLayout has shown one.
     */
    public static final String ARG_HIDE_LIST_GRID = "ARG_HIDE_LIST_GRID";

    /**
     * Current filters, price and sort. updateFilterIcons replaces it with the application's
     * refineQuery when that is set.
     */
    SearchQuery searchParams = new SearchQuery();
    /**
     * Analytics page name. Only the default "Search Results" adds the page-category properties in
     * showProducts.
     */
    String pageName ="Search Results";

    /**
     * Integer.parseInt throws NumberFormatException for a non-numeric "limit"; without "limit" the
     * page size is left unchanged.
     */
    public void applyUriParams(Uri uri) {
        String limit = uri.getQueryParameter("limit");
        if (limit != null) {
            getSearchParams().pageSize = Integer.parseInt(limit);
        }
        // The default for showControls comes from merchantParam as it stood before this call,
        // because "mp" is read on the next line.
        showControls = uri.getBooleanQueryParameter("showControls", TextUtils.isEmpty(merchantParam));
        merchantParam = uri.getQueryParameter("mp");
    }

    /**
     * When false, the refinement bar stays hidden and refinement chips lose their icons and click
     * actions.
     */
    private boolean showControls = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null && savedInstanceState.containsKey("query")) {
            query = savedInstanceState.getString("query", "");
            freshLoad = false;
        } else {
            Bundle args = getArguments();
            if (args == null) {
                args = SearchResultsFragment.createArguments("");
            }

            query = args.getString("query", "");
            freshLoad = true;
        }
    }

    /** Sets the query for that hasn't been loaded yet */
    public void setQuery(String query) {
        // Only stores the value; no search runs until something calls runSearch or doSearch.
        this.query = query;
    }

    @Override
    public void onAttach(Context context) {
        // Injection runs before super.onAttach so the injected fields are ready for anything the
        // later lifecycle calls do.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
        // Any context that does not implement SearchHost fails here with IllegalArgumentException,
        // not later on first use.
        if (context instanceof SearchHost) {
            this.host = (SearchHost) context;
        } else {
            throw new IllegalArgumentException("Host activity must implement callbacks");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // ButterKnife.bind must run before any bound view or BindBool flag below is used.
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_search_results, container, false);
        ButterKnife.bind(this, rootView);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            productGridView.setNestedScrollingEnabled(true);
        }
        // The adapter is given the products field itself, so later clears and appends show up
        // after notifyDataSetChanged; taps are forwarded to the host through notifyHost.
        adapter = new ProductListAdapter(inflater, products, getActivity(), (product, position, productCardView, productList) -> {
            notifyHost(product, position, productCardView, productList);
        });
        adapter.setLoadMoreListener(new Runnable() {
            @Override
            public void run() {
                // Page loads are requested only while attached and resumed, so a load-more request
                // after pausing is dropped.
                if (getActivity() != null && isResumed()) {
                    loadNextPage();
                }
            }
        });
        // On first creation the bar starts hidden; setState and updateRefinementBarVisibility show
        // it later.
        if (savedInstanceState == null) {
            refinementBarView.setVisibility(View.GONE);
        }
        MobileConfig config = MobileConfigManager.getInstance().getConfig();

        applyHideIcons();

        // Only "GRID", in any letter case, chooses the grid; every other value falls back to the
        // list.
        if(config.getDefaultSearchLayout().equalsIgnoreCase("GRID")){
            showGridLayout();
        } else {
            showListLayout();
        }

        // Recomputed from the URI so the value from the URI wins over an earlier applyUriParams
        // call; it defaults to true while merchantParam is empty.
        if (searchUri != null) {
            showControls = searchUri.getBooleanQueryParameter("showControls",TextUtils.isEmpty(merchantParam));
        }

        if(hideSortButtonInSearch){
            sortButton.setVisibility(View.GONE);
            filterSortSeperator.setVisibility(View.GONE);
        }

        // Category navigation replaces both layout toggles with a button that opens category
        // browsing.
        if(showCategoryNavigation){
            listButton.setVisibility(View.GONE);
            gridButton.setVisibility(View.GONE);
            categoryNavButton.setVisibility(View.VISIBLE);
            categoryNavButton.setOnClickListener(v -> {
                onCategoryNavClick(v);
            });
        }

        listButton.setOnClickListener(v -> {
            onListButtonClick(v);
        });
        gridButton.setOnClickListener(v -> {
            onGridButtonClick(v);
        });

        // Both the root view and the grid take the configured screen background colour.
        SearchLayoutModel searchLayout = MobileConfigManager.getInstance().getConfig().getSearchLayout();



        rootView.setBackgroundColor(searchLayout.getScreenBackgroundColor().toAndroidColor());
        productGridView.setBackgroundColor(searchLayout.getScreenBackgroundColor().toAndroidColor());

        // Spacing is in pixels: HALF gives 20, NONE gives 0, and any other margin type gives 40.
        switch (searchLayout.getCellMargins()){
            case HALF:
                productGridView.setHorizontalSpacing(20);
                productGridView.setVerticalSpacing(20);
                break;
            case NONE:
                productGridView.setHorizontalSpacing(0);
                productGridView.setVerticalSpacing(0);
                break;
            default:
                productGridView.setHorizontalSpacing(40);
                productGridView.setVerticalSpacing(40);
        }

        // NONE and DEFAULT differ only in the side padding (0 or 40). Both keep 150 at the bottom,
        // and any other value leaves the layout's padding as it is.
        switch (searchLayout.getScreenPadding()){
            case NONE:
                productGridView.setPadding(0,0,0,150);
                break;
            case DEFAULT:
                productGridView.setPadding(40,0,40,150);
                break;
        }

        productGridView.setAdapter(adapter);

        // Only the start of a touch scroll is reported to the host; onScroll does nothing.
        productGridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(final AbsListView view, int scrollState) {
                if(scrollState == SCROLL_STATE_TOUCH_SCROLL){
                    host.onPaypalSelected();
                }
            }

            @Override
            public void onScroll(final AbsListView view, final int firstVisibleItem,
                                 final int visibleItemCount, final int totalItemCount) {
            }
        });
        // With no configured layout id, a plain no-results label is used; otherwise the label is
        // hidden and a landing layout is added as a child fragment.
        if(config.getNoSearchResultsLayoutId().isEmpty()){
            noResultsTextView.setText(R.string.ui_search_no_results_without_layout_label);
        } else {
            noResultsTextView.setVisibility(View.GONE);
            showNoResultsFragment();
        }

        // if not in the back stack / restoring state
        if (freshLoad) {
            // A fresh load with a query searches with hot filters enabled. A fresh load with an
            // empty query hides the results views and shows only the landing layout.
            if (!query.isEmpty()) {
                runSearch(query, loadingMore, null, null, true);
                updateBreadcrumbs();
            } else {
                productGridView.setVisibility(View.GONE);
                noResultsTextView.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                badConnectionTextView.setVisibility(View.GONE);
                showNoResultsFragment();
            }
        } else {
            // The loop runs over a copy because handleResponse clears and appends to responses
            // while it runs. With add false, each replayed response replaces the products shown
            // before it.
            for (JSONObject response : new LinkedList<>(responses)) {
                handleResponse(response, false, loadingMore);
            }
        }
        if (getArguments() != null && getArguments().getBoolean(ARG_HIDE_LIST_GRID, false)) {
            listButton.setVisibility(View.GONE);
            gridButton.setVisibility(View.GONE);
            sortButtonDivider.setVisibility(View.GONE);
        }
        return rootView;
    }

    /**
     * Passes the card view and the full list on, so the host can use both for the selected item.
     */
    private void notifyHost(Product2 product, int position, ProductListAdapter.ProductItemView productCardView, List<Product2> productList) {
        host.onProductSelected(product, position, productCardView, productList);
    }

    /**
     * parentCategory is set only as a side effect of lastCategoryOf and is null until that has
     * run.
     */
    private void onCategoryNavClick(View v) {
        Intent intent = CategoryBrowseActivity.createRootIntent(getActivity(), parentCategory, null);
        startActivity(intent);
    }

    /**
     * Logs a navigation event with page and layout properties before switching to the list.
     */
    private void onListButtonClick(View v) {
        Map<Object, Object> params = new HashMap<>();
        params.put(AnalyticsParam.PAGE_CATEGORY_VALUE, "Product Search");
        params.put(AnalyticsParam2.SORT_SELECT_WITH_PREFIX, "List");
        params.put(AnalyticsParam.PREV_PAGEVIEW_PROP, "SEARCH");

        CalvaFenApplication.getInstance().getAdobeTracker().trackEvent(new AnalyticsEvent("Search Results", AnalyticsCategory.NAVIGATION, EventAction.GRID_VIEW, "", 0),params);
        showListLayout();
    }

    /**
     * Logs a navigation event before switching to the grid.
     */
    private void onGridButtonClick(View v) {
        Map<Object, Object> params = new HashMap<>();
        params.put(AnalyticsParam2.SORT_SELECT_WITH_PREFIX, "Grid");
        params.put(AnalyticsParam.PREV_PAGEVIEW_PROP, "SEARCH");


        CalvaFenApplication.getInstance().getAdobeTracker().trackEvent(new AnalyticsEvent("Search Results", AnalyticsCategory.NAVIGATION, EventAction.LIST_VIEW, "", 0));
        showGridLayout();
    }

    @Override
    public void onPause() {
        super.onPause();
        // don't update an UI after the fragment is paused
        handler.removeCallbacks(waitingRunnable);
    }

    @Override
    public void onStop() {
        super.onStop();
        productSearchRepo.cancelAll();
        productSearchFacade.cancelLoads();
    }

    @Override
    public Logger getLogger() {
        return SearchResultsFragment.logger;
    }

    /**
     * Affects only analytics: the page name reported and whether page-category properties are
     * added.
     */
    public void setPageName(String pageName){
        this.pageName = pageName;
    }

    /**
     * Each call adds a new LandingLayoutFragment into the same container without removing any
     * earlier one.
     */
    private void showNoResultsFragment() {
        LandingLayoutFragment noResultFragment = LandingLayoutFragment.newLayoutInstance(MobileConfigManager.getInstance().getConfig().getNoSearchResultsLayoutId(), null, true, false);
        getChildFragmentManager().beginTransaction().add(
                R.id.no_results_layout_fragment_area,
                noResultFragment).commit();
    }

    /**
     * Every search starts the same way: store the query and flag, show WAITING at once, cancel the
     * previous request and drop any pending waiting runnable. Then one of three paths runs: a
     * bundle load when loadingMore has a sort parameter, EMPTY for an empty query, or a text
     * search, which can be held back by a store-selection dialog.
     */
    private void runSearch(String query, boolean loadingMore, String sortParam, String sortValue, boolean enableHotFilter) {
        logger.info("doing search: " + query);
        this.query = query;
        this.loadingMore = loadingMore;
        setState(ViewState.WAITING, loadingMore);

        // Cancelling first keeps a late response from an earlier query from replacing the newer
        // results.
        productSearchRepo.cancelSearch(searchRequestId);
        handler.removeCallbacks(waitingRunnable);

        ApiCallback errorListener = new ApiCallback() {
            @Override
            public void onApiError(ApiResponse error) {
                onSearchError(error);
            }

            @Override
            public void onFailure(ApiResponse error) {
                onSearchError(error);
            }
        };

        // A bundle load needs both the flag and a sort parameter; its cache is cleared first and
        // its results replace the current list through handleProducts.
        if(loadingMore && sortParam != null){
            productSearchFacade.clearCache();
            productSearchFacade.loadBundleProducts(
                    sortParam,
                    CalvaFenApplication.getInstance().getStoreIdForSearch(),
                    sortValue,
                    list -> handleProducts(loadingMore, list),
                    errorListener);
        } else {
            // An empty first-page query sends no request and leaves the screen EMPTY.
            if (query.isEmpty() && !loadingMore) {
                setState(ViewState.EMPTY, loadingMore);
            } else {
                String storeIdForSearch = CalvaFenApplication.getInstance().getStoreIdForSearch();
                // The dialog cannot be cancelled and its only button opens store selection, so no
                // request is sent until a store id exists.
                if (needsStoreIdForSearch && storeIdForSearch.isEmpty()) {
                    new AlertDialog.Builder(getContext())
                            .setTitle(R.string.alert_select_store)
                            .setMessage(R.string.alert_select_store_description)
                            .setPositiveButton(R.string.alert_select_store_confirm, (dialog, which) -> {
                                onSelectStoreClick(dialog, which);
                            })
                            .setCancelable(false).show();
                } else {
                    // The first page always starts at offset 0 with no bundle offset. The callback
                    // runs onSearchResponse with this call's hot-filter flag, and the returned id
                    // is kept for cancelling.
                    searchRequestId = productSearchRepo.search(
                            query,
                            0,
                            loadingMore,
                            null,
                            CalvaFenApplication.getInstance().getGcmRegistrationId(),
                            storeIdForSearch,
                            object -> onSearchResponse(loadingMore, enableHotFilter, object),
                            errorListener,
                            searchParams,
                            isMerchantParamSet()
                    );

                    // Only text searches post the waiting runnable; bundle loads and the empty
                    // case do not.
                    handler.postDelayed(waitingRunnable, 500L);
                }
            }
        }

        // Every path, including the empty and dialog cases, moves the grid back to the first item.
        productGridView.setSelection(0);
    }

    /**
     * Bundle results always replace the list (add false) instead of appending.
     */
    private void handleProducts(boolean loadingMore, List<Product2> list) {
        showProducts(list, false, loadingMore);
    }

    /**
     * Opens store selection; after that activity, a later search can read the chosen store id.
     */
    private void onSelectStoreClick(DialogInterface dialog, int which) {
        startActivity(StoresActivity.createSetMyStoreIntent(getContext()));
    }

    /**
     * Hot filters are read only after handleResponse has stored the facets. A search they start
     * passes false for the flag, so that response does not rebuild them again.
     */
    private void onSearchResponse(boolean loadingMore, boolean hotFilterFlag, JSONObject response) {
        handleResponse(response, false, loadingMore);
        loadHotFilters(hotFilterFlag);
    }

    /**
     * Uses the first product's currency when any products are loaded, otherwise the application's
     * currency code; refinement uses its symbol and the price chip uses it for formatting.
     */
    public Currency getCurrency2() {
        return !products.isEmpty() ? products.get(0).getCurrency() : Currency.getInstance(CalvaFenApplication.getCurrencyCode());
    }

    /**
     * Cursors read from the previous page; a repeat of the same cursor value sets the field to -1.
     */
    private int nextProductStart = -1;
    private int nextBundleStart = -1;

    /**
     * Loads the page after the last response and appends it through handleResponse with add true.
     * Unlike runSearch it does not show WAITING or post the waiting runnable.
     */
    private void loadNextPage() {
        if (!isResumed()) {
            return;
        }
        logger.debug("Getting next page of results for query: " + query);
        // The field loadingMore is false whenever the request below is sent, because of this
        // check.
        if (query == null || loadingMore) {
            return;
        }

        productSearchRepo.cancelSearch(searchRequestId);
        int nextStart = -1;
        int nextBundStart = -1;
        // Paging uses only the newest stored response, read from its "response" object.
        JSONObject lastResponse = getLastResponse() == null ? null : getLastResponse().optJSONObject("response");
        if (lastResponse != null) {
            nextStart = lastResponse.optInt("nextProductStart", -1);
            nextBundStart = lastResponse.optInt("nextProductBundleStart", -1);

            // Each field becomes -1 when the new cursor equals the old one, otherwise the new
            // cursor.
            nextBundleStart = nextBundleStart == nextBundStart ? -1 : nextBundStart;
            nextProductStart = nextProductStart == nextStart ? -1 : nextStart;
        }
        // When the server gives no product cursor, the start is the number of products already
        // loaded (40 loaded gives start 40); a bundle cursor of -1 is sent as null.
        searchRequestId = productSearchRepo.search(
                query, nextStart == -1 ? products.size() : nextStart, loadingMore, nextBundStart == -1 ? null : nextBundStart, CalvaFenApplication.getInstance().getGcmRegistrationId(), CalvaFenApplication.getInstance().getStoreIdForSearch(), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                handleNextPage(response);
            }

            public void handleNextPage(JSONObject response) {
                handleResponse(response, true, loadingMore);
            }
        }, new ApiCallback() {
            @Override
            public void onApiError(ApiResponse error) {
                onSearchError(error);
            }

            @Override
            public void onFailure(ApiResponse error) {
                onSearchError(error);
            }
        }, searchParams, isMerchantParamSet());
    }

    /**
     * The query is saved only when results are showing and responses exist, so a restore without
     * it falls back to a fresh load from the arguments.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (state == ViewState.RESULTS && !responses.isEmpty()) {
            outState.putString("query", query);
        }
    }

    public ViewState getState() {
        return state;
    }

    /**
     * Raw responses for the current result set: showProducts clears them on a non-append load, and
     * handleResponse adds each one after showing it. Paging and state restore read them.
     */
    public List<JSONObject> responses = Lists.newLinkedList();
    public JSONArray facetMetadata = null;
    public JSONObject facetCounts = null;
    public JSONArray filterSortFields = null;

    private JSONArray getFilterSortFields() {
        return filterSortFields;
    }

    private JSONObject getFacetCounts() {
        return facetCounts;
    }

    private JSONArray getFacetMetadata() {
        return facetMetadata;
    }
    /**
     * Returns null when no response has been stored yet, and loadNextPage then falls back to the
     * product count.
     */
    private JSONObject getLastResponse() {
        return responses.isEmpty() ? null : responses.get(responses.size() - 1);
    }

    /**
     * The toggle shows the other layout, so in grid mode only the list button is visible.
     */
    public void showGridLayout(){
        listButton.setVisibility(View.VISIBLE);
        gridButton.setVisibility(View.GONE);

        MobileConfig config = MobileConfigManager.getInstance().getConfig();
        String configType = config.getSearchLayoutGridType();
        // Grid type names match in any letter case; an unknown type is logged and gets two
        // columns.
        if (configType.equalsIgnoreCase("THREE_COLUMN")) {
            productGridView.setNumColumns(3);
        } else if (configType.equalsIgnoreCase("TWO_COLUMN")) {
            productGridView.setNumColumns(2);
        } else if (configType.equalsIgnoreCase("ONE_COLUMN")) {
            productGridView.setNumColumns(1);
        } else {
            logger.warn("Unknown grid type: " + configType);
            productGridView.setNumColumns(2);
        }

        adapter.setGridModeEnabled(true);
    }

    /**
     * Both branches use one column. They differ only in whether the adapter draws grid cells with
     * one column or list rows.
     */
    public void showListLayout(){
        listButton.setVisibility(View.GONE);
        gridButton.setVisibility(View.VISIBLE);

        // The config value is unboxed here, so it must not be null.
        Boolean singleColumnList = MobileConfigManager.getInstance().getConfig().isSingleColumnGridForList();
        if (singleColumnList) {
            productGridView.setNumColumns(1);
            adapter.setGridMode(true, 1);
        } else {
            productGridView.setNumColumns(1);
            adapter.setGridMode(false, productGridView.getNumColumns());
        }
    }

    /**
     * Handles a first page, a next page or a replay. It may adopt a registration id from the
     * headers, reads facets and the active sort on a fresh load, parses the docs and either shows
     * them or jumps to the only product for a merchant search. Missing "response" or "docs" throws
     * JSONException and leads to BAD_CONNECTION.
     */
    private void handleResponse(JSONObject response, boolean add, boolean loadingMore) {
        try {

            // The "CalvaFen-Search" header value becomes the application's registration id only
            // when none is set yet; later requests send it back.
            JSONObject headers = response.optJSONObject("_RESPONSE_HEADERS");
            if (CalvaFenApplication.getInstance().getGcmRegistrationId() == null && headers.optString("CalvaFen-Search",null) != null) {
                CalvaFenApplication.getInstance().setGcmRegistrationId(headers.optString("CalvaFen-Search",null));
            }

            // Facet data and sort fields are kept from the first response of a result set only, so
            // next pages do not replace them.
            if (freshLoad) {
                freshLoad = false;
                facetMetadata = response.optJSONArray("FacetMetadata");
                facetCounts = response.optJSONObject("facet_counts");
                filterSortFields = response.optJSONArray("filter_sort_fields");

                // Each entry with "active" true becomes the current sort, so if several are active
                // the last one wins.
                if(filterSortFields != null) {
                    for (int i = 0; i < filterSortFields.length(); i++) {
                        JSONObject sortObj = filterSortFields.optJSONObject(i);

                        if (sortObj.optBoolean("active")) {
                            String sortName = sortObj.optString("alias");
                            String sortVal = sortObj.optString("fieldId");

                            SearchRefineActivity.SortOption sort = new SearchRefineActivity.SortOption(sortName, sortVal);
                            searchParams.setSort(sort);
                        }
                    }
                }
            }

            // getJSONObject and getJSONArray throw when a key is missing, unlike the opt calls
            // above, so a malformed body goes to the catch block.
            JSONArray docs = response.getJSONObject("response").getJSONArray("docs");
            List<Product2> products = VariantGroupLookup.parseProducts(docs);
            // A merchant search that returns exactly one product skips the list, opens that
            // product and finishes the activity.
            if(isMerchantParamSet() && products.size() == 1){
                Intent intent = ProductDetailActivity.createChatIntentDefault(getActivity(), products.get(0));
                startActivity(intent);
                getActivity().finish();
            } else {
                this.showProducts(products, add, loadingMore);
            }
        } catch (JSONException e) {
            // A parse failure is shown as a bad connection, and the response is still stored
            // below.
            logger.logJsonError(response, e);
            setState(ViewState.BAD_CONNECTION, loadingMore);
        }

        // Added after showProducts, because a non-append showProducts clears responses first; this
        // keeps the current response as the last one for paging.
        responses.add(response);
    }

    /**
     * Appends or replaces the shared products list, updates the adapter, logs search analytics and
     * sets RESULTS or NO_RESULTS from the total count, not from the size of this page.
     */
    private void showProducts(List<Product2> productList, boolean add, boolean loadingMore) {
        handler.removeCallbacks(waitingRunnable);

        // A new result set scrolls to the top and drops the old products and stored responses.
        if (!add) {
            productGridView.smoothScrollToPosition(0);
            products.clear();
            responses.clear();
        }
        products.addAll(productList);

        // The adapter is marked loading when this page is empty and is only told of changes when
        // the page has items.
        adapter.setLoading(productList.isEmpty());
        if (!productList.isEmpty()) {
            adapter.notifyDataSetChanged();
        }

        // Analytics runs only for promoted queries other than "*". If search events are disabled
        // in preferences, a screen view is tracked instead of a search event.
        Map<Object, Object> params = new HashMap<>();

        // An empty total is reported as a null search with count 0 even for short queries.
        if (products.isEmpty()) {
            if (searchParams.isPromoted() && !"*".equals(query)) {
                if (pageName.equals("Search Results")){
                    params.put(AnalyticsParam.PAGE_CATEGORY_VALUE, "Product Search");
                    params.put(AnalyticsParam.CATEGORY_PROP1, pageName);
                    params.put(AnalyticsParam.CATEGORY_PROP2, pageName);
                    params.put(AnalyticsParam.CATEGORY_PROP3, pageName);
                    params.put(AnalyticsParam.PREV_PAGEVIEW_PROP, "SEARCH");
                    params.put(AnalyticsParam2.PAGENAME_VAR, pageName);
                }

                params.put(AnalyticsParam.SEARCH_KEYWORD, query);
                params.put(AnalyticsParam2.SEARCH_KEYWORD, query);
                params.put(AnalyticsParam.SEARCH_RESULTS_COUNT, 0);

                if(AppPreferences.isSearchEventDisabled()){
                    getEventTracker().trackScreen(this.getActivity(), pageName, params);
                } else {
                    getEventTracker().trackEvent(new AnalyticsEvent(pageName, AnalyticsCategory.PRODUCT, EventAction.NULL_SEARCH, query, 0),params);
                }
            }
            setState(ViewState.NO_RESULTS, loadingMore);
        } else {
            // Successful searches are reported only for queries longer than two characters: "abc"
            // is reported, "ab" is not. The count is the total loaded so far.
            if (searchParams.isPromoted() && !query.equals("*") && query.length() > 2) {
                if (pageName.equals("Search Results")){
                    params.put(AnalyticsParam.PAGE_CATEGORY_VALUE, "Product Search");
                    params.put(AnalyticsParam.CATEGORY_PROP1, pageName);
                    params.put(AnalyticsParam.CATEGORY_PROP2, pageName);
                    params.put(AnalyticsParam.CATEGORY_PROP3, pageName);
                    params.put(AnalyticsParam.PREV_PAGEVIEW_PROP, "SEARCH");
                    params.put(AnalyticsParam2.PAGENAME_VAR, pageName);
                }

                params.put(AnalyticsParam.SEARCH_KEYWORD, query);
                params.put(AnalyticsParam2.SEARCH_KEYWORD, query);
                params.put(AnalyticsParam.SEARCH_RESULTS_COUNT, products.size());

                if(AppPreferences.isSearchEventDisabled()){
                    getEventTracker().trackScreen(this.getActivity(), pageName, params);
                } else {
                    getEventTracker().trackEvent(new AnalyticsEvent(pageName, AnalyticsCategory.PRODUCT, EventAction.SUCCESSFUL_SEARCH, query, 0),params);
                }
            }

            setState(ViewState.RESULTS, loadingMore);
        }
    }

    /**
     * Uses the field loadingMore, because error callbacks do not carry the flag of their request.
     */
    private void onSearchError(ApiResponse error) {
        logger.warn("Network error performing search" + error.getErrorCode());
        setState(ViewState.BAD_CONNECTION, loadingMore);
        handler.removeCallbacks(waitingRunnable);
    }

    /**
     * Stores the state and sets the visibility of the grid, progress bar, no-results views, error
     * text and refinement bar to match it.
     */
    private void setState(ViewState newState, boolean loadingMore) {
        logger.debug("Setting UI to state: " + newState);
        state = newState;
        switch (newState) {
            case EMPTY:
                updateRefinementBarVisibility(true);

                productGridView.setVisibility(View.GONE);
                noResultsView.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                badConnectionTextView.setVisibility(View.GONE);
                refinementListContainer.setVisibility(View.GONE);
                break;
            case NO_RESULTS:
                updateRefinementBarVisibility(true);

                productGridView.setVisibility(View.GONE);
                noResultsTextView.setVisibility(View.VISIBLE);
                noResultsView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                badConnectionTextView.setVisibility(View.GONE);
                break;
            case WAITING:
                updateRefinementBarVisibility(true);

                productGridView.setVisibility(View.GONE);
                noResultsView.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                badConnectionTextView.setVisibility(View.GONE);
                break;
            case BAD_CONNECTION:
                productGridView.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                noResultsView.setVisibility(View.GONE);
                badConnectionTextView.setVisibility(View.VISIBLE);
                refinementListContainer.setVisibility(View.GONE);

                updateRefinementBarVisibility(true);
                break;
            case RESULTS:
                // In RESULTS the bar is hidden when there are no refinements only during a
                // sort-driven load or a merchant search; otherwise it stays visible.
                updateRefinementBarVisibility(loadingMore || isMerchantParamSet());
                productGridView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                noResultsView.setVisibility(View.GONE);
                badConnectionTextView.setVisibility(View.GONE);
                break;
            // Reached only by a constant not handled above.
            default:
                throw new IllegalStateException("Unknown state: " + newState);
        }
    }

    public SearchQuery getSearchParams() {
        return searchParams;
    }

    /**
     * Decides whether the filter and sort icons are tinted Black (changed) or LightGrey
     * (unchanged).
     */
    public void updateFilterIcons() {
        boolean filterHighlighted = false;
        boolean sortHighlighted = false;
        // Refine settings are passed through the application's refineQuery. When it is set, it
        // replaces this fragment's search parameters.
        if (CalvaFenApplication.getInstance().refineQuery != null) {
            // From here on, the search uses the refined query object.
            searchParams = CalvaFenApplication.getInstance().refineQuery;

            // With a source URI, filters count as changed only if the query differs from the URI's
            // and has active filters, and the sort counts as changed if its field differs from the
            // URI's sort.
            if (searchUri != null) {
                SearchQuery original = new SearchQuery(searchUri);
                if (!original.isSameQuery(searchParams)) {
                    filterHighlighted = hasActiveFilters(searchParams);
                }
                sortHighlighted = !original.getSort().getFieldId().equalsIgnoreCase(searchParams.getSort().getFieldId());
            } else {
                filterHighlighted = hasActiveFilters(searchParams);
                sortHighlighted = !(SearchQuery.DEFAULT_SORT.getFieldId().equalsIgnoreCase(searchParams.getSort().getFieldId()));
            }
        }

        // Checked after searchParams may have been replaced, so a detached fragment still takes
        // the refined query but skips the tinting.
        if (getActivity() == null) {
            return;
        }

        if (filterHighlighted) {
            ImageViewCompat.setImageTintList(filterIcon, ColorStateList.valueOf(ContextCompat.getColor(getActivity(), R.color.Black)));
        } else {
            ImageViewCompat.setImageTintList(filterIcon, ColorStateList.valueOf(ContextCompat.getColor(getActivity(), R.color.LightGrey)));
        }

        if (sortHighlighted) {
            ImageViewCompat.setImageTintList(sortIcon, ColorStateList.valueOf(ContextCompat.getColor(getActivity(), R.color.Black)));
        } else {
            ImageViewCompat.setImageTintList(sortIcon, ColorStateList.valueOf(ContextCompat.getColor(getActivity(), R.color.LightGrey)));
        }
    }

    /**
     * True when any filter, a minimum price or a maximum price is set.
     */
    private boolean hasActiveFilters(SearchQuery searchParams) {
        return !searchParams.getFilters().isEmpty() || searchParams.getMaxPrice().isPresent() || searchParams.getMinPrice().isPresent();
    }

    /**
     * Filter and sort taps are ignored while a search is pending, so refinement never starts from
     * half-loaded facets.
     */
    @OnClick({R.id.filter_button, R.id.filter_icon})
    public void filterOnClick() {
        if (state == ViewState.WAITING) {
            return;
        }
        launchRefine(false);
    }

    @OnClick({R.id.sort_button, R.id.sort_icon})
    public void sortOnClick() {
        if (state == ViewState.WAITING) {
            return;
        }
        launchRefine(true);
    }

    /**
     * Publishes the current SearchQuery through the application's refineQuery, which
     * updateFilterIcons reads back when the refine screen returns.
     */
    private void launchRefine(boolean sort) {
        CalvaFenApplication.getInstance().refineQuery = getSearchParams();
        JSONObject facetCounts = getFacetCounts();
        JSONArray facetMeta = getFacetMetadata();
        // Request code 10 is matched in onActivityResult; the currency symbol comes from the
        // loaded products or the app default.
        startActivityForResult(SearchRefineActivity.createIntent(getActivity(), facetCounts, facetMeta, getFilterSortFields(), getCurrency2().getSymbol(), sort, searchUri), 10);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On a confirmed refine, the icons are updated first because that adopts the refined
        // query, then the chips are rebuilt and a search runs with hot filters enabled.
        if (requestCode == 10 && resultCode == android.app.Activity.RESULT_OK) {
            updateFilterIcons();
            updateBreadcrumbs();
            doSearch(query, true);

        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Builds up to two hot-filter chips from the facet values of the URI's "hf" key, selects the
     * first as a filter, and searches again.
     */
    public void loadHotFilters(boolean shouldWeLoadHotFilter){

        // Hot filters need an attached activity, a source URI, no filter already applied and the
        // caller's permission; the existing comment explains the filter check.
        if (getActivity() == null || searchUri == null || searchParams.getFilter() != null || !shouldWeLoadHotFilter) {
            //show hot filter if no filter has been applied also
            return;
        }
        // The "hf" key is resolved to the facet field name through AliasResolver before its values
        // are looked up.
        String searchFilterKey = searchUri.getQueryParameter("hf");
        JSONObject facetFieldResultSet = null == getFacetCounts() ? null : getFacetCounts().optJSONObject("facet_fields");
        // If the facet metadata cannot be parsed, the resolver stays null and no values are
        // gathered.
        AliasResolver aliasResolver = null;
        try {
            aliasResolver = new AliasResolver(getFacetMetadata());
        } catch (JSONException e) {
            //silent
        }
        // Stays empty when facets, the resolver or the resolved field are missing.
        List<String> searhcFilterValuesList = new ArrayList<>();

        if(aliasResolver != null && facetFieldResultSet != null){
            String filterIntAlias = aliasResolver.resolveAlias(searchFilterKey);
            if(!TextUtils.isEmpty(filterIntAlias)) {
                JSONArray searhcFilterValuesJsonArr = facetFieldResultSet.optJSONArray(filterIntAlias);
                searhcFilterValuesList.addAll(parseFacetValues(searhcFilterValuesJsonArr));
            }
        }

        //comparing if new "hot filters" to be updated or not
        boolean shouldWeUpdateHotFilter = false;
        // The flag ends true only when chips already exist and each one's label matches the value
        // at the same index, ignoring case. Example: chips "Red","Blue" and values
        // "red","blue","green" match, so nothing is rebuilt and no search runs.
        if(hotfilterLL.getChildCount() != 0){
            shouldWeUpdateHotFilter = true;
        }
        //only updating if there is any difference in the list
        for (int i=0; i<hotfilterLL.getChildCount(); i++ ) {
            View hotFilterView = hotfilterLL.getChildAt(i);
            TextView hotFilterTV = hotFilterView.findViewById(R.id.hotfilter_name);
            if(i>=searhcFilterValuesList.size()) {
                shouldWeUpdateHotFilter = false;
                break;
            }else if(shouldWeUpdateHotFilter
                    && !searhcFilterValuesList.get(i).equalsIgnoreCase(hotFilterTV.getText().toString())) {
                shouldWeUpdateHotFilter = false;
                break;
            }
        }
        if(shouldWeUpdateHotFilter) {
            //no need to update hot filter
            return;
        }


        // The row is rebuilt from scratch, even when the new value list is empty.
        hotfilterLL.removeAllViews();
        // Caps the row at two chips whatever the number of facet values.
        int hotfilterMaxSize=2;
        int actualNoOfHotFileter = searhcFilterValuesList.size();
        int noOfHotFilter = actualNoOfHotFileter>hotfilterMaxSize? hotfilterMaxSize : actualNoOfHotFileter;
        for (int i=0; i<noOfHotFilter; i++ ) {
            String searhcFilterValue = searhcFilterValuesList.get(i);
            RelativeLayout hotFilterLayout = (RelativeLayout) getActivity().getLayoutInflater().inflate(R.layout.layout_hotfilter, null);
            // The divider is hidden on the chip whose index is the last value's index: with two
            // values the second chip loses it, while with three or more values neither chip's
            // index reaches it.
            if(i==searhcFilterValuesList.size()-1){
                hotFilterLayout.findViewById(R.id.hotfilter_divider).setVisibility(View.GONE);
            }
            View hotfilterunderLine = hotFilterLayout.findViewById(R.id.hotfilter_underline);
            // The first chip starts selected and its value becomes the active filter before the
            // search below.
            if(i==0){
                hotfilterunderLine.setVisibility(View.VISIBLE);
                searchParams.setFilter(searchFilterKey, searhcFilterValue);
            }
            TextView hotFilter = hotFilterLayout.findViewById(R.id.hotfilter_name);
            // Zero width with weight 1 splits the row evenly among the chips.
            hotFilterLayout.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            hotFilter.setText(searhcFilterValue);
            // The tag carries the value that onHotFilterClick applies as a filter.
            hotFilterLayout.setTag(searhcFilterValue);
            RelativeLayout finalHotFilterLayout = hotFilterLayout;
            hotFilterLayout.setOnClickListener(v -> {
                onHotFilterClick(finalHotFilterLayout, searchFilterKey, v);
            });
            hotfilterLL.addView(hotFilterLayout);
        }
        // When values exist, the hot-filter row replaces the text controls: the labelled buttons
        // and dividers are hidden, and only the filter and sort icons remain.
        if(searhcFilterValuesList.size() > 0){

            hotfilterLL.setVisibility(View.VISIBLE);
            hotfilterUnderline.setVisibility(View.VISIBLE);
            listButton.setVisibility(View.GONE);
            sortButtonDivider.setVisibility(View.GONE);
            filterSortSeperator.setVisibility(View.GONE);
            refinementBarView.setBackground(null);
            filterIcon.setVisibility(View.VISIBLE);
            sortIcon.setVisibility(View.VISIBLE);
            listButton.setVisibility(View.GONE);
            sortButton.setVisibility(View.GONE);
            filterButton.setVisibility(View.GONE);
        }
        // Searches again with hot filters disabled, even when no chips were built, so the new
        // filter takes effect without rebuilding the chips.
        runSearch(query, loadingMore, sortParam, sortValue, false);

    }

    /**
     * A visible underline marks the selected chip, so tapping it again does nothing.
     */
    private void onHotFilterClick(RelativeLayout hotFilterLayout, String searchFilterKey, View v) {
        View hotfilterunderLine = v.findViewById(R.id.hotfilter_underline);
        if(hotfilterunderLine.getVisibility() == View.VISIBLE)
            return;

        // Only the first underlined chip is cleared, since at most one is selected at a time.
        for (int i=0; i<hotfilterLL.getChildCount(); i++ ) {
            View hotFilterView = hotfilterLL.getChildAt(i);
            View previousUnderline = hotFilterView.findViewById(R.id.hotfilter_underline);
            if(previousUnderline != null
                    && previousUnderline.getVisibility() == View.VISIBLE) {
                previousUnderline.setVisibility(View.GONE);
                break;
            }
        }
        // The tapped chip is underlined and its tag value becomes the filter before the search
        // runs.
        hotfilterunderLine.setVisibility(View.VISIBLE);
        if (hotFilterLayout.getTag() instanceof String) {
            String searhcFilterValue = (String) hotFilterLayout.getTag();
            searchParams.setFilter(searchFilterKey, searhcFilterValue);
        }
        // Searches with hot filters disabled so the chip row stays as it is.
        runSearch(query, loadingMore, sortParam, sortValue, false);
    }

    /**
     * Reads every other element starting at index 0, as strings. Example: ["Red",12,"Blue",5]
     * gives ["Red","Blue"]. A null or empty array gives an empty list.
     */
    public List<String> parseFacetValues(JSONArray arr) {
        List<String> breadcrumbs = new ArrayList<>();
        if(arr == null || arr.length() == 0) {
            return breadcrumbs;
        }
        for (int i = 0; i < arr.length(); i += 2) {
            String value = arr.optString(i);
            breadcrumbs.add(value);
        }
        return breadcrumbs;
    }
    /**
     * First segment of the last category path passed to lastCategoryOf; category navigation opens
     * from it.
     */
    private String parentCategory;

    /**
     * Rebuilds the refinement chips and the search hint from the current filters, price and sort;
     * it does nothing when the breadcrumb resource flag is off.
     */
    public void updateBreadcrumbs() {
        if (!showBreadCrumsAfterSearch) {
            return;
        }
        // Hidden first; addRefinementChip shows it again once any chip is added.
        refinementListContainer.setVisibility(View.GONE);

        updateQueryHint();
        activeRefinementsList.removeAllViews();

        // Iterates over a copy, so chip actions can change the live filters.
        Multimap<String, String> multimap = ArrayListMultimap.create();
        multimap.putAll(getSearchParams().copyFilters());
        Collection<Map.Entry<String, String>> entries = multimap.entries();
        for (Map.Entry<String,String> filterPair : entries) {
            final String filterKey = filterPair.getKey();
            final String filterValue = filterPair.getValue();
            // Boolean filter values ("TRUE" or "FALSE" in any case) and empty values get no chip.
            if (!filterPair.getValue().equalsIgnoreCase("TRUE") && !filterPair.getValue().equalsIgnoreCase("FALSE")) {
                if (!filterPair.getValue().isEmpty()){
                    // Keys starting with "MerchantCategory" take their chip label from the
                    // application's breadcrumbLabel; other values are shown as they are.
                    String breadcrumbValue = filterKey.startsWith("MerchantCategory") ?
                            CalvaFenApplication.
                                    getInstance().
                                    breadcrumbLabel(filterValue) :
                            filterValue;
                    // Removing a chip logs a REMOVE_FACET event, removes that key and value pair,
                    // then rebuilds the chips and searches again.
                    addRefinementChip(breadcrumbValue, new Runnable() {
                                          @Override
                                          public void run() {

                                              Map<Object,Object> extraContent = new HashMap<>();
                                              CalvaFenApplication.getInstance().getAdobeTracker()
                                                      .trackEvent(new AnalyticsEvent("SEARCH", AnalyticsCategory.EVENT, EventAction.REMOVE_FACET, "", 0), extraContent);

                                              getSearchParams().getFilters().remove(filterKey, filterValue);
                                              if(filterKey.startsWith("MerchantCategory")){
                                                  // With the GoToParentCategory extra, removing a
                                                  // category path puts back its parent. Example: "Men
                                                  // > Shoes > Boots" has last segment "Boots", " >
                                                  // Boots" is stripped, and "Men > Shoes" is added
                                                  // back.
                                                  if (isGoToParentCategory() && filterValue.contains(">")){
                                                      String parentKeyValue = " > " + lastCategoryOf(filterValue);
                                                      String valueWithoutParent = filterValue;
                                                      // Repeats until no copy of the last segment remains
                                                      // after a separator.
                                                      while (valueWithoutParent.contains(parentKeyValue)){
                                                          valueWithoutParent = valueWithoutParent.replace(parentKeyValue, "");
                                                      }
                                                      getSearchParams().getFilters().put(filterKey,
                                                              valueWithoutParent);
                                                  }
                                              }

                                              // Chips are rebuilt before the search so the bar
                                              // matches the filters already changed.
                                              updateBreadcrumbs();
                                              reSearch(query);
                                          }
                                      }
                    );
                }
            }
        }

        Currency currency = getCurrency2();
        // A price range gets one chip that clears the price when tapped.
        if (getSearchParams().hasPrice()) {
            addRefinementChip(getSearchParams().formatPriceLabel(getActivity(), currency), () -> refreshAfterChange());
        }

        String sortLabel = getSearchParams().getSort().getAlias();
        // The sort chip appears only when the sort has a label and differs from the default field;
        // tapping it restores the default sort.
        if (!sortLabel.isEmpty() && !SearchQuery.DEFAULT_SORT.getFieldId().equalsIgnoreCase(getSearchParams().getSort().getFieldId())) {
            addRefinementChip(sortLabel, new Runnable() {
                @Override
                public void run() {
                    getSearchParams().setSort(SearchQuery.DEFAULT_SORT);
                    updateBreadcrumbs();
                    reSearch(query);
                }
            });
        }

        // Config styles are applied after all chips exist so new chips are styled too.
        MobileConfigManager.getInstance().getProvider().applyButtonStyles(activeRefinementsList);
        MobileConfigManager.getInstance().getProvider().applyStyles(rootView);
    }


    /**
     * Clears only the price range, keeping filters and sort, then rebuilds the chips and searches
     * again.
     */
    private void refreshAfterChange() {
        getSearchParams().clearPrice();
        updateBreadcrumbs();
        reSearch(query);
    }

    /**
     *  Get the last category based on string pattern : "parent > ... > parent > subcategory"
     */
    public String lastCategoryOf(String parentCategory){
        List<String> values = Splitter.on(" > ").splitToList(parentCategory);
        if(!values.isEmpty()){
            this.parentCategory = values.get(0);
        }
        // Guava's Splitter returns at least one element, even for an empty string, so this index
        // is always valid.
        return values.get(values.size() -1);
    }

    /**
     * Searches again without rebuilding hot filters.
     */
    public void reSearch(String query) {
        doSearch(query, false);
    }

    /**
     * Shared path for refine results and chip removal: it stores the query, adjusts the bar,
     * searches and clears the sort-load flag.
     */
    private void doSearch(String query, boolean enableHotFilter) {
        logger.info("doing search: " + query);
        this.query = query;
        // Passing false keeps the bar visible even without refinements, so a plain search still
        // shows the controls.
        if (!loadingMore && !isMerchantParamSet()) {
            updateRefinementBarVisibility(false);
        }
        // A merchant search sends merchantParam as the query, and runSearch then stores that value
        // in query.
        runSearch(isMerchantParamSet() ? merchantParam: query, loadingMore, sortParam, sortValue, enableHotFilter);
        // Cleared after each search, so a flag armed by setSortParams applies to that one search
        // only.
        loadingMore = false;
    }

    /**
     * Arms the next doSearch to load bundle products, and hides the bar if no refinements are set.
     */
    public void setSortParams(boolean loadingMore, String sortParam, String sortValue) {
        this.loadingMore = loadingMore;
        this.sortParam = sortParam;
        this.sortValue = sortValue;
        updateRefinementBarVisibility(true);
    }

    /**
     * Clears filters, sort, the shared refineQuery and the source URI, and sets freshLoad so the
     * next response reads facets again. It only rebuilds the chips and does not search.
     */
    public void resetSearch() {
        searchParams.clearAll();
        searchParams.resetSort();
        CalvaFenApplication.getInstance().refineQuery = null;
        searchUri = null;
        freshLoad = true;
        updateBreadcrumbs();
    }

    /**
     * Inflates with the list as parent for layout params but without attaching, then adds the chip
     * explicitly.
     */
    private void addRefinementChip(String label, final Runnable action) {
        Button chip = (Button) getLayoutInflater().inflate(R.layout.list_item_facet_active, activeRefinementsList, false);
        chip.setText(label);
        // With controls hidden, the chip has no drawables and no click action, so refinements are
        // display-only.
        if (!showControls) {
            chip.setCompoundDrawables(null, null, null, null);
        } else if (action != null) {
            chip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    action.run();
                }
            });
        }
        // The tag gives each chip a name of the form "REFINEMENT " plus its label.
        chip.setTag(R.id.testing_name_tag_id, "REFINEMENT " + label);
        activeRefinementsList.addView(chip);

        // chips are added (visible)
        refinementListContainer.setVisibility(View.VISIBLE);

    }

    /**
     * Reads a flag from the activity's launch intent, false when absent; it needs an attached
     * activity.
     */
    private boolean isGoToParentCategory() {
        return getActivity().getIntent().getBooleanExtra("GoToParentCategory", false);
    }

    /**
     * Can run before the views are bound, for example from setSortParams, so a null bar is
     * skipped.
     */
    private void updateRefinementBarVisibility(boolean hideWhenNoRefinements) {
        if (refinementBarView == null) {
            return;
        }
        // Hidden controls override every other rule.
        if (!showControls) {
            refinementBarView.setVisibility(View.GONE);
        } else if (getSearchParams().getFilters().isEmpty() && !getSearchParams().hasPrice() && !getSearchParams().hasCategoryComponents()) {
            // With no filters, price or category components, the caller chooses between hiding and
            // showing the bar.
            refinementBarView.setVisibility(hideWhenNoRefinements ? View.GONE : View.VISIBLE);
        } else {
            refinementBarView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Default hint, unless exactly one filter value is set and its key is not isOnSale; then the
     * hint names the last segment of that value.
     */
    private void updateQueryHint() {
        String hint = getResources().getString(R.string.ui_search_query_hint);

        // Applies only when the filters hold exactly one value; one key with two values keeps the
        // default hint.
        if (getSearchParams().copyFilters().values().size() == 1) {

            String breadcrumbValue = getSearchParams().copyFilters().values().iterator().next();
            String filterKey = getSearchParams().copyFilters().keys().iterator().next();

            // Example: a category value "Women > Tops" gives "Tops" for the hint and also sets
            // parentCategory to "Women".
            String p = lastCategoryOf(breadcrumbValue);

            if (!"isOnSale".equalsIgnoreCase(filterKey)) {
                hint = getResources().getString(R.string.ui_search_filtered_query_hint, p);
            }
        }

        host.setSearchHint(hint);
    }

    /**
     * When the resource flag is set, removes the compound drawables from all five control buttons
     * so only text remains.
     */
    private void applyHideIcons()
    {
        if(hideIcons)
        {
            filterButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            sortButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            gridButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            listButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            categoryNavButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so a missing "mp" parameter counts as not set.
     */
    private boolean isMerchantParamSet(){
        return !TextUtils.isEmpty(merchantParam);
    }
}
