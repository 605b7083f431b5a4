package com.obvador.platform.view.webview.screen.ui

import android.os.Bundle
import androidx.navigation.NavArgs

/** Arguments of the web screen destination (safe-args shape): the page and its title. */
data class WebScreenArgs(val url: String, val title: String?) : NavArgs {

    fun toBundle(): Bundle = Bundle().apply {
        putString("url", url)
        putString("title", title)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): WebScreenArgs = WebScreenArgs(
            bundle.getString("url") ?: throw IllegalArgumentException("Argument \"url\" is missing"),
            bundle.getString("title")
        )
    }
}
