package com.obvador.app.client.presentation.bigspin.ui

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.hottopic.android.R

/** Navigation directions of the wheel (big_spin_nav_graph): on to the mediator once it stops. */
object BigSpinDirections {
    fun toNextScreen(): NavDirections = ActionOnlyNavDirections(R.id.to_next_screen)
}
