/*
 * Opens the store pick-up flow. createIntent packs the product fields into intent extras, and
 * onCreate reads them back under the same keys, wraps them in BopisStoresExtraData inside
 * BopisArguments and hands that bundle to the navigation graph as its start arguments. The keys in
 * the two methods must match, and sku and name must be present or the !! in onCreate throws. Back
 * presses walk up the navigation stack before falling back to the inherited behaviour.
 */
package com.obvador.app.client.view.product.bopis

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.navigation.findNavController
import com.hottopic.android.R
import com.obvador.platform.core.ui.ActivityHelper
import com.obvador.platform.core.ui.BaseActivity

class BopisStoresActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        postponeEnterTransition()

        // The layout must be set before navController is first read, because its lazy lookup needs
        // the nav host fragment to already be in the view tree.
        setContentView(R.layout.activity_bopis_stores)
        navController.setGraph(
                R.navigation.hot_topic_bopis_store_nav_graph,
                BopisArguments(
                        BopisStoresExtraData(
                                sku = intent.getStringExtra("sku")!!,
                                notAvailableShipToStore = intent.getBooleanExtra("notAvailableShipToStore", false),
                                name = intent.getStringExtra("name")!!,
                                size = intent.getStringExtra("size"),
                                color = intent.getStringExtra("color"),
                                storeId = intent.getStringExtra("storeId")
                        )
                ).toBundle()
        )
    }

    override fun handleBackPressed() {
        // When navigateUp() returns false, the inherited back handling runs instead.
        if (!navController.navigateUp()) {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        ActivityHelper.detach(this)
        super.onDestroy()
    }

    private val navController by lazy { findNavController(R.id.my_nav_host_fragment) }

    companion object {

        fun createIntent(
                context: Context,
                sku: String,
                notAvailableShipToStore: Boolean?,
                name: String,
                size: String?,
                color: String?,
                storeId: String?
        ) = Intent(context, BopisStoresActivity::class.java).apply {
            putExtra("sku", sku)
            putExtra("name", name)
            putExtra("size", size)
            putExtra("color", color)
            putExtra("storeId", storeId)
            // A null flag is stored as a null extra, which getBooleanExtra then reads back as
            // false.
            putExtra("notAvailableShipToStore", notAvailableShipToStore)
        }
    }
}
