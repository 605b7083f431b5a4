package com.obvador.app.platform.view.page

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri

/** Opens mail, phone and sms links of a web page in the apps made for them; other links are left to the caller. */
class UrlOverrideHandler(private val activity: Activity) {
    fun handle(url: String): Boolean {
        val scheme = Uri.parse(url).scheme ?: return false
        if (scheme !in listOf("mailto", "tel", "sms")) return false
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: ActivityNotFoundException) {
            return false
        }
        return true
    }
}
