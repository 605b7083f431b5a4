package com.obvador.app.client.view.product.writereview.ui

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.hottopic.android.R

/** Actions from the write review destination (safe-args shape). */
object WriteReviewFragmentDirections {
    fun actionCancel(): NavDirections = ActionOnlyNavDirections(R.id.action_cancel)
}
