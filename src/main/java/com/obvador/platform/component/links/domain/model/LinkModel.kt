package com.obvador.platform.component.links.domain.model

/**
 * Where a resolved link leads.
 */
sealed class LinkModel {
    /** An app screen, named by its deep link. */
    data class DeepLink(val url: String) : LinkModel()
    /** A web page to show. */
    data class WebUrl(val url: String) : LinkModel()
    /** Nothing to open; the current flow goes on. */
    object ContinueFlow : LinkModel()
    /** The link could not be understood. */
    object Unknown : LinkModel()
}
