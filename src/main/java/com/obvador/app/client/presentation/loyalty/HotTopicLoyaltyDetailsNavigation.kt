/*
 * Hand-written Safe Args classes for the loyalty details fragment: its arguments read from a
 * Bundle, and the three actions it can navigate by.
 */
package com.obvador.app.client.presentation.loyalty

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavArgs
import androidx.navigation.NavDirections
import com.hottopic.android.R

/** Navigation Safe Args arguments of loyaltyDetailsFragment (loyalty_details_nav_graph). */
data class HotTopicLoyaltyDetailsFragmentArgs(val isStoreCheckIn: Boolean = false, val cardNumber: String? = null) : NavArgs {
    /**
     * Absent keys give the defaults: not a store check-in, and no card number.
     */
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) =
            HotTopicLoyaltyDetailsFragmentArgs(bundle.getBoolean("isStoreCheckIn", false), bundle.getString("cardNumber"))
    }
}

/** Navigation Safe Args directions of loyaltyDetailsFragment (loyalty_details_nav_graph). */
class HotTopicLoyaltyDetailsFragmentDirections private constructor() {
    private data class ActionOpenHistory(val category: String) : NavDirections {
        override val actionId: Int = R.id.action_open_history
        /**
         * The Bundle is built on each read; the "category" key is the one that
         * HistoryFragmentArgs.fromBundle requires.
         */
        override val arguments: Bundle get() = Bundle().apply { putString("category", category) }
    }

    companion object {
        fun actionOpenHistory(category: String): NavDirections = ActionOpenHistory(category)
        /**
         * Help and close carry no arguments.
         */
        fun actionHelp(): NavDirections = ActionOnlyNavDirections(R.id.action_help)
        fun actionClose(): NavDirections = ActionOnlyNavDirections(R.id.action_close)
    }
}
