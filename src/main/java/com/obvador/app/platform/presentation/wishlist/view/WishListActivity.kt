/*
 * Hosts the wishlist screen. onCreate injects the activity's Dagger dependencies, inflates the
 * wishlist layout, sets up the action bar and puts a factory-built wishlist fragment in the
 * container. Implementing HasAndroidInjector lets children inside it get their injector through
 * androidInjector. The action bar's home item is handled as a back press.
 */
package com.obvador.app.platform.presentation.wishlist.view

import android.os.Bundle
import android.view.MenuItem
import com.obvador.app.platform.view.wishlist.WishlistFragment
import com.obvador.platform.core.ui.ActivityHelper
import com.obvador.platform.core.ui.BaseActivity
import com.obvador.platform.view.wishlist.dependencyprovider.WishlistFragmentFactory
import com.obvador.wishlist.WishListResourceIds
import com.obvador.wishlist.WishListViewIds
import dagger.android.AndroidInjection
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import javax.inject.Inject

open class WishListActivity : BaseActivity(), HasAndroidInjector {
    companion object

    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    @Inject
    lateinit var wishlistFragmentFactory: WishlistFragmentFactory

    override fun androidInjector(): AndroidInjector<Any> = androidInjector

    private lateinit var wishlistFragment: WishlistFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection has to come before the factory is used below, because wishlistFragmentFactory
        // is lateinit and reading it unset throws.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)

        setContentView(WishListResourceIds.activityWishList)

        ActivityHelper.setUpActionBar(this)

        wishlistFragment = wishlistFragmentFactory.create()

        // replace runs on every onCreate, including after recreation, so a new fragment takes the
        // place of any restored one in the container.
        supportFragmentManager
            .beginTransaction()
            .replace(WishListViewIds.fragmentContainer, wishlistFragment)
            .commit()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            handleHomeBack()
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    private fun handleHomeBack(): Boolean {
        // Calls the superclass back handling directly, then returns true to mark the menu event as
        // consumed.
        super.onBackPressed()
        return true
    }
}
