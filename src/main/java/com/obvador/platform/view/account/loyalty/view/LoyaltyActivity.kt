package com.obvador.platform.view.account.loyalty.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.Navigation
import com.obvador.platform.core.ui.ActivityHelper
import com.obvador.platform.core.ui.BaseActivity
import com.obvador.platform.view.account.loyalty.LoyaltyLayouts
import com.obvador.platform.view.account.loyalty.LoyaltyNavigationIds
import com.obvador.platform.view.account.loyalty.model.UiLoyalty
import org.koin.android.ext.android.inject

/**
 * Activity hosting the loyalty screens.
 *
 */
open class LoyaltyActivity : BaseActivity() {

    /**
     * The navController of the activity.
     */
    protected val navController: NavController by lazy {
        // The lookup needs the layout containing the navigation graph. Touching navController
        // before setContentView in onCreate fails.
        Navigation.findNavController(this@LoyaltyActivity, LoyaltyNavigationIds.NAV_HOST)
    }

    /**
     * The [LoyaltyActivityViewModel] instance of the activity.
     */
    private val viewModel: LoyaltyActivityViewModel by inject()

    /**
     * Method called when the activity is created.
     *
     * @param savedInstanceState Bundle instance with the state saved.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered after super.onCreate and unregistered before super.onDestroy, so registration
        // covers exactly the created lifetime.
        ActivityHelper.attach(this)

        setContentView(LoyaltyLayouts.ACTIVITY)

        // Must run after setContentView, because it triggers the lazy navController lookup. The
        // launching intent is handed over along with the controller.
        resolveViewModel().initialize(navController, intent)
    }

    override fun onDestroy() {
        ActivityHelper.detach(this)
        super.onDestroy()
    }

    /**
     * Resolve the view model.
     *
     * @return instance of the view model.
     */
    private fun resolveViewModel(): LoyaltyActivityViewModel = viewModel

    /**
     * Navigates up when possible, otherwise falls back to the default handling.
     *
     */
    override fun handleBackPressed() {
        // navigateUp returns false when there is nothing to pop back to. Only then does the base
        // back handling run.
        if (!navController.navigateUp()) {
            super.handleBackPressed()
        }
    }

    /**
     * Object to provide intents to start this container.
     */
    companion object LoyaltyActivityIntentFactory {

        /**
         * Create intent
         *
         * @param context Application context.
         * @return Fully configured intent ready to be started.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, LoyaltyActivity::class.java).apply {
                // The extra keys and the 0, 1 and 2 values used by these factories must stay in
                // step with whatever reads the intent. This one sets screen 2 with no loyalty
                // data.
                putExtra("initialLoyaltyScreen", 2)
            }
        }

        /**
         * Create intent specifying a loyalty entry object.
         *
         * @param context Application context.
         * @param uiLoyalty Instance of [UiLoyalty] model of loyalty information.
         * @return Fully configured intent ready to be started.
         */
        fun createIntentWithLoyalty(context: Context, uiLoyalty: UiLoyalty): Intent {
            return Intent(context, LoyaltyActivity::class.java).apply {
                // Only this factory supplies uiLoyaltyArgs, and it always pairs it with screen 0.
                putExtra("initialLoyaltyScreen", 0)
                putExtra("uiLoyaltyArgs", uiLoyalty)
            }
        }

        /**
         * Create intent for another initial screen.
         *
         * @param context Application context.
         * @return Fully configured intent ready to be started.
         */
        fun createIntentForScreen(context: Context): Intent {
            return Intent(context, LoyaltyActivity::class.java).apply {
                // Screen 1, with no loyalty data attached.
                putExtra("initialLoyaltyScreen", 1)
            }
        }
    }
}
