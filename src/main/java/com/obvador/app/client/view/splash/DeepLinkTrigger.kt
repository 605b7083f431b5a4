package com.obvador.app.client.view.splash

/** The deep link the app was opened with, until it has been resolved and followed. */
object DeepLinkTrigger {
    @Volatile
    private var deepLink: String? = null

    fun getDeepLink(): String? = deepLink

    fun updateDeepLinkViewed(deepLink: String?) {
        this.deepLink = deepLink
    }
}
