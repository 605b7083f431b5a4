package com.obvador.platform.view.product.share.model

/** What sharing a product sends: its name and its web address. */
data class ShareContent(val title: String, val url: String?)
