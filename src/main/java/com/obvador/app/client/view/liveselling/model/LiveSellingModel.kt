package com.obvador.app.client.view.liveselling.model

/** What the live-selling screens show. */
sealed class LiveSellingModel {

    /**
     * A show: the live one or a recording. [html] is its embedded player; [productIds] the
     * catalogue products shown in it. Only the live show offers the giveaway ([showWebViewButton]).
     */
    data class LiveSellingItem(
        val id: String,
        val title: String,
        val description: String,
        val imageUrl: String?,
        val html: String?,
        val productIds: List<String>,
        val isLive: Boolean,
        val showWebViewButton: Boolean,
        val giveawayId: String
    ) : LiveSellingModel()

    /** A product of a show, as the show's product list shows it. */
    data class LiveSellingProduct(val id: String, val name: String, val price: String) : LiveSellingModel()
}
