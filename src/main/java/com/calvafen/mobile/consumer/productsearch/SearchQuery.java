/*
 * Holds the filters, price range and sort order of a product search, and turns them into
 * query-string pieces for search requests. A query is either empty or parsed from a URI's
 * "filter", "masterCategory", "priceLow", "priceHigh" and "sort" parameters. Filters live in a
 * multimap from group name to values that callers may change directly through getFilters.
 * toQueryString writes the filters, with group names optionally renamed through aliasResolver, and
 * getPriceQuery writes the price bounds separately. isSameQuery compares filters and prices after
 * folding "MerchantCategoryComponents" into "MerchantCategory", and it changes both queries as it
 * does so.
 */
package com.calvafen.mobile.consumer.productsearch;

import android.content.Context;
import android.net.Uri;

import com.google.common.base.Optional;
import com.google.common.base.Strings;
import com.google.common.collect.ArrayListMultimap;
import com.hottopic.android.R;
import com.calvafen.mobile.consumer.AppPreferences;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.ui.search.SearchRefineActivity;
import com.calvafen.mobile.consumer.util.Logger;
import com.calvafen.mobile.consumer.util.CurrencyFormatter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;
import java.util.Objects;

/**
 * Represents a set of searchquery parameters used to perform new searches and modify existing ones.
 */
public class SearchQuery {
    /**
     * Built once when the class loads, using the application instance for the label, so it needs
     * the application object to exist first.
     */
    public static final SearchRefineActivity.SortOption DEFAULT_SORT =
            new SearchRefineActivity.SortOption(SortOption.RELEVANCE.getLabel(CalvaFenApplication.getInstance()), SortOption.RELEVANCE.getApiValue());

    private static final Logger log = new Logger(SearchQuery.class);

    /**
     * A single name/value pair set through setFilter, kept apart from the filters multimap and not
     * used by toQueryString or isSameQuery.
     */
    private Filter filter;
    private final ArrayListMultimap<String, String> filters = ArrayListMultimap.create();
    private Optional<Integer> minPrice = Optional.absent();
    private Optional<Integer> maxPrice = Optional.absent();
    private SearchRefineActivity.SortOption sort = DEFAULT_SORT;

    private boolean promoted = false;

    private String masterCategory;
    /**
     * Public and mutable; nothing in this class reads it.
     */
    public int pageSize = 20;
    /**
     * Null leaves group names as they are in toQueryString.
     */
    public com.calvafen.mobile.consumer.productsearch.AliasResolver aliasResolver = null;

    /**
     * Create new, empty query.
     */
    public SearchQuery() {
    }

    /**
     * Parse search parameters from a query string.
     *
     * @param uri {@link Uri} with the query string
     */
    public SearchQuery(Uri uri) {
        log.info(uri.toString());

        for(String filter : uri.getQueryParameters("filter")) {
            // The split is at the last colon, so "Color:Dark:Red" gives group "Color:Dark" and
            // value "Red"; an entry with no colon is skipped.
            final int separator = filter.lastIndexOf(':');
            if (separator < 0) {
                continue;
            }
            final String key = filter.substring(0, separator);
            final String value = filter.substring(key.length() + 1);
            filters.put(key, value);
        }

        masterCategory = uri.getQueryParameter("masterCategory");

        final String minPrice = uri.getQueryParameter("priceLow");
        if (Strings.isNullOrEmpty(minPrice)) {
            this.minPrice = Optional.absent();
        } else {
            try {
                // A value that is not a whole number, such as "9.99", leaves the bound absent and
                // does not throw.
                this.minPrice = Optional.of(Integer.valueOf(minPrice));
            } catch (NumberFormatException e) {
                this.minPrice = Optional.absent();
            }
        }

        final String maxPrice = uri.getQueryParameter("priceHigh");
        if (Strings.isNullOrEmpty(maxPrice)) {
            this.maxPrice = Optional.absent();
        } else {
            try {
                this.maxPrice = Optional.of(Integer.valueOf(maxPrice));
            } catch (NumberFormatException e) {
                this.maxPrice = Optional.absent();
            }
        }

        final String sort = uri.getQueryParameter("sort");
        if (Strings.isNullOrEmpty(sort)) {
            this.sort = DEFAULT_SORT;
        } else {
            try {
                // The parsed option has an empty label and only its API value; if constructing it
                // throws IllegalArgumentException, the default sort is used instead.
                this.sort = new SearchRefineActivity.SortOption("", sort);
            } catch (IllegalArgumentException e) {
                log.warn("Bad sorting string: " + sort);
                this.sort = DEFAULT_SORT;
            }
        }
    }

