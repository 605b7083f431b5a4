package com.obvador.platform.view.urlproductcarousel.model

/** A carousel of the products that a product list [url] (a search with its parameters) gives. */
data class UrlProductCarouselModel(val id: String?, val title: String?, val url: String)
