package com.obvador.navigation.menu

import android.app.Activity
import android.view.Menu
import android.view.MenuItem
import androidx.activity.ComponentActivity
import com.hottopic.android.R
import com.obvador.platform.view.catalogue.search.view.SearchActivity

/** The toolbar menu of the catalogue screens of [activity]: search, and the up button. */
open class MenuHelper(private val activity: Activity) {

    open fun onCreateMenu(menu: Menu) {
        if (menu.findItem(R.id.action_search) == null) {
            menu.add(Menu.NONE, R.id.action_search, Menu.NONE, R.string.search_title).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
        }
    }

    /** True when the item was handled: search opens the search screen, up goes back as the back key would. */
    open fun onMenuItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        R.id.action_search -> true.also { activity.startActivity(SearchActivity.createIntent(activity)) }
        android.R.id.home -> true.also {
            (activity as? ComponentActivity)?.onBackPressedDispatcher?.onBackPressed() ?: activity.finish()
        }
        else -> false
    }
}
