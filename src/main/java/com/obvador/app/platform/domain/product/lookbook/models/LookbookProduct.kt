package com.obvador.app.platform.domain.product.lookbook.models

/** The look of a lookbook page: its title and the catalogue products (ids) it is made of. */
data class LookbookProduct(val title: String, val products: List<String>) : java.io.Serializable

/** A spot on a look's picture, at [x]/[y] percent of its width/height, that opens product [productId]. */
data class LookbookHotspot(val productId: Int, val externalId: String, val x: Int, val y: Int) : java.io.Serializable

/** A page of a lookbook: the look's picture, its hotspots and the look's products. */
data class LookbookPage(val imageUrl: String?, val hotspots: List<LookbookHotspot>, val product: LookbookProduct) : java.io.Serializable
