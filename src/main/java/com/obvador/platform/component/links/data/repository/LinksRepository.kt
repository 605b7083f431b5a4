package com.obvador.platform.component.links.data.repository

import com.obvador.platform.component.links.data.datasource.network.api.LinksApi
import com.obvador.platform.component.links.data.datasource.network.model.NetworkUriLink
import com.obvador.platform.component.links.data.datasource.network.model.NetworkWebUrl
import com.obvador.platform.component.links.domain.model.LinkModel
import com.obvador.platform.component.links.domain.model.LinkRequest
import io.reactivex.Single

/**
 * Resolves a web link (e.g. a universal link) with the backend. A link the backend knows an app
 * screen for becomes [LinkModel.DeepLink]; any other link stays a web page ([LinkModel.WebUrl]).
 * Network failures are passed on to the caller.
 */
class LinksRepository internal constructor(private val api: LinksApi) {

    fun resolveLink(request: LinkRequest): Single<LinkModel> {
        val customData = request.customData
            ?.mapNotNull { (key, value) -> value?.let { key to it } }
            ?.toMap()
        return api.resolveWebLink(emptyMap(), NetworkWebUrl(request.url, customData))
            .map { map(it, request.url) }
    }

    private fun map(uriLink: NetworkUriLink, url: String): LinkModel {
        val deepLink = uriLink.deepLinks?.deepLink
        return if (deepLink.isNullOrBlank()) LinkModel.WebUrl(url) else LinkModel.DeepLink(deepLink)
    }
}
