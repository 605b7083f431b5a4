package com.obvador.navigation.menu

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.Menu
import android.view.MenuItem
import com.hottopic.android.R
import com.obvador.platform.core.ui.ContextUtils

/**
 * The toolbar menu of a product screen in [context]: search, wishlist and the bag, each opened by
 * the app's own deep link; up goes back as the back key would.
 */
open class NavigationMenu(private val context: Context) {

    open fun inflate(menu: Menu) {
        ContextUtils.findActivity(context).menuInflater.inflate(R.menu.product_detail_navigation, menu)
        menu.findItem(R.id.menu_item_action_view)?.let { item ->
            item.actionView?.setOnClickListener { onItemSelected(item) }
        }
    }

    /** True when the item was handled. */
    open fun onItemSelected(item: MenuItem): Boolean {
        val link = when (item.itemId) {
            android.R.id.home -> {
                ContextUtils.findActivity(context).onBackPressedDispatcher.onBackPressed()
                return true
            }
            R.id.menu_item_primary -> "hottopic://search"
            R.id.menu_item_secondary -> "hottopic://wishlist"
            R.id.menu_item_action_view -> "hottopic://cart"
            else -> return false
        }
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage(context.packageName))
        return true
    }
}
