package com.obvador.app.client.view.productlist.model

import com.obvador.platform.component.product.list.domain.model.Filter
import com.obvador.platform.component.product.list.domain.model.SearchType

/** A search that a link's URL describes: what it searches, in which category, with which filters. */
data class SearchModel(val searchType: SearchType, val categoryId: String?, val filters: List<Filter>)
