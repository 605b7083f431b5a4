package com.obvador.platform.view.product.filters.ui

/** What the filters list works with: the filters view it belongs to. */
class FiltersParams(val filtersView: PoqFiltersView)
