package com.obvador.platform.component.links.domain.model

/**
 * A link to resolve, with the client's custom data sent along with it.
 */
data class LinkRequest(
    val url: String,
    val customData: Map<String, Any?>?
)
