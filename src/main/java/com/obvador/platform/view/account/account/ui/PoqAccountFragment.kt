/*
 * Account screen fragment that inflates its layout, finds the AccountView, adds it as an observer
 * of the fragment lifecycle and binds it, and keeps it so releaseAccountView can release it later.
 * Menu creation and items the base class leaves unhandled go to the navigation menu, which is
 * injected with the hosting activity.
 */
package com.obvador.platform.view.account.account.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import com.obvador.navigation.menu.NavigationMenu
import com.obvador.platform.core.ui.models.ScreenConfig
import com.obvador.platform.view.account.account.AccountDefaults
import com.obvador.platform.view.account.account.AccountLayoutIds
import com.obvador.platform.view.account.account.AccountViewIds
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

open class PoqAccountFragment : BaseAccountFragment() {

    private val navigationMenu: NavigationMenu by inject { createParameters(this) }
    private var accountView: AccountView? = null

    override val toolbarConfig: ScreenConfig = ScreenConfig.Default(AccountDefaults.toolbarTitle)

    /**
     * Runs when navigationMenu is first read, so the fragment must be attached by then, because
     * requireActivity throws otherwise.
     */
    private fun createParameters(fragment: PoqAccountFragment) = parametersOf(fragment.requireActivity())

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        navigationMenu.inflate(menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(AccountLayoutIds.accountFragmentLayout, container, false).also {
            // If the layout has no AccountView, the field stays null and releaseAccountView does
            // nothing.
            accountView = it.findViewById<AccountView>(AccountViewIds.accountView)
                ?.let { accountView ->
                    lifecycle.addObserver(accountView)
                    accountView.bind()
                    accountView
                }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (!super.onOptionsItemSelected(item)) {
            navigationMenu.onItemSelected(item)
        } else {
            true
        }
    }

    override fun releaseAccountView() {
        // Releases the view found in onCreateView; the field itself is kept, not cleared.
        accountView?.release()
    }
}
