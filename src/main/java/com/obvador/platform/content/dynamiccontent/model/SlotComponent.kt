package com.obvador.platform.content.dynamiccontent.model

import com.obvador.platform.component.dynamiccontent.content.domain.model.actions.DynamicAction

/** One component of a dynamic content page, as the app draws it. */
sealed class SlotComponent {
    abstract val id: String?

    /** Components one under the other; [scrollable] when the column scrolls by itself. */
    data class Column(override val id: String?, val components: List<SlotComponent>, val scrollable: Boolean) : SlotComponent()

    /** Components side by side, sharing the width. */
    data class Row(override val id: String?, val components: List<SlotComponent>) : SlotComponent()

    data class Text(
        override val id: String?,
        val text: String,
        val fontStyle: String?,
        val alignment: String?,
        val color: String?,
        val onTap: List<DynamicAction>,
    ) : SlotComponent()

    data class Image(
        override val id: String?,
        val url: String,
        val width: Float?,
        val height: Float?,
        val onTap: List<DynamicAction>,
    ) : SlotComponent()

    data class ImageCarousel(override val id: String?, val title: String?, val items: List<Image>, val titles: List<String?>) :
        SlotComponent()

    data class Button(override val id: String?, val text: String, val style: String?, val onTap: List<DynamicAction>) :
        SlotComponent()

    /** A carousel of the products that a product list [url] gives. */
    data class UrlProductCarousel(override val id: String?, val title: String?, val url: String) : SlotComponent()

    /** A carousel of the products viewed lately. */
    data class RecentlyViewed(override val id: String?, val title: String?) : SlotComponent()

    data class Spacer(override val id: String?, val height: Float) : SlotComponent()

    data class Divider(override val id: String?) : SlotComponent()

    /** A component this app version does not draw (or one drawn by a later feature). */
    data class Empty(override val id: String?, val type: String?) : SlotComponent()
}
