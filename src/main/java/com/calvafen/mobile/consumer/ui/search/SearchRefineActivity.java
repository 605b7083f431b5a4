/*
 * Shows a screen where a shopper narrows search results, either by picking one sort option or by
 * choosing filter values, category levels and a price range, and then hands the result back.
 * onCreate rebuilds a working SearchQuery from the application-wide refineQuery and reads facet
 * counts, facet aliases and sort fields from intent extras. populateFacets then turns these into
 * expandable sections inside refinementsListLayout. Taps change the shared selectedFilters
 * multimap or the working query, and each option list redraws itself from that state. Apply copies
 * selectedFilters into the query, sends an analytics event and stores the query back in
 * refineQuery before finishing; the menu's clear action resets the state and rebuilds every
 * section.
 */
package com.calvafen.mobile.consumer.ui.search;

import com.calvafen.mobile.consumer.util.analytics.keys.EventAction;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsKeys.AnalyticsParam2;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsKeys.AnalyticsParam;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindBool;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.common.base.Optional;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Iterators;
import com.hottopic.android.R;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.productsearch.AliasResolver;
import com.calvafen.mobile.consumer.productsearch.SearchQuery;
import com.calvafen.mobile.consumer.ui.base.AbstractStyledActivity;
import com.calvafen.mobile.consumer.util.Logger;
import com.calvafen.mobile.consumer.util.TypefaceHelper;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsCategory;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsEvent;
import com.calvafen.mobile.consumer.v2.bundles.ProductApi;

