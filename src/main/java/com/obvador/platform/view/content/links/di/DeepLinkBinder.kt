package com.obvador.platform.view.content.links.di

import com.obvador.app.platform.airship.deeplink.AirshipDeepLinkMapper
import com.obvador.app.platform.airship.deeplink.AirshipDeepLinkNavigator

/** The mapper and navigator through which links handed over by the push provider are opened. */
object DeepLinkBinder {
    private var mapper: AirshipDeepLinkMapper? = null
    private var navigator: AirshipDeepLinkNavigator? = null

    fun bind(mapper: AirshipDeepLinkMapper, navigator: AirshipDeepLinkNavigator) {
        this.mapper = mapper
        this.navigator = navigator
    }

    /** True when [link] was opened; false when nothing is bound or the link is not understood. */
    fun open(link: String): Boolean {
        val model = mapper?.map(link) ?: return false
        return navigator?.navigate(model) ?: false
    }
}