    public SearchRefineActivity.SortOption getSort() {
        return sort;
    }

    public void setSort(SearchRefineActivity.SortOption sort) {
        this.sort = sort;
    }

    /**
     * @return first value of the first filter group, or an empty string
     */
    public String getFirstFilterValue() {
        // Returns on the first value found; the order of groups is whatever keySet yields.
        for (String filterGroup : filters.keySet())
            for (String query: filters.get(filterGroup)) {
                return query;
            }
        return "";
    }

    public String toQueryString() {
        String querystring = "";

        for (String filterGroup : filters.keySet()) {
            String alias = "";

            if (aliasResolver != null) {
                // The alias is looked up before the MerchantCategory check below, so that group is
                // resolved and then dropped.
                alias = aliasResolver.resolveAlias(filterGroup);
            }

            // Values under "MerchantCategory" are never written here, including any moved there by
            // moveCategoryComponents.
            if (filterGroup.equals("MerchantCategory")) {
                continue;
            }

            for (String query: filters.get(filterGroup)) {
                // An empty alias, which is what happens when no resolver is set, falls back to the
                // group name itself.
                if (alias.isEmpty()) {
                    alias = filterGroup;
                }

                // The merchant ID decides the format. For merchants starting with "EXAMPLESHOP",
                // Color with Red and Blue becomes "Color:Red|Color:Blue"; for others it becomes
                // "Color=Red;Color=Blue".
                if (AppPreferences.getConfigString(AppPreferences.ConfigKey.MERCHANT_ID).startsWith("EXAMPLESHOP")) {
                    querystring += alias + ":" + query + "|";
                } else {
                    querystring += alias + "=" + query + ";";
                }
            }
        }

        if (!querystring.isEmpty()) {
            // Drops the trailing separator, which is always one character, '|' or ';'.
            querystring = querystring.substring(0, querystring.length() - 1);
        }

        // The replacement runs over the whole string, values included, so
        // "MerchantCategoryComponents=Shirts" is written as "Category=Shirts".
        return querystring.replaceAll("MerchantCategoryComponents", "Category");
    }

    /**
     * Builds the priceLow / priceHigh part of a query.
     */
    public String getPriceQuery() {
        String querystring = "";

        if (minPrice != null && minPrice.isPresent()) {
            querystring = "priceLow=" + String.valueOf(minPrice.get());
        }

        if (maxPrice != null && maxPrice.isPresent()) {
            if (querystring.isEmpty()) {
                // A bare maximum still sends a lower bound: max 50 alone gives
                // "priceLow=0&priceHigh=50", while min 10 and max 50 give
                // "priceLow=10&priceHigh=50".
                querystring = "priceLow=0&priceHigh=" + maxPrice.get().toString();
            } else {
                querystring += "&priceHigh=" + maxPrice.get().toString();
            }
        }

        return querystring;
    }

    public ArrayListMultimap<String, String> getFilters() {
        return filters;
    }

    public ArrayListMultimap<String, String> copyFilters() {
        return ArrayListMultimap.create(filters);
    }

    public Optional<Integer> getMaxPrice() {
        return maxPrice;
    }

    public Optional<Integer> getMinPrice() {
        return minPrice;
    }

    public void setMaxPrice(Optional<Integer> maxPrice) {
        this.maxPrice = maxPrice;
    }

    public void setMinPrice(Optional<Integer> minPrice) {
        this.minPrice = minPrice;
    }

    public String getMasterCategory() {
        return masterCategory;
    }

    public boolean isPromoted() {
        return promoted;
    }

    public void setPromoted(boolean promoted) {
        this.promoted = promoted;
    }

    public boolean hasCategoryComponents() {
        if (filters != null && !filters.isEmpty()) {
            // Because filters is final and initialised at construction, the null check never
            // fails; the result depends only on whether any value sits under that key.
            return filters.keys().contains("MerchantCategoryComponents");
        } else {
            return false;
        }
    }

