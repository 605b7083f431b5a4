package com.obvador.platform.component.links.domain.model

/**
 * Where a resolved link leads.
 */
sealed class LinkModel {

    /** An in-app deep link, e.g. "hottopic://product/123". */
    data class DeepLink(val uri: String) : LinkModel()

    /** A web page, opened in the web view. */
    data class WebUrl(val url: String) : LinkModel()

    /** Nothing to open: the current flow carries on. */
    object ContinueFlow : LinkModel()

    /** The link could not be resolved. */
    object Unknown : LinkModel()
}
