package com.obvador.platform.core.ui

import android.app.Activity
import android.graphics.drawable.Drawable
import android.view.Menu
import android.view.MenuItem
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AppCompatActivity

/** The drawable tinted with [color]; fails when it can't be found. */
fun Activity.findDrawable(@DrawableRes id: Int, @ColorRes color: Int): Drawable =
    ContextUtils.getTintedDrawable(this, id, color) ?: throw IllegalArgumentException("No drawable $id")

/**
 * Shows the toolbar action [item] of [menu] as its icon with its title beneath (a phone's toolbar shows an action's
 * icon alone); a tap selects the item.
 */
fun showIconAndTitle(menu: Menu, item: MenuItem) {
    item.setActionView(com.hottopic.android.R.layout.menu_action_title)
    (item.actionView as TextView).apply {
        id = item.itemId
        text = item.title
        setCompoundDrawablesWithIntrinsicBounds(null, item.icon, null, null)
        setOnClickListener { menu.performIdentifierAction(item.itemId, 0) }
    }
}

/** A modal screen: it comes up from below and shows a close indicator instead of back. */
fun Activity.setModal() {
    @Suppress("DEPRECATION")
    overridePendingTransition(com.hottopic.android.R.anim.abc_slide_in_bottom, 0)
}

/** The home indicator of a modal screen: a close cross. */
fun AppCompatActivity.setHomeIndicator(@ColorRes color: Int) {
    supportActionBar?.apply {
        setDisplayHomeAsUpEnabled(true)
        setHomeAsUpIndicator(findDrawable(com.hottopic.android.R.drawable.abc_ic_clear_material, color))
    }
}

/** The home indicator as the back arrow. */
fun AppCompatActivity.setHomeIndicatorAsBackAction(@ColorRes color: Int) {
    supportActionBar?.apply {
        setDisplayHomeAsUpEnabled(true)
        setHomeAsUpIndicator(findDrawable(com.hottopic.android.R.drawable.abc_ic_ab_back_material, color))
    }
}

/** The component activity behind [context]. */
fun findComponentActivity(context: android.content.Context): androidx.activity.ComponentActivity = ContextUtils.findActivity(context)

/** Tracks [activity] as a running screen (see [ActivityHelper.attach]). */
fun registerActivity(activity: Activity) = ActivityHelper.attach(activity)

fun unregisterActivity(activity: Activity) = ActivityHelper.detach(activity)

/** Draws [activity] edge to edge. */
fun setupEdgeToEdge(activity: androidx.activity.ComponentActivity) = ActivityHelper.enableEdgeToEdge(activity)

/** A button that is sending shows so instead of its label. */
fun showLoading(view: android.widget.TextView) {
    view.setText(com.hottopic.android.R.string.loading)
}

/** No up arrow in the action bar: the screen is left by the system back only. */
fun AppCompatActivity.disableBackButton() {
    supportActionBar?.setDisplayHomeAsUpEnabled(false)
}
