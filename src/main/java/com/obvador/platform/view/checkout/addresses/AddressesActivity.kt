package com.obvador.platform.view.checkout.addresses

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.obvador.platform.component.addresses.domain.model.Address
import com.obvador.platform.core.ui.ActivityHelper
import com.obvador.platform.core.ui.BaseActivity
import org.koin.android.ext.android.getKoin

/**
 * The address related screens controller.
 * It handles the direction of each address screen.
 * It will receive the initial screen and some optional params needed for some of these screens to
 * function
 */
open class AddressesActivity : BaseActivity() {

    companion object {

        /**
         * Creates the proper intent that can be used to open the addresses screens controller
         */
        fun createIntent(context: Context): Intent {
            val intent = Intent(context, AddressesActivity::class.java)
            // Each factory sets "initialScreen" to a different value (0, 1 or 2), and this value
            // picks the first screen shown.
            intent.putExtra("initialScreen", 0)
            return intent
        }

        /**
         * Creates the proper intent that can be used to open the addresses screens controller
         * to edit an address
         */
        fun createEditIntent(context: Context, address: Address?, hasUserAddressBook: Boolean, requestId: String?): Intent {
            val intent = Intent(context, AddressesActivity::class.java)
            intent.putExtra("initialScreen", 2)
            // The address and requestId are nullable and are written even when null, so the keys
            // are always present.
            intent.putExtra("addressToEdit", address)
            intent.putExtra("hasUserAddressBook", hasUserAddressBook)
            intent.putExtra("requestId", requestId)
            return intent
        }

        /**
         * Creates the proper intent that can be used to open the addresses screens controller
         * to select an address
         */
        fun createSelectIntent(context: Context, address: Address?, requestId: String): Intent {
            val intent = Intent(context, AddressesActivity::class.java)
            intent.putExtra("initialScreen", 1)
            // Unlike the edit intent, requestId is required here, while the selected address may
            // still be null.
            intent.putExtra("selectedAddress", address)
            intent.putExtra("requestId", requestId)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityHelper.attach(this)

        setContentView(AddressesLayoutIds.activityAddresses)

        // Runs after setContentView because navController looks up the nav host fragment in the
        // inflated layout.
        viewModel.setup(navController, intent)
    }

    override fun onDestroy() {
        ActivityHelper.detach(this)
        super.onDestroy()
    }

    private fun createNavController(): NavController {
        val navHostFragment =
            supportFragmentManager.findFragmentById(AddressesNavIds.navHostFragment) as NavHostFragment

        return navHostFragment.navController
    }

    // The navigation graph gets the first chance to handle going back
    override fun handleBackPressed() {
        if (!navController.navigateUp()) {
            super.handleBackPressed()
        }
    }

    /**
     * This is lazy because the lookup casts to NavHostFragment and throws if read before the
     * layout is set.
     */
    protected val navController by lazy { createNavController() }

    private val viewModel: AddressesViewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get<AddressesViewModel>()
    }
}
