package com.obvador.app.client.presentation.bigspin

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.Navigation
import com.hottopic.android.R
import com.obvador.platform.core.ui.BaseActivity
import com.obvador.platform.core.ui.setupActivity
import com.obvador.platform.core.ui.setupToolbarStyle
import com.obvador.platform.core.ui.teardownActivity

/** Activity that shows information and the big spin selection. */
class BigSpinActivity : BaseActivity() {
    companion object {
        /**
         * Constructor to create an [Intent] to start [BigSpinActivity].
         * @param context The [Context] from which the intent is created.
         * @return The [Intent] for opening a new instance of this [BigSpinActivity].
         */
        fun createIntent(context: Context): Intent = Intent(context, BigSpinActivity::class.java)
    }

    /** Reference to the navigation controller for `Big Spin` screen flow. */
    private val navController: NavController by lazy {
        // This is lazy because the nav host exists only after setContentView. Reading it earlier
        // makes the lookup throw.
        Navigation.findNavController(this, R.id.big_spin_nav_host_fragment)
    }

    /** Configures the activity's toolbar to show the brand logo and an empty title. */
    private fun setupToolbar() =
        supportActionBar?.let { actionBar ->
            actionBar.setDisplayHomeAsUpEnabled(true)
            // This does nothing when the activity has no action bar.
            actionBar.setDisplayShowHomeEnabled(true)
            actionBar.setLogo(R.drawable.logo)
            // The style is applied before the title is emptied, so only the logo shows.
            setupToolbarStyle(this)
            actionBar.title = ""
        }

    /**
     * Handles the back navigation.
     *
     * If the [navController] does not navigate to the previous destination in
     * the back stack, it continues with the default back pressed behavior.
     */
    override fun handleBackPressed() {
        // navigateUp returns false at the graph's start destination, and the framework back
        // handling then runs.
        if (!navController.navigateUp()) super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The order matters: setupActivity runs before the layout is set, the graph is set after
        // setContentView because navController needs the nav host view, and the toolbar is set
        // last.
        setupActivity()
        setContentView(R.layout.activity_big_spin)
        // Sets the navigation graph for the navigation controller.
        navController.setGraph(R.navigation.big_spin_nav_graph)
        setupToolbar()
    }

    override fun onDestroy() {
        // Teardown runs before the superclass destroys the activity.
        teardownActivity(this)
        super.onDestroy()
    }
}
