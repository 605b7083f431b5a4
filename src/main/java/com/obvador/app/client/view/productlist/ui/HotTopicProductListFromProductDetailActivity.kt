/*
 * Shows a full-screen list of products identified by IDs passed from a product detail screen.
 * Callers build its intent with `createIntent`, which stores the IDs and a title as extras.
 * `onCreate` applies the theme and inflates the layout, then reads those extras to title the
 * toolbar and hand the IDs to the list view.
 */
package com.obvador.app.client.view.productlist.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import com.hottopic.android.R
import com.obvador.platform.component.product.domain.model.ProductDetailIds
import com.obvador.platform.core.ui.ActivityHelper
import com.obvador.platform.core.ui.BaseActivity

class HotTopicProductListFromProductDetailActivity : BaseActivity() {

    companion object IntentFactory {
        fun createIntent(context: Context, productIds: List<String>, title: String): Intent =
            Intent(context, HotTopicProductListFromProductDetailActivity::class.java).apply {
                // `putStringArrayListExtra` requires an `ArrayList`, so the list is copied into
                // one.
                putStringArrayListExtra("productIds", ArrayList(productIds))
                putExtra("title", title)
            }
    }

    private fun setupToolbar() {
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        ActivityHelper.setUpActionBar(this)
        // A missing title extra sets a null title.
        supportActionBar?.title = intent.getStringExtra("title")
    }

    private fun setupProductList() {
        // A missing `productIds` extra becomes an empty list; each string is wrapped as a
        // `ProductDetailIds.Id`.
        findViewById<HotTopicProductListFromProductDetailView>(R.id.product_list_from_product_detail_view)
            ?.setUp(
                intent.getStringArrayListExtra("productIds")
                    ?.map { ProductDetailIds.Id(it) }
                    .orEmpty()
            )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The theme is applied before `setContentView` so the inflated views pick it up.
        ActivityHelper.applyTheme(this)
        setContentView(R.layout.activity_product_list_from_product_detail)

        setupToolbar()
        setupProductList()
    }
}
