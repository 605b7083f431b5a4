package com.obvador.app.client.view.liveselling.ui

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.hottopic.android.R

/** Navigation directions of the show list (live_selling_nav_graph). */
object LiveSellingListDirections {
    fun actionToDetails(): NavDirections = ActionOnlyNavDirections(R.id.action_to_details)
}
