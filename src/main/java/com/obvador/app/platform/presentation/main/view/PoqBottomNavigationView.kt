/*
 * Turns a bottom navigation bar with five menu slots into one filled from a
 * BottomNavigationItemFactory, dropping the fourth and fifth slots when the factory returns null
 * for them. setupNavigationViewItems binds each slot through bindItem, which sets the title, icon
 * and accessibility description and, for items with a badge, inflates a count or dot badge view
 * into the item's view. Badge flows are collected in the lifecycle scope of the owner found from
 * the context, and each emitted count rewrites the badge text, its visibility and the item's
 * content description. Each call to setupNavigationViewItems inflates and adds new badge views, so
 * it belongs once per inflated view.
 */
package com.obvador.app.platform.presentation.main.view

import com.obvador.platform.core.ui.ContextUtils
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.isVisible
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.obvador.app.platform.AppStrings
import com.obvador.app.platform.IntegerValues
import com.obvador.app.platform.LayoutIds
import com.obvador.app.platform.ViewIds
import com.obvador.app.platform.databinding.setVisibleOrGone
import com.obvador.app.platform.presentation.main.factory.BottomNavigationItemFactory
import com.obvador.app.platform.presentation.main.models.BottomNavigationBadge
import com.obvador.app.platform.presentation.main.models.BottomNavigationItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class PoqBottomNavigationView(context: Context, attrs: AttributeSet) :
    BottomNavigationView(context, attrs) {

    /**
     * Counts above this resource value are shown as the overflow string rather than as digits.
     */
    private val maxBadgeCount: Int = resources.getInteger(IntegerValues.maxBadgeCount)

    private val disposables: io.reactivex.disposables.CompositeDisposable = io.reactivex.disposables.CompositeDisposable()

    /**
     * Clears the subscriptions of this view.
     */
    fun clearSubscriptions() {
        disposables.clear()
    }

    /**
     * Builds the views and logic contained for the navigation items.
     *
     * @param bottomNavigationItemFactory an instance of [BottomNavigationItemFactory]
     */
    fun setupNavigationViewItems(bottomNavigationItemFactory: BottomNavigationItemFactory) {
        val fourthItem = bottomNavigationItemFactory.fourthItem(context)
        // The slot is removed before binding, so the null item later passed to bindItem is skipped
        // and findItem is never asked for a removed id.
        if (fourthItem == null) menu.removeItem(ITEM_FOURTH_ID)

        val fifthItem = bottomNavigationItemFactory.fifthItem(context)
        if (fifthItem == null) menu.removeItem(ITEM_FIFTH_ID)

        bindItem(bottomNavigationItemFactory.firstItem(context), ITEM_FIRST_ID)
        bindItem(bottomNavigationItemFactory.secondItem(context), ITEM_SECOND_ID)
        bindItem(bottomNavigationItemFactory.thirdItem(context), ITEM_THIRD_ID)
        bindItem(fourthItem, ITEM_FOURTH_ID)
        bindItem(fifthItem, ITEM_FIFTH_ID)
    }

    /**
     * A null item leaves the slot untouched; for a non-null item the menu must contain id, since
     * the result of findItem is used directly.
     */
    private fun bindItem(item: BottomNavigationItem?, @IdRes id: Int) {
        item?.let {
            buildContentDescription(id, it)
            menu.findItem(id).apply {
                title = context.getString(it.titleRes)
                icon = AppCompatResources.getDrawable(context, it.iconRes)
            }
            // Count badges also receive the item's description resource because their
            // accessibility text is rebuilt on every emitted count, while dot badges get theirs
            // once in buildContentDescription.
            if (it.badge != null) {
                when (it.badge) {
                    is BottomNavigationBadge.BadgeCount ->
                        showBadgeCount(it.badge, id, it.contentDescriptionRes)
                    is BottomNavigationBadge.BadgeDot -> showBadgeDot(it.badge, id)
                }
            }
        }
    }

    private fun buildContentDescription(
        @IdRes itemViewId: Int,
        bottomNavigationItem: BottomNavigationItem
    ) {
        // Only dot badges add to the description here, for example an item description and a dot
        // description joined by one space; count badge text is added later in updateBadgeView.
        var contentDescription = bottomNavigationItem.contentDescriptionRes?.let {
            context.getString(it)
        } ?: ""
        val badge = bottomNavigationItem.badge
        if (badge != null && badge is BottomNavigationBadge.BadgeDot) {
            badge.contentDescription?.let { contentDescriptionRes ->
                contentDescription += " ${context.getString(contentDescriptionRes)}"
            }
        }
        setItemContentDescription(itemViewId, contentDescription)
    }

    private fun setItemContentDescription(@IdRes itemViewId: Int, contentDescription: String) {
        // A blank description is not applied, so the view keeps whatever description it already
        // had.
        if (contentDescription.isNotBlank()) {
            // Material creates each item view with its menu item's id, so this lookup fails loudly
            // if the id is not in the menu.
            val item = findViewById<BottomNavigationItemView>(itemViewId)!!
            item.contentDescription = contentDescription
        }
    }

    private fun showBadgeCount(
        badgeCount: BottomNavigationBadge.BadgeCount,
        @IdRes itemViewId: Int,
        @StringRes itemContentDescription: Int?
    ) {
        val itemView = findViewById<BottomNavigationItemView>(itemViewId)!!
        // Inflating without attaching gives the badge layout params from itemView, and the
        // explicit addView then places it on top of the item.
        val badge = LayoutInflater.from(context).inflate(
            LayoutIds.badgeCount, itemView, false
        )
        itemView.addView(badge)
        val badgeTextView = badge.findViewById<TextView>(ViewIds.badgeCountText)!!
        // The badge text stays as inflated until the flow emits its first count.
        badgeCount.countFlow.observeBadgeCount(
            badgeTextView, itemViewId, itemContentDescription, badgeCount.contentDescription
        )
    }

    private fun showBadgeDot(badgeDot: BottomNavigationBadge.BadgeDot, @IdRes itemViewId: Int) {
        val itemView = findViewById<BottomNavigationItemView>(itemViewId)!!
        val badge = LayoutInflater.from(context)
            .inflate(LayoutIds.badgeDot, itemView, false)
        itemView.addView(badge)
        val dotView = badge.findViewById<View>(ViewIds.badgeDotView)!!
        badgeDot.countFlow.observeBadgeDot(dotView)
    }

    private fun Flow<Int>.observeBadgeCount(
        badgeTextView: TextView,
        @IdRes itemViewId: Int,
        @StringRes itemContentDescription: Int?,
        @StringRes badgeContentDescription: Int?
    ) {
        // flowWithLifecycle only collects while the lifecycle is at least STARTED, and launchIn
        // ties the collection to that owner's scope, so it ends when the scope is cancelled.
        flowWithLifecycle(ContextUtils.findLifecycleOwner(context).lifecycle)
            .onEach {
                updateBadgeView(
                    badgeTextView,
                    it,
                    itemViewId,
                    itemContentDescription,
                    badgeContentDescription
                )
            }
            .launchIn(ContextUtils.findLifecycleOwner(context).lifecycleScope)
    }

    /**
     * Each emitted Boolean is handed to setVisibleOrGone on the dot view, with the same
     * lifecycle-bound collection as count badges.
     */
    private fun Flow<Boolean>.observeBadgeDot(dotView: View) {
        flowWithLifecycle(ContextUtils.findLifecycleOwner(context).lifecycle)
            .onEach(dotView::setVisibleOrGone)
            .launchIn(ContextUtils.findLifecycleOwner(context).lifecycleScope)
    }

    /**
     * For example, with a maximum of 99 a count of 150 gives the overflow string formatted with
     * 99, while 99 gives "99".
     */
    private fun formatBadgeCount(badgeCount: Int): String =
        if (badgeCount > maxBadgeCount) {
            context.getString(AppStrings.badgeOverflow, maxBadgeCount)
        } else {
            badgeCount.toString()
        }

    private fun updateBadgeView(
        badgeTextView: TextView,
        badgeCount: Int,
        @IdRes itemViewId: Int,
        @StringRes itemContentDescription: Int?,
        @StringRes badgeContentDescription: Int?
    ) {
        badgeTextView.text = formatBadgeCount(badgeCount)
        // A count of zero or less hides the text, but the content description below is still
        // rebuilt with that count.
        badgeTextView.isVisible = badgeCount > 0

        // With an item description "Basket" and a badge description formatting 3 as "3 items", the
        // result is "Basket 3 items"; when both resources are null the string is blank and the
        // fallback below uses the menu title and count.
        var contentDescription = itemContentDescription?.let {
            context.getString(it)
        } ?: ""
        badgeContentDescription?.let {
            contentDescription += " ${context.getString(it, badgeCount)}"
        }

        if (contentDescription.isBlank()) {
            contentDescription = context.getString(
                AppStrings.itemBadgeDescription,
                menu.findItem(itemViewId).title.toString(),
                badgeCount
            )
        }
        setItemContentDescription(itemViewId, contentDescription)
    }

    /**
     * These ids must match the ids of the menu items, since findItem, removeItem and findViewById
     * all look items up by them.
     */
    companion object {

        @JvmField
        @IdRes
        val ITEM_FIRST_ID = ViewIds.navItemFirst

        @JvmField
        @IdRes
        val ITEM_SECOND_ID = ViewIds.navItemSecond

        @JvmField
        @IdRes
        val ITEM_THIRD_ID = ViewIds.navItemThird

        @JvmField
        @IdRes
        val ITEM_FOURTH_ID = ViewIds.navItemFourth

        @JvmField
        @IdRes
        val ITEM_FIFTH_ID = ViewIds.navItemFifth
    }
}
