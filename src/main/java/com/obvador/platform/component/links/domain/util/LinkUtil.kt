package com.obvador.platform.component.links.domain.util

/** Turns an app path (e.g. "shop/info?title=Size") into the app's link (hottopic://shop/info?title=Size). */
class LinkUtil {
    fun toLinkUrl(url: String): String = if (url.contains("://")) url else "hottopic://" + url.trimStart('/')
}