import dagger.android.AndroidInjection;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Currency;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchRefineActivity extends AbstractStyledActivity {

    private static final Logger logger = new Logger(SearchRefineActivity.class);
    @Inject
    ProductApi productSearchRepo;
    @BindView(R.id.refinements_list_layout)
    LinearLayout refinementsListLayout;
    @BindBool(R.bool.show_circle_for_color_refinement)
    boolean showCircleForColorRefinement;
    @BindView(R.id.apply_button)
    Button applyButton;
    /**
     * Pseudo-category that stands for no category filter. Its label is the parent key for
     * top-level categories in categoryChildren and the placeholder value put into selectedFilters
     * for the category facet.
     */
    private final CategoryFacet allCategory = new CategoryFacet("All", 0, "All");
    /**
     * Text that prefixCurrencySymbols puts in front of numeric words in price labels, taken from
     * the currency extra.
     */
    private String currency;
    /**
     * Working query that sort and price taps edit directly; it is returned through refineQuery on
     * apply.
     */
    private SearchQuery refinements = new SearchQuery();
    /**
     * Query parsed from the deep-link URI extra; the clear action in filter mode restores its
     * filters. It stays a new empty query when the extra is absent.
     */
    private SearchQuery initialRefinements = new SearchQuery();
    /**
     * The filters that have been chosen on the page.
     */
    private ArrayListMultimap<String, String> selectedFilters = ArrayListMultimap.create();
    /**
     * Maps a category path, or allCategory's label for the top level, to its direct children in
     * the order parseCategories met them.
     */
    private Map<String, List<CategoryFacet>> categoryChildren = new HashMap<>();
    /**
     * Maps a full category path such as "Men > Shirts" to its CategoryFacet.
     */
    private Map<String, CategoryFacet> categoriesByPath = new HashMap<>();
    /**
     * Resolves raw facet names to display titles; it must be set before populateFacets, because
     * section titles use it.
     */
    private AliasResolver facetMetadata;
    /**
     * Options offered in sort mode, taken from the sort-fields extra or from three built-in
     * defaults.
     */
    private SortOption[] sortOptions;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // Fills the @Inject fields before super.onCreate runs.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);

        if (!hasValidIntent()) {
            logger.error("SearchRefineActivity launched without valid intent");
            finish();
            return;
        }

        // Filter mode needs the query left in refineQuery; sort-only mode can start without it.
        if (!(isSortOnly()) && CalvaFenApplication.getInstance().refineQuery == null) {
            logger.error("SearchRefineActivity launched without valid refinements");
            finish();
            return;
        }
        // Restoring must come before selectedFilters is seeded on the next step, or the page would
        // open with no selections.
        if (CalvaFenApplication.getInstance().refineQuery != null) {
            restoreFromApplication();
        }

        selectedFilters.putAll(refinements.copyFilters());
        // Views must be inflated and bound before applyStyles, populateFacets and the apply
        // listener touch refinementsListLayout and applyButton.
        setContentView(R.layout.activity_search_refine);
        ButterKnife.bind(this);

        MobileConfigManager.getInstance().getProvider().applyStyles(getRootContentView());
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // The deep-link key is spelled exactly as createIntent writes it, so both sides must
            // change together.
            if (extras.getString("INTIAL_DEEPLINK_URI") != null) {
                this.initialRefinements = new SearchQuery(Uri.parse(extras.getString("INTIAL_DEEPLINK_URI")));
            }
        }

        this.currency = extras.getString("currency");
        JSONArray jsonArray = getJsonArrayFromExtras("FILTER_SORT_FIELDS_INTENT_KEY");
        // When no sort fields are supplied, the page falls back to relevance, price ascending and
        // price descending.
        if (jsonArray == null || jsonArray.length() == 0) {
            sortOptions = new SortOption[3];
            sortOptions[0] = new SortOption(SearchQuery.SortOption.RELEVANCE.getLabel(this), SearchQuery.SortOption.RELEVANCE.getApiValue());
            sortOptions[1] = new SortOption(SearchQuery.SortOption.SALES_PRICE_ASC.getLabel(this), SearchQuery.SortOption.SALES_PRICE_ASC.getApiValue());
            sortOptions[2] = new SortOption(SearchQuery.SortOption.SALES_PRICE_DESC.getLabel(this), SearchQuery.SortOption.SALES_PRICE_DESC.getApiValue());
        } else {
            sortOptions = new SortOption[jsonArray.length()];
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                // Each entry supplies the display alias and the API field id; optString yields
                // empty text for a missing key.
                String alias = jsonObject.optString("alias");
                String fieldId = jsonObject.optString("fieldId");
                SortOption sortOption = new SortOption(alias, fieldId);
                sortOptions[i] = sortOption;
            }

        }

        try {
            // Aliases are loaded before populateFacets, since every section title is resolved
            // through facetMetadata.
            facetMetadata = new AliasResolver(getJsonArrayFromExtras("facetMetadata"));
            // Malformed facet JSON ends the activity instead of leaving it open.
            populateFacets(getJsonObjectFromExtras("filteredFacetCounts"), isSortOnly());
        } catch (JSONException e) {
            logger.errorWithException("Got JSON Exception", e);
            finish();
            return;
        }

        // Reached only after parsing has succeeded.
        applyButton.setOnClickListener(this::onApplyClicked);
    }

    /**
     * Commits the page: selectedFilters replaces the query's filters, an analytics event is sent,
     * and the query is handed back through finishWithRefinements.
     */
    private void onApplyClicked(View v) {
        // Attaches the alias table to the query before its filters and query string are used
        // below.
        refinements.aliasResolver = facetMetadata;
        // A key whose values include allCategory's label means no category filter, so that whole
        // key is dropped. Breaking right after removeAll stops the loop from going on over a
        // changed multimap, and only the first such key is removed.
        for (Map.Entry<String, String> selectedFilterEntry : this.selectedFilters.entries()) {
            if (selectedFilterEntry.getValue().equals(allCategory.label)) {
                this.selectedFilters.removeAll(selectedFilterEntry.getKey());
                break;
            }
        }
        // Clearing first makes deselections stick; putAll alone would keep the old values.
        refinements.getFilters().clear();
        refinements.getFilters().putAll(this.selectedFilters);
        Map eventAttributes = new HashMap<>();
        if (isSortOnly()) {
            eventAttributes.put(AnalyticsParam2.SORT_SELECT, refinements.getSort().getAlias());
            eventAttributes.put(AnalyticsParam2.SORT_SELECT_WITH_PREFIX, "Sort By:" + refinements.getSort().getAlias());
        } else {
            // Filter events report the master category, a separator and the query string. The
            // separator is a pipe when the merchant_id resource starts with a certain prefix,
            // otherwise a semicolon, so master "Men" with query string q gives "Men;" followed by
            // q.
            String filterSelectionKey = refinements.getMasterCategory() + (getResources().getString(R.string.merchant_id).startsWith("SAMPLEBRAND") ? "|" : ";") + refinements.toQueryString();
            eventAttributes.put(AnalyticsParam2.SORT_SELECT_WITH_PREFIX, filterSelectionKey);
            eventAttributes.put(AnalyticsParam2.FILTER_SELECT, filterSelectionKey);
        }

        // Name and action default to the filter pair and switch to the sort pair in sort mode.
        String analyticsEventName = "SEARCH_FILTER";
        EventAction eventAction = EventAction.FILTER_SELECT;
        if (isSortOnly()) {
            analyticsEventName = "SEARCH_SORT";
            eventAction = EventAction.SORT_SELECT;
        }
        eventAttributes.put(AnalyticsParam.PAGE_CATEGORY_VALUE, "Search");
        // The event carries an empty label and a zero value; the attributes map carries the
        // selection.
        CalvaFenApplication.getInstance().getAdobeTracker().trackEvent(new AnalyticsEvent(analyticsEventName,
                AnalyticsCategory.NAVIGATION, eventAction, "", 0), eventAttributes);
        finishWithRefinements();
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Adds the clear action that onOptionsItemSelected handles.
        getMenuInflater().inflate(R.menu.search_filter_clear, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Clear resets only what the current mode shows: the sort in sort mode, otherwise the
        // filters and the price.
        if (item.getItemId() == R.id.action_clear) {
            if (isSortOnly()) {
                this.refinements.resetSort();
            } else {
                this.selectedFilters.clear();
                this.refinements.clearPrice();
                // Filters go back to those of the initial deep-link query instead of being left
                // empty.
                this.selectedFilters.putAll(this.initialRefinements.copyFilters());
            }

            // Both category maps are cleared because parseCategories appends to existing child
            // lists; rebuilding without this would list each category twice.
            this.categoryChildren.clear();
            this.categoriesByPath.clear();

            try {
                // The whole list is rebuilt from the same extras, so every section shows the reset
                // state.
                populateFacets(getJsonObjectFromExtras("filteredFacetCounts"), isSortOnly());
            } catch (JSONException e) {
            }
        }
        return super.onOptionsItemSelected(item);
    }

    private boolean isSortOnly() {
        // getBoolean returns false when the extra is missing, so filter mode is the default.
        return (this.getIntent().getExtras() != null && this.getIntent().getExtras().getBoolean("showSortOnly"));
    }

    /**
     * RESULT_OK carries no data; the chosen query is left in refineQuery before the activity
     * finishes.
     */
    private void finishWithRefinements() {
        setResult(Activity.RESULT_OK);
        CalvaFenApplication.getInstance().refineQuery = refinements;
        finish();
    }

    /**
     * Clears and refills refinementsListLayout. Sort mode gets one sort section; otherwise there
     * is one section per facet_fields key in the JSON's key order, followed by the price sections.
     * json is not read in sort mode.
     */
    private void populateFacets(JSONObject json, boolean sortOnly) throws JSONException {
        refinementsListLayout.removeAllViews();
        // in sort-only mode only the sort options are shown
        if (sortOnly) {
            addSortFacet();
        } else {
            JSONObject facets = json.getJSONObject("facet_fields");

            // Keys are copied to an array first, so the loop walks a fixed snapshot of facet
            // names.
            for (final String facetName : Iterators.toArray(facets.keys(), String.class)) {
                List<Facet> counts = parseFacetCounts(facets.getJSONArray(facetName));

                // The merchant category is shown as a drill-down tree instead of a flat list, and
                // its array is parsed again below as paths.
                if ("merchantCategory".equalsIgnoreCase(facetName)) {
                    // Folds any values kept under MerchantCategoryComponents into MerchantCategory
                    // before the selection is read.
                    moveMerchantCategoryComponents();
                    String masterCategory = "";
                    List<String> categoryToSelect = selectedFilters.get(facetName);
                    // With no chosen category, the All pseudo-category is selected. One choice
                    // opens the tree at that path; several open it at their last shared path part
                    // from commonPathPrefix.
                    if (categoryToSelect == null || categoryToSelect.isEmpty()) {
                        selectedFilters.put(facetName, allCategory.label);
                    } else {
                        if (categoryToSelect.size() > 1) {
                            masterCategory = commonPathPrefix(categoryToSelect);
                        } else {
                            masterCategory = categoryToSelect.get(0);
                        }
                    }
                    parseCategories(json.getJSONObject("facet_fields").getJSONArray(facetName));
                    addCategorySection(facetName, allCategory, masterCategory);
                } else {
                    addFacetSection(facetName, counts);
                }
            }

            // ListPrice and SalesPrice ranges each get their own section when present;
            // facet_ranges must exist, or getJSONObject throws JSONException.
            if (json.getJSONObject("facet_ranges").has("ListPrice")) {
                JSONObject priceFacet = json.getJSONObject("facet_ranges").getJSONObject("ListPrice");
                JSONArray priceCounts = priceFacet.getJSONArray("counts");
                List<Facet> price = parseFacetCounts(priceCounts);
                List<PriceRangeFacet> priceRanges = buildPriceRanges(price);

                addPriceFacet(priceRanges);
            }
            if (json.getJSONObject("facet_ranges").has("SalesPrice")) {
                JSONObject priceFacet = json.getJSONObject("facet_ranges").getJSONObject("SalesPrice");
                JSONArray priceCounts = priceFacet.getJSONArray("counts");
                List<Facet> price = parseFacetCounts(priceCounts);
                List<PriceRangeFacet> priceRanges = buildPriceRanges(price);

                addPriceFacet(priceRanges);
            }
        }
    }

    /**
     * Display a tappable price range
     */
    private void addPriceFacet(final List<PriceRangeFacet> priceRanges) {
        if (priceRanges.isEmpty()) {
            return;
        }

        View facetButtonList = getLayoutInflater().inflate(R.layout.facet_button_list, null);
        RelativeLayout facetHeader = facetButtonList.findViewById(R.id.facet_name_layout);
        final TextView selectedFilterValue = facetButtonList.findViewById(R.id.facet_selected_value);
        TextView titleView = facetButtonList.findViewById(R.id.facet_name);
        titleView.setText(getString(R.string.ui_search_refine_price_label).toUpperCase());
        // The header shows the current price label, formatted with the application's currency code
        // rather than the currency extra.
        if (refinements.hasPrice()) {
            selectedFilterValue.setVisibility(View.VISIBLE);
            selectedFilterValue.setText(
                    refinements.hasPrice() ? refinements.formatPriceLabel(this, Currency.getInstance(CalvaFenApplication.getCurrencyCode())) : "");
        }
        applyRegularFont(selectedFilterValue);
        applyRegularFont(titleView);
        LinearLayout container = facetButtonList.findViewById(R.id.facet_buttons_grid);
        ImageButton imageButton = facetButtonList.findViewById(R.id.facet_imageview);

        bindExpandToggle(facetHeader, container, imageButton);

        final FacetSelectorListener listener = new FacetSelectorListener() {
            @Override
            public void onFacetSelectorClick(Facet facet) {
                PriceRangeFacet priceFacet = (PriceRangeFacet) facet;

                // A range counts as chosen when its lower bound equals the query's min price, so
                // tapping it again deselects it.
                if (isPriceSelected(priceFacet)) {
                    refinements.setMinPrice(Optional.absent());
                    refinements.setMaxPrice(Optional.absent());
                } else {
                    refinements.setMinPrice(Optional.of(priceFacet.lowerBound));
                    // upperBound is absent for the last, open-ended range, which leaves the max
                    // price unset.
                    refinements.setMaxPrice(priceFacet.upperBound);
                }
            }
        };

        addPriceOptions(container, priceRanges, listener);

        refinementsListLayout.addView(facetButtonList, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Adds the single sort section, showing the current sort alias in its header when that alias
     * is non-empty.
     */
    private void addSortFacet() {
        View facetButtonList = getLayoutInflater().inflate(R.layout.facet_button_list, null);

        RelativeLayout facetHeader = facetButtonList.findViewById(R.id.facet_name_layout);
        TextView titleView = facetButtonList.findViewById(R.id.facet_name);
        TextView selectedFacetValue = facetButtonList.findViewById(R.id.facet_selected_value);
        LinearLayout container = facetButtonList.findViewById(R.id.facet_buttons_grid);
        ImageButton imageButton = facetButtonList.findViewById(R.id.facet_imageview);
        applyRegularFont(titleView);
        applyRegularFont(selectedFacetValue);

        titleView.setText(getString(R.string.ui_search_refine_sort_label));
        final String sortValue = refinements.getSort().getAlias();
        if (!TextUtils.isEmpty(sortValue)) {
            selectedFacetValue.setVisibility(View.VISIBLE);
            selectedFacetValue.setText(sortValue);
        }
        bindExpandToggle(facetHeader, container, imageButton);
        addSortOptions(container);
        refinementsListLayout.addView(facetButtonList, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Rebuilds the sort options, marking as selected the one whose field id matches the query's
     * sort while ignoring case. Each tap sets the sort and redraws this container, so the mark
     * moves.
     */
    private void addSortOptions(final LinearLayout container) {
        container.removeAllViews();
        for (final SortOption sortOption : sortOptions) {
            final boolean isSelected = sortOption.getFieldId().equalsIgnoreCase(refinements.getSort().getFieldId());
            View facetOptionView = createOptionView(sortOption.getAlias(), isSelected, false);
            facetOptionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    refinements.setSort(sortOption);
                    addSortOptions(container);
                }
            });
            container.addView(facetOptionView);
        }
    }

    /**
     * Redraws the price options after each tap; the listener edits the query's min and max prices
     * before the redraw reads them.
     */
    private void addPriceOptions(final LinearLayout container, final List<PriceRangeFacet> priceRanges, final FacetSelectorListener listener) {
        container.removeAllViews();
        // Runs on every redraw. A word that already has a prefix no longer parses as a number, so
        // the symbol is not added twice.
        prefixCurrencySymbols(priceRanges);
        for (final PriceRangeFacet facet : priceRanges) {
            final boolean isSelected = isPriceSelected(facet);
            View facetOption = createFacetView(facet, isSelected);
            facetOption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onFacetSelectorClick(facet);
                    addPriceOptions(container, priceRanges, listener);
                }
            });

            container.addView(facetOption);
        }
    }

    // Puts the currency symbol in front of every numeric word of each price label
    private void prefixCurrencySymbols(List<PriceRangeFacet> priceRanges) {
        // Example: label "10 to 25" with currency "$" becomes "$10 to $25 ". The next split drops
        // the trailing space, so calling this again leaves the label unchanged.
        for (PriceRangeFacet priceRange : priceRanges) {
            String[] items = priceRange.label.split(" ");
            String label = "";

            for (String item : items) {
                if (isNumeric(item)) {
                    label += currency + item + " ";
                } else {
                    label += item + " ";
                }
            }

            priceRange.setLabel(label);
        }

    }

    /**
     * Anything Double.parseDouble accepts counts as numeric, such as "25" or "19.99"; "$25" does
     * not.
     */
    public static boolean isNumeric(String str) {
        try {
            Double.parseDouble(str);
            return true;
        } catch (NumberFormatException nfe) {
            return false;
        }
    }

    /**
     * Common interface for all facet button lists.
     */
    private interface FacetSelectorListener {
        void onFacetSelectorClick(Facet facet);
    }

    /**
     * Flat list of checkable options. A tap runs the listener, which toggles the value in
     * selectedFilters, and then redraws the container from the new state.
     */
    private void addFacetOptions(final LinearLayout container, final List<Facet> facets,
                                 final FacetSelectorListener listener, final String filterKey) {
        container.removeAllViews();
        for (final Facet facet : facets) {
            final boolean isSelected = isFacetSelected(facet, filterKey);
            View facetOption = createFacetView(facet, isSelected);
            facetOption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onFacetSelectorClick(facet);
                    addFacetOptions(container, facets, listener, filterKey);
                }
            });

            container.addView(facetOption);
        }
    }

    /**
     * Builds the category drill-down around initialCategory: All first, then each ancestor path,
     * then either initialCategory with its children or, for a leaf, its siblings. Example: leaf
     * "Men > Shirts > Tees" lists All, Men, Men > Shirts, then every child of "Men > Shirts".
     */
    private void addCategoryOptions(final LinearLayout container, CategoryFacet initialCategory,
                                    final FacetSelectorListener listener, final String filterKey) {
        List<CategoryFacet> categories = new ArrayList<>();
        categories.add(allCategory);
        // With no category or no parsed tree, the method returns before removeAllViews, so the
        // container keeps whatever it already held.
        if (initialCategory == null || categoriesByPath.isEmpty() || categoryChildren.isEmpty()) {
            return;
        }
        String[] split = initialCategory.label.split(" > ");
        if (!initialCategory.label.equals(allCategory.label)) {
            String prefix = "";
            // Walks every path prefix except the last part, so "Men > Shirts > Tees" adds the
            // entries for "Men" and "Men > Shirts".
            for (int i = 0; i < split.length - 1; i++) {
                String categoryPath = prefix + split[i];
                categories.add(categoriesByPath.get(categoryPath));
                prefix += split[i] + " > ";
            }
            // A category with children is listed itself above them. A leaf has no entry, so its
            // parent's children, its siblings, are shown instead.
            if (categoryChildren.get(initialCategory.label) != null) {
                categories.add(initialCategory);
                categories.addAll(categoryChildren.get(initialCategory.label));
            } else {
                categories.addAll(categoryChildren.get(parentCategoryPath(initialCategory.label)));
            }
        } else {
            // For All, the top-level categories are its children.
            categories.addAll(categoryChildren.get(initialCategory.label));
        }

        container.removeAllViews();

        for (final CategoryFacet category : categories) {
            final boolean isSelected = isFacetSelected(category, filterKey);
            // Options whose label is a substring of the current path, such as its ancestors, are
            // shown bold even when not selected.
            boolean propegateSelection = initialCategory.label.contains(category.label);
            View facetOption = createCategoryView(category, isSelected, propegateSelection);
            facetOption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onFacetSelectorClick(category);
                    // The tapped category becomes the new center of the list, so tapping down the
                    // tree narrows it and tapping an ancestor widens it again.
                    addCategoryOptions(container, category, listener, filterKey);
                }
            });

            container.addView(facetOption);
        }
    }

    private void applyRegularFont(TextView textView) {
        String fontFamily = this.getMobileConfig().getAndroidFont();
        // The configured font is applied only when it loads; otherwise the view keeps its current
        // typeface.
        if (fontFamily != null && TypefaceHelper.preloadTypeface(getAssets(), fontFamily)) {
            textView.setTypeface(TypefaceHelper.getTypeface(getAssets(), fontFamily), Typeface.NORMAL);
        }
    }

    private void applyBoldFont(TextView textView) {
        String fontFamily = this.getMobileConfig().getAndroidFont();
        if (fontFamily != null && TypefaceHelper.preloadTypeface(getAssets(), fontFamily)) {
            textView.setTypeface(TypefaceHelper.getTypeface(getAssets(), fontFamily), Typeface.BOLD);
        }
    }

    /**
     * Each header gets its own open flag. The flag starts true and a true flag hides the
     * container, so the first tap shows the options with the remove icon and the next tap hides
     * them again with the add icon.
     */
    private void bindExpandToggle(final View facetNameLayout, final View container, final View button) {

        facetNameLayout.setOnClickListener(new View.OnClickListener() {
            boolean _isOpen = true;

            @Override
            public void onClick(View v) {
                _isOpen = !_isOpen;
                container.setVisibility(_isOpen ? View.GONE : View.VISIBLE);
                button.setBackgroundResource(_isOpen ? R.drawable.ic_add : R.drawable.ic_remove);
                button.setContentDescription(_isOpen ? getString(R.string.refinements_expand) : getString(R.string.refinements_collapse));
            }
        });
    }

    /**
     * Add a facet list to the view.
     */
    private void addFacetSection(final String facetName, List<Facet> facets) {
        if (facets.isEmpty()) {
            return;
        }
        View facetButtonList = getLayoutInflater().inflate(R.layout.facet_button_list, null);

        RelativeLayout facetHeader = facetButtonList.findViewById(R.id.facet_name_layout);
        TextView titleView = facetButtonList.findViewById(R.id.facet_name);
        TextView selectedValueText = facetButtonList.findViewById(R.id.facet_selected_value);
        LinearLayout container = facetButtonList.findViewById(R.id.facet_buttons_grid);
        ImageButton imageButton = facetButtonList.findViewById(R.id.facet_imageview);

        applyRegularFont(titleView);
        applyRegularFont(selectedValueText);
        // The title uses the alias from facetMetadata, and the swatch check below compares against
        // this alias, not the raw facet name.
        String name = facetMetadata.resolveAlias(facetName);

        // Selections are joined with a leading comma that substring(1) then drops, so the values
        // Red and Blue show as "Red,Blue".
        if (selectedFilters.containsKey(facetName)) {
            StringBuilder selectedValuesStringBuilder = new StringBuilder();
            for (String filter : selectedFilters.get(facetName)) {
                selectedValuesStringBuilder.append(",");
                selectedValuesStringBuilder.append(filter);
            }
            String selectedValuesString = selectedValuesStringBuilder.toString();
            if (!TextUtils.isEmpty(selectedValuesString)) {
                selectedValueText.setVisibility(View.VISIBLE);
                selectedValueText.setText(selectedValuesString.substring(1));
            }
        }
        titleView.setText(name);
        bindExpandToggle(facetHeader, container, imageButton);

        // Size, and color when the boolean resource enables circles, use a swatch grid; other
        // facets use a list. Both listeners toggle the tapped value in selectedFilters, so one
        // facet can hold several values.
        if (isSizeOrColor(name)) {
            container.removeAllViews();
            container.addView(createSwatchGrid(facets, facetName, name, new FacetSelectorListener() {
                @Override
                public void onFacetSelectorClick(Facet facet) {
                    if (isFacetSelected(facet, facetName)) {
                        selectedFilters.remove(facetName, facet.label);
                    } else {
                        selectedFilters.put(facetName, facet.label);
                    }
                }
            }));
        } else {
            addFacetOptions(container, facets, new FacetSelectorListener() {
                @Override
                public void onFacetSelectorClick(Facet facet) {
                    if (isFacetSelected(facet, facetName)) {
                        selectedFilters.remove(facetName, facet.label);
                    } else {
                        selectedFilters.put(facetName, facet.label);
                    }
                }
            }, facetName);
        }
        refinementsListLayout.addView(facetButtonList, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Build a grid of swatches.
     */
    private View createSwatchGrid(List<Facet> facets, final String filterKey, String name,
                                  final FacetSelectorListener listener) {
        RecyclerView view = (RecyclerView) getLayoutInflater().inflate(R.layout.filter_facet_recyclerview, null);

        boolean isSize = name.equalsIgnoreCase("SIZE");
        ViewCompat.setNestedScrollingEnabled(view, false);
        view.setLayoutManager(new GridLayoutManager(this, isSize ? 5 : 4));
        view.setAdapter(new FacetAdapter(facets, listener, filterKey, !isSize));
        return view;
    }

    /**
     * Adds the category section. masterCategory sets where the tree opens; when it is empty, the
     * query's master category is used, and when that is also null or blank, filterValue (All) is
     * used.
     */
    private void addCategorySection(final String facetName, CategoryFacet filterValue, String masterCategory) {
        if (filterValue == null) {
            return;
        }
        final String masterCategoryName;
        if (masterCategory.isEmpty()) {
            masterCategoryName = refinements.getMasterCategory();
            if (masterCategoryName == null) {
                masterCategory = "";
            } else {
                masterCategory = masterCategoryName;
            }
        }

        View facetButtonList = getLayoutInflater().inflate(R.layout.facet_button_list, null);

        RelativeLayout facetHeader = facetButtonList.findViewById(R.id.facet_name_layout);
        TextView titleView = facetButtonList.findViewById(R.id.facet_name);
        TextView selectedValueText = facetButtonList.findViewById(R.id.facet_selected_value);
        LinearLayout container = facetButtonList.findViewById(R.id.facet_buttons_grid);
        ImageButton button = facetButtonList.findViewById(R.id.facet_imageview);


        titleView.setText(facetMetadata.resolveAlias(facetName));

        if (selectedFilters.containsKey(facetName)) {
            StringBuilder selectedValuesStringBuilder = new StringBuilder();
            for (String filter : selectedFilters.get(facetName)) {

                // Shows the short name of each selected path, skipping All and any path missing
                // from categoriesByPath.
                if (!filter.equals(allCategory.label) && this.categoriesByPath != null && this.categoriesByPath.get(filter) != null) {
                    selectedValuesStringBuilder.append(",");
                    selectedValuesStringBuilder.append(this.categoriesByPath.get(filter).name);
                }
            }
            String selectedValuesString = selectedValuesStringBuilder.toString();
            if (!TextUtils.isEmpty(selectedValuesString)) {
                selectedValueText.setVisibility(View.VISIBLE);
                selectedValueText.setText(selectedValuesString.substring(1));
            }
        }


        applyRegularFont(titleView);
        applyRegularFont(selectedValueText);

        bindExpandToggle(facetHeader, container, button);

        final CategoryFacet category;

        if (!TextUtils.isEmpty(masterCategory)) {
            // A path not found in categoriesByPath gives null, and addCategoryOptions then adds no
            // options.
            category = categoriesByPath.get(masterCategory);
        } else {
            category = filterValue;
        }

        // Category choice is single-valued through updateFilterValue.
        addCategoryOptions(container, category, facet -> updateFilterValue(facetName, facet), facetName);

        refinementsListLayout.addView(facetButtonList, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Replaces the facet's values with the tapped label. Because the key was just emptied,
     * isFacetSelected is false for any non-null label, so a non-empty label, including All, always
     * becomes the only value; an empty label leaves the key without a value.
     */
    private void updateFilterValue(final String facetName, final Facet facet) {
        selectedFilters.removeAll(facetName);
        if (!TextUtils.isEmpty(facet.label) && !isFacetSelected(facet, facetName)) {
            selectedFilters.put(facetName, facet.label);
        }
    }

    private View createFacetView(Facet facet, boolean isSelected) {
        return createOptionView(facet.label, isSelected, false);
    }

    /**
     * Category rows fill the width, and bold marks both the selected row and the rows on the
     * current path.
     */
    private View createCategoryView(CategoryFacet category, boolean isSelected, boolean propegateSelection) {
        View view = createOptionView(category.name, isSelected, propegateSelection);
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    /**
     * Inflates one option row; bold type marks selection or path membership, and setOptionSelected
     * sets the indicator state.
     */
    private View createOptionView(String facet, boolean isSelected, boolean propegateSelection) {
        View view = getLayoutInflater().inflate(R.layout.list_item_facet_selector, null);
        TextView titleView = view.findViewById(R.id.facet_name);

        if (propegateSelection || isSelected) {
            applyBoldFont(titleView);
        } else {
            applyRegularFont(titleView);
        }
        titleView.setText(facet);
        setOptionSelected(view, isSelected);
        return view;
    }

    private void setOptionSelected(View view, boolean isSelected) {
        // The selected state drives the indicator's look; a content description is set only for
        // selected options.
        View imageView = view.findViewById(R.id.facet_imageButton);
        imageView.setSelected(isSelected);
        if (isSelected) {
            view.findViewById(R.id.facet_imageButton).setContentDescription(getString(R.string.selected_filter_value_contentdesc));
        }
    }

    private boolean isFacetSelected(Facet facet, String filterName) {
        // a facet without a label counts as selected while no value is chosen for the filter
        if (facet.label == null) {
            return !selectedFilters.containsKey(filterName);
        }

        // Matching is exact on the label string through containsEntry.
        return this.selectedFilters.containsEntry(filterName, facet.label);
    }

    /**
     * Only the lower bound is compared, so a range matches whenever its start equals the query's
     * min price.
     */
    private boolean isPriceSelected(PriceRangeFacet facet) {
        Optional<Integer> minPrice = refinements.getMinPrice();

        return minPrice.isPresent() && minPrice.get() == facet.lowerBound;
    }

    /**
     * Pairs each price boundary with the next one, and the last boundary becomes an open-ended
     * range. Example: boundaries 0 (5 items), 25 (8) and 50 (2) give 0 to 25 with count 5, 25 to
     * 50 with count 8, and 50 and up with count 2.
     */
    private List<PriceRangeFacet> buildPriceRanges(List<Facet> price) {
        ArrayList<PriceRangeFacet> ranges = new ArrayList<>();

        for (int i = 0; i < price.size(); i++) {
            Facet fromFacet = price.get(i);
            Facet toFacet = null;

            if (i + 1 < price.size()) {
                toFacet = price.get(i + 1);
            }

            if (toFacet != null) {
                ranges.add(new PriceRangeFacet(getString(R.string.ui_search_refine_price_range_label,
                        String.valueOf(parsePriceValue(fromFacet)),
                        String.valueOf(parsePriceValue(toFacet))),
                        fromFacet.count,
                        parsePriceValue(fromFacet),
                        Optional.of(parsePriceValue(toFacet))));
            } else {
                ranges.add(new PriceRangeFacet(
                        getString(R.string.ui_search_refine_price_range_no_upper_label,
                                String.valueOf(parsePriceValue(fromFacet))),
                        fromFacet.count,
                        parsePriceValue(fromFacet),
                        Optional.absent()));
            }
        }

        return ranges;
    }

    /**
     * Labels are parsed as doubles and truncated, so "19.99" becomes 19 and a non-numeric label
     * throws NumberFormatException.
     */
    private int parsePriceValue(Facet facet) {
        return Double.valueOf(facet.label).intValue();
    }

    /**
     * Parse an upstream facet value list of alternating values and counts into a list of facets.
     *
     * @param countsArray raw values
     */
    public List<Facet> parseFacetCounts(JSONArray countsArray) throws JSONException {
        List<Facet> facets = new ArrayList<>();

        // Reads value/count pairs: ["Red", 12, "Blue", 3] yields Red with 12 and Blue with 3. In
        // an odd-length array, the last getInt throws JSONException.
        for (int j = 0; j < countsArray.length(); j += 2) {
            facets.add(new Facet(countsArray.getString(j), countsArray.getInt(j + 1)));
        }
        return facets;
    }

    private boolean hasValidIntent() {
        // Sort mode needs only an intent; filter mode also needs getJsonObjectFromExtras to return
        // a non-null object for the facet-counts extra.
        return getIntent() != null &&
                (isSortOnly()
                        || getJsonObjectFromExtras("filteredFacetCounts") != null);
    }

    @Override
    protected String getPageName() {
        // The page name follows the mode and matches the analytics event names sent on apply.
        return isSortOnly() ? "SEARCH_SORT" : "SEARCH_FILTER";
    }

    /**
     * Packs the launch extras under the keys onCreate reads. JSON arguments travel as strings and
     * null ones are left out, while currency and the sort-only flag are always written.
     */
    public static Intent createIntent(final Activity parent, final JSONObject facetsToShow,
                                      JSONArray availableFacets, JSONArray sortFields, final String currency,
                                      boolean sortOnly, Uri initialRefinements) {
        Intent refineIntent = new Intent(parent, SearchRefineActivity.class);
        if (facetsToShow != null) {
            refineIntent.putExtra("filteredFacetCounts", facetsToShow.toString());
        }
        if (availableFacets != null) {
            refineIntent.putExtra("facetMetadata", availableFacets.toString());
        }
        if (sortFields != null) {
            refineIntent.putExtra("FILTER_SORT_FIELDS_INTENT_KEY", sortFields.toString());
        }
        if (initialRefinements != null) {
            refineIntent.putExtra("INTIAL_DEEPLINK_URI", initialRefinements.toString());
        }
        refineIntent.putExtra("currency", currency);
        refineIntent.putExtra("showSortOnly", sortOnly);

        return refineIntent;
    }

    /**
     * Parse category tree.
     */
    public void parseCategories(JSONArray jsonCategories) {
        for (int i = 0; i < jsonCategories.length(); i += 2) {
            try {
                String categoryPath = jsonCategories.getString(i);
                int categoryCount = jsonCategories.getInt(i + 1);

                String[] parts = categoryPath.split(" > ");
                CategoryFacet category = new CategoryFacet(categoryPath, categoryCount, parts[parts.length - 1]);
                String parentKey = allCategory.label;
                if (parts.length > 1) {
                    parentKey = parentCategoryPath(categoryPath);
                }
                List<CategoryFacet> categoryList = categoryChildren.get(parentKey);
                if (categoryList == null) {
                    categoryList = new ArrayList<>();
                    categoryChildren.put(parentKey, categoryList);
                }
                categoryList.add(category);

                categoriesByPath.put(category.label, category);
            } catch (Exception e) {
                logger.error("parsing category exception");
            }
        }
    }

    /**
     * Strips the last part and its three-character " > " separator: "Men > Shirts > Tees" minus
     * "Tees" (4 characters) and 3 more gives "Men > Shirts". A one-part path's parent is All.
     */
    private String parentCategoryPath(String catPath) {
        String[] parts = catPath.split(" > ");

        if (parts.length == 1) {
            return allCategory.label;
        } /* else (parts.length > 1) */

        String localCategoryName = parts[parts.length - 1];
        return catPath.substring(0, catPath.length() - localCategoryName.length() - 3);
    }

    /**
     * Counts how many leading parts all the paths share, then returns only the last shared part.
     * "Men > Shirts > Tees" and "Men > Shirts > Polos" share depth 2, giving "Shirts"; paths with
     * different first parts give an empty string.
     */
    private String commonPathPrefix(List<String> categories) {
        List<List<String>> parts = new ArrayList<>();

        for (int i = 0; i < categories.size(); i++) {
            String[] categoryParts = categories.get(i).split(" > ");
            parts.add(Arrays.asList(categoryParts));
        }

        int parentDepth = 0;

        while (true) {
            String compareTo = null;
            boolean canGoDeeper = true;

            for (List<String> category : parts) {
                if (category.size() <= parentDepth) {
                    canGoDeeper = false;
                    break;
                } else if (compareTo == null || compareTo.equals(category.get(parentDepth))) {
                    compareTo = category.get(parentDepth);
                } else {
                    canGoDeeper = false;
                    break;
                }
            }

            if (!canGoDeeper) {
                break;
            }
            parentDepth++;
        }

        if (parentDepth == 0) {
            return "";
        }
        /* else return the last common path element */

        return parts.get(0).get(parentDepth - 1);

    }

    /**
     * Lets the query move its own category components, then moves the page's selections from
     * MerchantCategoryComponents to MerchantCategory. The list is copied first because a Guava
     * multimap's get returns a live view that removeAll would empty.
     */
    private void moveMerchantCategoryComponents() {
        this.refinements.moveCategoryComponents();
        List<String> masterCategories = new ArrayList<>(selectedFilters.get("MerchantCategoryComponents"));
        selectedFilters.removeAll("MerchantCategoryComponents");
        selectedFilters.putAll("MerchantCategory", masterCategories);

    }

    /**
     * Compares against the resolved title, ignoring case.
     */
    private boolean isSizeOrColor(String name) {
        return "SIZE".equalsIgnoreCase(name) || ("COLOR".equalsIgnoreCase(name) && showCircleForColorRefinement);
    }

    /**
     * Adapter for the swatch grid; every item uses the same view type, chosen by useImageGrid.
     */
    class FacetAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final int textViewType = 0;
        private final int imageViewType = 1;
        private final String filterName;
        private final boolean useImageGrid;
        private FacetSelectorListener listener;
        private List<Facet> facets;

        FacetAdapter(List<Facet> facets, FacetSelectorListener listener, String filterName, boolean useImageGrid) {
            this.filterName = filterName;
            this.useImageGrid = useImageGrid;
            this.facets = facets;
            this.listener = listener;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Only the type from getItemViewType decides the layout, so one adapter never mixes
            // the two layouts.
            if (viewType == textViewType) {
                View view = getLayoutInflater().inflate(R.layout.filter_facet_text_grid_item, parent, false);
                return new TextViewHolder(view, filterName);
            } else {
                View view = getLayoutInflater().inflate(R.layout.filter_facet_image_grid_item, parent, false);
                return new ImageViewHolder(view, filterName);
            }
        }

        @Override
        public int getItemViewType(int position) {
            return useImageGrid ? imageViewType : textViewType;
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof TextViewHolder) {
                ((TextViewHolder) holder).bind(facets.get(position));
            } else {
                ((ImageViewHolder) holder).bind(facets.get(position));
            }
        }

        @Override
        public int getItemCount() {
            return facets.size();
        }

        class TextViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            String filterName;
            TextView label;

            TextViewHolder(View itemView, String filterName) {
                super(itemView);
                this.filterName = filterName;
                this.label = itemView.findViewById(R.id.facet_textview);
                itemView.setOnClickListener(this);
            }

            /**
             * Selected values show white text on the selected background, and others show black
             * text on the unselected one.
             */
            void bind(Facet option) {
                if (isFacetSelected(option, filterName)) {
                    label.setTextColor(Color.WHITE);
                    label.setBackgroundResource(R.drawable.facet_selected);
                } else {
                    label.setTextColor(Color.BLACK);
                    label.setBackgroundResource(R.drawable.facet_unselected);
                }
                label.setText(option.label);
            }

            @Override
            public void onClick(View v) {
                // The style is flipped from the state before the tap, and only then does the
                // listener run; the listener toggles selectedFilters, so a check made afterwards
                // would read the new state.
                if (listener != null) {
                    if (isFacetSelected(facets.get(getAdapterPosition()), filterName)) {
                        label.setTextColor(Color.BLACK);
                        label.setBackgroundResource(R.drawable.facet_unselected);
                    } else {
                        label.setTextColor(Color.WHITE);
                        label.setBackgroundResource(R.drawable.facet_selected);
                    }
                    listener.onFacetSelectorClick(facets.get(getAdapterPosition()));
                }
            }
        }

        class ImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            String filterName;
            TextView label;
            ImageView colorImage;
            ImageView checkImage;

            ImageViewHolder(View itemView, String filterName) {
                super(itemView);
                this.filterName = filterName;
                label = itemView.findViewById(R.id.facet_textview);
                colorImage = itemView.findViewById(R.id.facet_color_image);
                checkImage = itemView.findViewById(R.id.facet_check_image);
                itemView.setOnClickListener(this);
            }

            /**
             * The check mark shows when the facet at this holder's adapter position is selected.
             */
            void bind(Facet option) {
                if (isFacetSelected(facets.get(getAdapterPosition()), filterName)) {
                    checkImage.setVisibility(View.VISIBLE);
                } else {
                    checkImage.setVisibility(View.GONE);
                }
                label.setText(option.label);
            }

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The check mark is toggled from the state before the tap, before the listener
                    // changes selectedFilters.
                    if (isFacetSelected(facets.get(getAdapterPosition()), filterName)) {
                        checkImage.setVisibility(View.GONE);
                    } else {
                        checkImage.setVisibility(View.VISIBLE);
                    }
                    listener.onFacetSelectorClick(facets.get(getAdapterPosition()));
                }
            }
        }
    }

    /**
     * A facet value and its result count. Equality compares labels ignoring case, so "red" equals
     * "Red", and equals casts its argument to Facet.
     */
    private class Facet {
        public final int count;
        public String label;

        public Facet(String label, int count) {
            this.label = label;
            this.count = count;
        }

        @Override
        public boolean equals(Object obj) {
            Facet other = (Facet) obj;
            return this.label.equalsIgnoreCase(other.label);
        }
    }

    /**
     * Category value: label holds the full path used as filter value and map key, and name holds
     * the last part shown on screen.
     */
    private class CategoryFacet extends Facet {
        public String name;

        public CategoryFacet(String label, int count, String name) {
            super(label, count);
            this.name = name;
        }
    }

    /**
     * A price range: lowerBound becomes the min price on selection, and upperBound is absent for
     * the open-ended top range. prefixCurrencySymbols rewrites the label.
     */
    private class PriceRangeFacet extends Facet {
        public final Optional<Integer> upperBound;
        public final int lowerBound;

        public PriceRangeFacet(String label, int count, int lowerBound, Optional<Integer> upperBound) {
            super(label, count);

            this.upperBound = upperBound;
            this.lowerBound = lowerBound;
        }

        public void setLabel(String label) {
            this.label = label;
        }
    }

    /**
     * A sort choice: alias is shown and sent to analytics, and fieldId identifies the sort and
     * decides which option is marked.
     */
    public static class SortOption {
        private final String alias;
        private final String fieldId;

        public SortOption(String alias, String fieldId) {
            this.fieldId = fieldId;
            this.alias = alias;
        }

        public String getAlias() {
            return alias;
        }

        public String getFieldId() {
            return fieldId;
        }
    }

    /**
     * Copies the filters, sort and both price bounds from refineQuery into this page's own
     * SearchQuery; refineQuery is only replaced when apply stores the working query.
     */
    private void restoreFromApplication() {
        refinements.getFilters().putAll(CalvaFenApplication.getInstance().refineQuery.copyFilters());
        refinements.setSort(CalvaFenApplication.getInstance().refineQuery.getSort());
        refinements.setMinPrice(CalvaFenApplication.getInstance().refineQuery.getMinPrice());
        refinements.setMaxPrice(CalvaFenApplication.getInstance().refineQuery.getMaxPrice());
    }

}
