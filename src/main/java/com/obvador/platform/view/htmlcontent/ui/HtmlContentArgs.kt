package com.obvador.platform.view.htmlcontent.ui

import android.os.Bundle
import androidx.navigation.NavArgs

/** Arguments of the HTML content destination (safe-args shape): the screen's title and its HTML. */
data class HtmlContentArgs(val title: String, val content: String) : NavArgs {

    fun toBundle(): Bundle = Bundle().apply {
        putString("title", title)
        putString("content", content)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): HtmlContentArgs = HtmlContentArgs(
            bundle.getString("title") ?: throw IllegalArgumentException("Argument \"title\" is missing"),
            bundle.getString("content") ?: throw IllegalArgumentException("Argument \"content\" is missing")
        )
    }
}
