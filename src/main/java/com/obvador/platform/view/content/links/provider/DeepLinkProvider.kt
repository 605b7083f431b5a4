package com.obvador.platform.view.content.links.provider

import android.content.Intent

/** Reads the link that an intent opens the app with: its data URI, or the "deepLink" extra. */
open class DeepLinkProvider {
    open fun getDeepLink(intent: Intent): String? =
        intent.data?.toString() ?: intent.getStringExtra(EXTRA_DEEP_LINK)

    companion object {
        const val EXTRA_DEEP_LINK = "deepLink"
    }
}
