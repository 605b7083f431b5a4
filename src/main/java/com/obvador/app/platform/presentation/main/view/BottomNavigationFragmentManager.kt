/*
 * Switches the home tabs with fragment transactions. The navigation listener calls show, which
 * finds or creates the tab's fragment by a tag built from the item id and hides every other tab
 * fragment. The selected id is saved to and restored from the instance state. Activity results and
 * back presses go to the selected tab's fragment.
 */
package com.obvador.app.platform.presentation.main.view

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleCoroutineScope
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.obvador.app.platform.ViewIds
import com.obvador.app.platform.presentation.main.factory.BottomNavigationItemFactory

/**
 * Keeps one fragment per tab in the home screen's content container: the picked tab's fragment is
 * shown (made the first time), the others are hidden and keep their state.
 */
class BottomNavigationFragmentManager(
    private val activity: FragmentActivity,
    private val itemFactory: BottomNavigationItemFactory,
) {
    private var selectedItemId = 0

    private val fragmentManager get() = activity.supportFragmentManager

    fun setup(savedInstanceState: Bundle?, scope: LifecycleCoroutineScope) {
        selectedItemId = savedInstanceState?.getInt(SELECTED_ITEM_KEY) ?: 0
    }

    fun navigationItemSelectedListener() = BottomNavigationView.OnNavigationItemSelectedListener {
        show(it.itemId)
    }

    /**
     * The listener passes this result on, and false leaves the clicked item unselected. That
     * happens when the factory has no tab for the id; the transaction is then dropped uncommitted,
     * so no tab gets hidden.
     */
    private fun show(itemId: Int): Boolean {
        val tag = tagOf(itemId)
        val transaction = fragmentManager.beginTransaction()
        // Only fragments tagged with the prefix are hidden; any other fragment in the activity is
        // left alone.
        fragmentManager.fragments.filter { it.tag?.startsWith(TAG_PREFIX) == true && it.tag != tag }
            .forEach { transaction.hide(it) }
        val existing = fragmentManager.findFragmentByTag(tag)
        if (existing != null) {
            transaction.show(existing)
        } else {
            val fragment = createFragment(itemId) ?: return false
            transaction.add(ViewIds.contentContainer, fragment, tag)
        }
        // commitNow applies the change at once, so a later findFragmentByTag for this tab already
        // finds it.
        transaction.commitNow()
        selectedItemId = itemId
        return true
    }

    private fun createFragment(itemId: Int): Fragment? {
        val item = when (itemId) {
            PoqBottomNavigationView.ITEM_FIRST_ID -> itemFactory.firstItem(activity)
            PoqBottomNavigationView.ITEM_SECOND_ID -> itemFactory.secondItem(activity)
            PoqBottomNavigationView.ITEM_THIRD_ID -> itemFactory.thirdItem(activity)
            PoqBottomNavigationView.ITEM_FOURTH_ID -> itemFactory.fourthItem(activity)
            PoqBottomNavigationView.ITEM_FIFTH_ID -> itemFactory.fifthItem(activity)
            else -> null
        }
        return item?.createFragment?.invoke()
    }

    private fun current(): Fragment? = fragmentManager.findFragmentByTag(tagOf(selectedItemId))

    /** A result for a screen that a tab started goes to that tab's fragment. */
    @Suppress("DEPRECATION")
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        current()?.onActivityResult(requestCode, resultCode, data)
    }

    /** Back within a tab first closes the screens that the tab opened inside itself. */
    fun onKeyDown(keyCode: Int) {
        if (keyCode != KeyEvent.KEYCODE_BACK) return
        // childFragmentManager throws on a fragment that is not attached, hence the isAdded check.
        val children = current()?.takeIf { it.isAdded }?.childFragmentManager ?: return
        if (children.backStackEntryCount > 0) children.popBackStack()
    }

    fun onSaveInstanceState(outState: Bundle) {
        outState.putInt(SELECTED_ITEM_KEY, selectedItemId)
    }

    /**
     * For example, item id 3 gives the tag bottomNavigationTab:3.
     */
    private fun tagOf(itemId: Int) = "$TAG_PREFIX$itemId"

    private companion object {
        const val TAG_PREFIX = "bottomNavigationTab:"
        const val SELECTED_ITEM_KEY = "bottomNavigationSelectedItem"
    }
}
