package com.obvador.navigation.menu

import android.app.Activity
import android.view.Menu
import android.view.MenuItem
import androidx.activity.ComponentActivity

/** The toolbar menu of the catalogue screens of [activity]: its up button. */
open class MenuHelper(private val activity: Activity) {

    open fun onCreateMenu(menu: Menu) {}

    /** True when the item was handled: up goes back as the back key would. */
    open fun onMenuItemSelected(item: MenuItem): Boolean {
        if (item.itemId != android.R.id.home) return false
        (activity as? ComponentActivity)?.onBackPressedDispatcher?.onBackPressed() ?: activity.finish()
        return true
    }
}
