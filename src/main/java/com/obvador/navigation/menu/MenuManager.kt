package com.obvador.navigation.menu

import android.app.Activity
import android.view.Menu
import android.view.MenuItem

/** The toolbar menu of a product list screen: the same menu as the catalogue's other screens. */
open class MenuManager(activity: Activity) : MenuHelper(activity) {
    open fun setUpMenu(menu: Menu) = onCreateMenu(menu)

    open fun onItemSelected(item: MenuItem): Boolean = onMenuItemSelected(item)
}
