package com.obvador.navigation.menu

import android.content.Context
import android.view.Menu
import android.view.MenuItem
import com.obvador.platform.core.ui.ContextUtils

/** The toolbar menu of a screen that has no items of its own: up goes back as the back key would. */
open class MenuHandler(private val context: Context) {

    open fun onCreateMenu(menu: Menu) {}

    /** True when the item was handled. */
    open fun onItemSelected(item: MenuItem): Boolean {
        if (item.itemId != android.R.id.home) return false
        ContextUtils.findActivity(context).onBackPressedDispatcher.onBackPressed()
        return true
    }
}
