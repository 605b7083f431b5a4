/*
 * Gives the web checkout screen a custom action bar with a logo and no title once the fragment's
 * view exists.
 */
package com.obvador.app.client.view.checkout.webcheckout.ui

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.hottopic.android.R
import com.obvador.platform.view.checkout.webcheckout.ui.WebCheckoutFragment

/**
 * HotTopicWebCheckoutFragment
 *
 * Show HotTopic flavor custom toolbar
 *
 */
class HotTopicWebCheckoutFragment : WebCheckoutFragment() {

    private fun setUpToolbar() {
        // The cast throws if the host activity is not an AppCompatActivity.
        val activity = requireActivity() as AppCompatActivity
        activity.setSupportActionBar(activity.findViewById<Toolbar>(R.id.toolbar))
        activity.supportActionBar?.apply {
            setLogo(R.drawable.logo)
            // The mask clears only the show-title flag and leaves the other display options as
            // they were.
            setDisplayOptions(0, ActionBar.DISPLAY_SHOW_TITLE)
        }
    }

    /**
     * onViewCreated
     *
     * Sets up the toolbar
     *
     * @param view [View]
     * @param savedInstanceState [Bundle]
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The base setup runs first, and the toolbar is changed after it.
        super.onViewCreated(view, savedInstanceState)

        setUpToolbar()
    }
}
