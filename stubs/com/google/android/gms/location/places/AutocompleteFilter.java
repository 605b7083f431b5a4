// Stand-in for Play Services places' AutocompleteFilter (not served): the type filter the app sets.
package com.google.android.gms.location.places;

public class AutocompleteFilter {
    public static final int TYPE_FILTER_ADDRESS = 2;

    int typeFilter;

    public static final class Builder {
        private final AutocompleteFilter filter = new AutocompleteFilter();

        public Builder setTypeFilter(int typeFilter) { filter.typeFilter = typeFilter; return this; }
        public AutocompleteFilter build() { return filter; }
    }
}
