/*
 * Builds the mediator fragment's two argument-free navigation actions, one to the result screen
 * and one to retry; the private constructor leaves the companion as the only entry point.
 */
package com.obvador.app.client.presentation.bigspin.ui

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.hottopic.android.R

/** Navigation Safe Args directions of bigSpinMediatorFragment (big_spin_nav_graph). */
class HotTopicBigSpinMediatorFragmentDirections private constructor() {
    companion object {
        fun actionToResult(): NavDirections = ActionOnlyNavDirections(R.id.action_to_result)

        fun actionToRetry(): NavDirections = ActionOnlyNavDirections(R.id.action_to_retry)
    }
}
