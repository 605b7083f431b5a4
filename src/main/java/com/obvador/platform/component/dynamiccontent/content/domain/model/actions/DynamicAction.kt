package com.obvador.platform.component.dynamiccontent.content.domain.model.actions

/**
 * Something a dynamic content component does when it is tapped. The ecommerce actions (add to
 * cart, wishlist, vouchers) implement it in their own component.
 */
interface DynamicAction {
    val customData: Map<String, Any?>?
}

/** Opens the app screen of [deepLink]. */
data class DynamicActionDeepLink(
    val deepLink: String,
    override val customData: Map<String, Any?>? = null
) : DynamicAction

/** Opens the dynamic content [id], titled [title]; [preserveContext] keeps the current context. */
data class DynamicActionOpenContent(
    val id: String,
    val title: String?,
    val preserveContext: Boolean,
    override val customData: Map<String, Any?>? = null
) : DynamicAction

/** Closes the current screen. */
data class DynamicActionCloseScreen(
    override val customData: Map<String, Any?>? = null
) : DynamicAction

/** Closes the whole feature the screen belongs to. */
data class DynamicActionCloseFeature(
    override val customData: Map<String, Any?>? = null
) : DynamicAction

/** Sends the context collected by the screen to the submit endpoint [id]. */
data class DynamicActionSubmitContext(
    val id: String,
    override val customData: Map<String, Any?>? = null
) : DynamicAction

/** Tracks the analytics [event] with its [parameters]. */
data class DynamicActionTrackEvent(
    val event: String,
    val parameters: Map<String, String>,
    override val customData: Map<String, Any?>? = null
) : DynamicAction

/** Puts [content] into the context [target]. */
data class DynamicActionUpdateContext(
    val content: Map<String, Any>,
    val target: String?,
    override val customData: Map<String, Any?>? = null
) : DynamicAction
