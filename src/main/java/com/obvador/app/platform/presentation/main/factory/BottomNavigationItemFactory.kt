/*
 * Supplies the bottom navigation tabs, each with a title, an icon and a lambda that builds its
 * fragment only when called. Home and sale put a page id in their fragment's arguments, and
 * subclasses can override any tab.
 */
package com.obvador.app.platform.presentation.main.factory

import android.content.Context
import androidx.core.os.bundleOf
import com.hottopic.android.R
import com.obvador.app.platform.presentation.main.models.BottomNavigationItem
import com.obvador.app.platform.presentation.main.view.HomePageFragment
import com.obvador.platform.content.dynamiccontent.view.DynamicContentPageFragment
import com.obvador.platform.view.account.account.ui.PoqAccountFragment
import com.obvador.platform.view.catalogue.categoriesv2.ui.PoqCategoriesFragment

/**
 * The tabs of the bottom navigation: home and sale are content pages of the backend, shop is the
 * category browser, account is the account hub. A null fourth or fifth item removes that tab.
 */
open class BottomNavigationItemFactory {
    open fun firstItem(context: Context): BottomNavigationItem =
        BottomNavigationItem(R.string.nav_item_home, R.drawable.ic_nav_home) {
            HomePageFragment().apply { arguments = bundleOf(PAGE_ID_KEY to HOME_PAGE_ID) }
        }

    open fun secondItem(context: Context): BottomNavigationItem =
        BottomNavigationItem(R.string.nav_item_shop, R.drawable.ic_nav_shop) { PoqCategoriesFragment() }

    open fun thirdItem(context: Context): BottomNavigationItem =
        BottomNavigationItem(R.string.nav_item_sale, R.drawable.ic_nav_sale) {
            contentPage(SALE_PAGE_ID)
        }

    /**
     * The return type is nullable, so a subclass can drop the account tab by returning null.
     */
    open fun fourthItem(context: Context): BottomNavigationItem? =
        BottomNavigationItem(R.string.nav_item_account, R.drawable.ic_nav_account) { PoqAccountFragment() }

    /**
     * There is no fifth tab unless a subclass supplies one.
     */
    open fun fifthItem(context: Context): BottomNavigationItem? = null

    /**
     * The page id is stored under PAGE_ID_KEY, the same key the home tab uses.
     */
    private fun contentPage(pageId: String) =
        DynamicContentPageFragment().apply { arguments = bundleOf(PAGE_ID_KEY to pageId) }

    companion object {
        const val PAGE_ID_KEY = "pageId"
        const val HOME_PAGE_ID = "home"
        const val SALE_PAGE_ID = "sale"
    }
}