    public void setFilter(String name, String value) {
        filter = new Filter(name, value);
    }

    public Filter getFilter() {
        return filter;
    }

    public boolean hasPrice() {
        return minPrice.isPresent() || maxPrice.isPresent();
    }

    /**
     * Picks one of three string resources depending on which bounds are set, and formats each
     * bound as a whole amount in the given currency.
     */
    public String formatPriceLabel(final Context context, final Currency currency) {
        final String formattedMax;
        final String formattedMin;
        final String priceLabel;

        if (minPrice.isPresent() && maxPrice.isPresent()) {
            formattedMin = CurrencyFormatter.formatCurrency(new BigDecimal(minPrice.get()), currency);
            formattedMax = CurrencyFormatter.formatCurrency(new BigDecimal(maxPrice.get()), currency);
            priceLabel = context.getResources()
                    .getString(R.string.ui_search_refine_price_range_label, formattedMin, formattedMax);
        } else if (minPrice.isPresent() && !maxPrice.isPresent()) {
            formattedMin = CurrencyFormatter.formatCurrency(new BigDecimal(minPrice.get()), currency);
            priceLabel =
                    context.getResources().getString(R.string.ui_search_refine_price_range_no_upper_label, formattedMin);
        } else if (!minPrice.isPresent() && maxPrice.isPresent()) {
            formattedMax = CurrencyFormatter.formatCurrency(new BigDecimal(maxPrice.get()), currency);
            priceLabel =
                    context.getResources().getString(R.string.ui_search_refine_price_range_no_lower_label, formattedMax);
        } else {
            // Neither bound set is rejected, so callers should check hasPrice first.
            throw new IllegalArgumentException();
        }

        return priceLabel;
    }

    public void clearPrice() {
        minPrice = Optional.absent();
        maxPrice = Optional.absent();
    }

    public void clearAll() {
        clearPrice();
        filters.clear();
    }

    public void resetSort() {
        sort = DEFAULT_SORT;
    }

    public void moveCategoryComponents() {
        if (this.getFilters().containsKey("MerchantCategoryComponents")) {
            List<String> components = new ArrayList<>();
            // The values are copied before removeAll because Guava's get returns a live view that
            // would empty with the key. They are appended after any existing "MerchantCategory"
            // values.
            components.addAll(this.getFilters().get("MerchantCategoryComponents"));
            this.getFilters().removeAll("MerchantCategoryComponents");
            this.getFilters().putAll("MerchantCategory", components);
        }
    }

    /**
     * Only filters and price bounds are compared; sort, master category, promoted flag and the
     * single filter are ignored.
     */
    public boolean isSameQuery(Object o) {
        if (this == o) return true;

        if (o == null || getClass() != o.getClass()) return false;

        SearchQuery that = (SearchQuery) o;

        // Both queries are changed in place, so after this call neither holds a
        // "MerchantCategoryComponents" key.
        moveCategoryComponents();
        that.moveCategoryComponents();

        // Multimap equality compares the value lists per key in order, so the same filters added
        // in a different order within a group do not match.
        return Objects.equals(filters, that.filters) &&
                Objects.equals(minPrice, that.minPrice) &&
                Objects.equals(maxPrice, that.maxPrice);
    }

    /**
     * Immutable pair; it can only be created inside this package.
     */
    public static class Filter {
        private final String name;
        private final String value;

        Filter(String name, String value) {
            this.name = name;
            this.value = value;
        }

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }
    }

    public enum SortOption {
        RELEVANCE(R.string.ui_search_refine_sort_relevance_label, "Relevance"),
        SALES_PRICE_ASC(R.string.ui_search_refine_sort_low_to_high_label, "SALES_PRICE_ASC"),
        SALES_PRICE_DESC(R.string.ui_search_refine_sort_high_to_low_label, "SALES_PRICE_DESC");

        private final int labelResId;
        private final String apiValue;

        SortOption(int labelResId, String apiValue) {
            this.labelResId = labelResId;
            this.apiValue = apiValue;
        }

        public String getApiValue() {
            return apiValue;
        }

        public String getLabel(Context context) {
            // A null context gives an empty label instead of throwing.
            if (context == null) {
                return "";
            } else {
                return context.getString(labelResId);
            }
        }
    }
}
