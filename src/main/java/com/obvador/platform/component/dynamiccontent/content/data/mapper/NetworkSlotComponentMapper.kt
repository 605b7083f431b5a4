/*
 * Turns a network page component tree into the SlotComponent tree the app draws. map switches on
 * the component type, decodes the untyped content with Moshi into that type's network model, and
 * recurses into container children. mapActions turns each component's tap actions into
 * DynamicActions in the same way. Whatever cannot be built becomes an Empty component that keeps
 * the id and type.
 */
package com.obvador.platform.component.dynamiccontent.content.data.mapper

import com.obvador.platform.component.dynamiccontent.content.data.datasource.network.model.NetworkSlotComponent
import com.obvador.platform.component.dynamiccontent.content.data.datasource.network.model.actions.NetworkDynamicAction
import com.obvador.platform.component.dynamiccontent.content.data.datasource.network.model.actions.NetworkDynamicActionDeepLink
import com.obvador.platform.component.dynamiccontent.content.data.datasource.network.model.actions.NetworkDynamicActionOpenContent
import com.obvador.platform.component.dynamiccontent.content.data.datasource.network.model.components.carousel.NetworkSlotComponentImageCarousel
import com.obvador.platform.component.dynamiccontent.content.data.datasource.network.model.components.carousel.NetworkSlotComponentRecentlyViewed
import com.obvador.platform.component.dynamiccontent.content.data.datasource.network.model.components.carousel.NetworkSlotComponentUrlProductCarousel
import com.obvador.platform.component.dynamiccontent.content.data.datasource.network.model.components.container.NetworkSlotComponentColumn
import com.obvador.platform.component.dynamiccontent.content.data.datasource.network.model.components.container.NetworkSlotComponentHorizontalSplitter
import com.obvador.platform.component.dynamiccontent.content.data.datasource.network.model.components.container.NetworkSlotComponentScrollableColumn
import com.obvador.platform.component.dynamiccontent.content.data.datasource.network.model.components.primitive.NetworkSlotComponentButton
import com.obvador.platform.component.dynamiccontent.content.data.datasource.network.model.components.primitive.NetworkSlotComponentImage
import com.obvador.platform.component.dynamiccontent.content.data.datasource.network.model.components.primitive.NetworkSlotComponentSpacer
import com.obvador.platform.component.dynamiccontent.content.data.datasource.network.model.components.primitive.NetworkSlotComponentText
import com.obvador.platform.component.dynamiccontent.content.domain.model.actions.DynamicAction
import com.obvador.platform.component.dynamiccontent.content.domain.model.actions.DynamicActionDeepLink
import com.obvador.platform.component.dynamiccontent.content.domain.model.actions.DynamicActionOpenContent
import com.obvador.platform.content.dynamiccontent.model.SlotComponent
import com.squareup.moshi.Moshi

/**
 * A page's network components to the ones the app draws: each component's `content` is read with
 * the generated adapter of its type.
 */
internal class NetworkSlotComponentMapper(private val moshi: Moshi) {

    /**
     * Converts an already parsed JSON value (maps, lists, primitives) into T with Moshi's adapter
     * for T; null content gives null without calling Moshi.
     */
    private inline fun <reified T> read(value: Any?): T? =
        value?.let { moshi.adapter(T::class.java).fromJsonValue(it) }

    /**
     * Recursive: container children are mapped with map itself, so nested columns and rows of any
     * depth become a matching SlotComponent tree.
     */
    fun map(component: NetworkSlotComponent): SlotComponent {
        val id = component.id
        val content = component.content
        // Any branch that yields null falls through to Empty. That covers an unknown type, content
        // that reads as null, and a missing required url, so every component keeps its id; for
        // example, type "video" gives Empty(id, "video"). Containers do not become Empty:
        // unreadable content gives a Column or Row with no children.
        return when (component.type) {
            "scrollableColumn" -> SlotComponent.Column(
                id, read<NetworkSlotComponentScrollableColumn>(content)?.components.orEmpty().map(::map), true
            )
            "column" -> SlotComponent.Column(id, read<NetworkSlotComponentColumn>(content)?.components.orEmpty().map(::map), false)
            "horizontalSplitter" -> SlotComponent.Row(
                id, read<NetworkSlotComponentHorizontalSplitter>(content)?.components.orEmpty().map(::map)
            )
            "text" -> read<NetworkSlotComponentText>(content)?.let {
                // Missing text becomes the empty string; tap actions that mapActions can't read
                // are dropped, not the text.
                SlotComponent.Text(id, it.text.orEmpty(), it.fontStyle, it.alignment, it.color, mapActions(it.onTap))
            }
            "image" -> read<NetworkSlotComponentImage>(content)?.takeIf { it.url != null }?.let {
                // The takeIf above ensures the url is non-null, so the !! cannot throw; an image
                // without a url becomes Empty.
                SlotComponent.Image(id, it.url!!, it.size?.width, it.size?.height, mapActions(it.onTap))
            }
            "imageCarousel" -> read<NetworkSlotComponentImageCarousel>(content)?.let { carousel ->
                val items = carousel.items.orEmpty().filter { it.imageUrl != null }
                // Items without an image url are dropped before both lists are built, so images
                // and titles stay index-aligned. For items A (url), B (no url) and C (url), the
                // images are [A, C] and the titles [A.title, C.title]. Each image takes its item's
                // own id.
                SlotComponent.ImageCarousel(
                    id,
                    carousel.title,
                    items.map { SlotComponent.Image(it.id, it.imageUrl!!, it.size?.width, it.size?.height, mapActions(it.onTap)) },
                    items.map { it.title },
                )
            }
            "button" -> read<NetworkSlotComponentButton>(content)?.let {
                SlotComponent.Button(id, it.text.orEmpty(), it.style, mapActions(it.onTap))
            }
            "urlProductCarousel" -> read<NetworkSlotComponentUrlProductCarousel>(content)?.takeIf { it.url != null }?.let {
                // The content's own id wins over the component id when present; a carousel without
                // a url becomes Empty.
                SlotComponent.UrlProductCarousel(it.id ?: id, it.title, it.url!!)
            }
            "recentlyViewed" -> read<NetworkSlotComponentRecentlyViewed>(content)?.let {
                // Same id fallback as the product carousel; a missing title is passed on as null.
                SlotComponent.RecentlyViewed(it.id ?: id, it.title)
            }
            "spacer" -> SlotComponent.Spacer(id, read<NetworkSlotComponentSpacer>(content)?.height ?: 0f)
            "horizontalDivider" -> SlotComponent.Divider(id)
            else -> null
        } ?: SlotComponent.Empty(id, component.type)
    }

    /**
     * A null list gives an empty one. Unknown action names, deep links without a value, and
     * openContent without an id are dropped, so one bad action never removes the component.
     */
    fun mapActions(actions: List<NetworkDynamicAction>?): List<DynamicAction> = actions.orEmpty().mapNotNull { action ->
        when (action.action) {
            "deepLink" -> read<NetworkDynamicActionDeepLink>(action.content)?.deeplink?.let {
                // customData is read from the raw content map, not from the decoded model, and is
                // kept only when it is a map.
                DynamicActionDeepLink(it, action.content?.get("customData") as? Map<String, Any?>)
            }
            "openContent" -> read<NetworkDynamicActionOpenContent>(action.content)?.takeIf { it.id != null }?.let {
                // The takeIf makes the !! on the id unable to throw; a missing preserveContext
                // means false.
                DynamicActionOpenContent(it.id!!, it.title, it.preserveContext ?: false, it.customData)
            }
            else -> null
        }
    }
}
