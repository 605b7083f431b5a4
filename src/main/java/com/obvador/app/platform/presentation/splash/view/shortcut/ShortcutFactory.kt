package com.obvador.app.platform.presentation.splash.view.shortcut

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat

/** One launcher shortcut: its id, label and the deep link it opens. */
data class AppShortcut(val id: String, val label: String, val deepLink: String)

/**
 * Publishes the app's launcher shortcuts, each opening its deep link in the app.
 */
class ShortcutFactory(private val context: Context, private val shortcuts: List<AppShortcut>) {
    fun generate() {
        val infos = shortcuts.map {
            ShortcutInfoCompat.Builder(context, it.id)
                .setShortLabel(it.label)
                .setIntent(Intent(Intent.ACTION_VIEW, Uri.parse(it.deepLink)).setPackage(context.packageName))
                .build()
        }
        ShortcutManagerCompat.setDynamicShortcuts(context, infos)
    }
}
