package com.obvador.app.platform.airship.deeplink

import com.obvador.platform.component.links.domain.model.LinkModel

/** An Airship link: web pages by http(s), app screens by any other scheme; a blank one is not understood. */
class AirshipDeepLinkMapper {
    fun map(link: String): LinkModel = when {
        link.isBlank() -> LinkModel.Unknown
        link.startsWith("http://") || link.startsWith("https://") -> LinkModel.WebUrl(link)
        else -> LinkModel.DeepLink(link)
    }
}
