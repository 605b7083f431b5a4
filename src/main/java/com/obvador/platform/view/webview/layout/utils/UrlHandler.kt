package com.obvador.platform.view.webview.layout.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Links that a web page opens outside the web view: the app's own links (hottopic://) and phone,
 * mail, sms and market links go to whatever handles them; web links stay in the page.
 */
class UrlHandler {
    fun handleUrl(context: Context, url: String): Boolean {
        val scheme = Uri.parse(url).scheme?.lowercase() ?: return false
        if (scheme == "http" || scheme == "https") return false
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        if (scheme == APP_SCHEME) intent.setPackage(context.packageName)
        return try {
            context.startActivity(intent)
            true
        } catch (e: ActivityNotFoundException) {
            false
        }
    }

    private companion object {
        const val APP_SCHEME = "hottopic"
    }
}
