package com.obvador.platform.core.ui.models

import android.content.Context

/** Texts that view models hand to the screen: plain text, or a string resource id. */
object UiMessages {
    fun resolve(message: Any, context: Context): String =
        if (message is Int) context.getString(message) else message.toString()
}
