/*
 * Hosts the write-review navigation graph. createIntent stores the product id as an intent extra,
 * and onCreate passes all extras as the start destination's arguments, which is how the fragment
 * reads productId. The activity registers itself in onCreate and unregisters in onDestroy, and
 * back presses go up the graph first.
 */
package com.obvador.app.client.view.product.writereview.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.findNavController
import com.hottopic.android.R
import com.obvador.platform.core.ui.BaseActivity
import com.obvador.platform.core.ui.registerActivity
import com.obvador.platform.core.ui.setupEdgeToEdge
import com.obvador.platform.core.ui.unregisterActivity

class WriteReviewsActivity : BaseActivity() {

    /**
     * Lazy because the nav host only exists after setContentView; the first access is the setGraph
     * call.
     */
    private val navController: NavController by lazy {
        this.findNavController(R.id.write_reviews_nav_host_fragment)
    }

    override fun handleBackPressed() {
        if (!navController.navigateUp()) {
            // Reached at the start destination, where navigateUp returns false, so default back
            // handling applies.
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerActivity(this)
        setContentView(R.layout.activity_write_reviews)
        navController.setGraph(R.navigation.write_review_nav_graph, intent.extras)
        applyEdgeToEdge()
    }

    private fun applyEdgeToEdge() {
        setupEdgeToEdge(this)
    }

    override fun onDestroy() {
        unregisterActivity(this)
        super.onDestroy()
    }

    companion object {
        fun createIntent(
            context: Context,
            productId: String,
        ): Intent {
            return Intent(context, WriteReviewsActivity::class.java)
                .putExtra("productId", productId)
        }
    }
}
