/*
 * Opens a screen for one recommender's results. createIntent stores the product id, recommender
 * name and title as extras under string keys, and onCreate reads them back under the same keys.
 * onCreate inflates the layout before setting up the toolbar and detail view, since both look up
 * views in it.
 */
package com.obvador.app.client.view.recommendations.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import com.hottopic.android.R
import com.obvador.platform.core.ui.ActivityHelper
import com.obvador.platform.core.ui.BaseActivity

class HotTopicRecommendationsDetailActivity : BaseActivity() {

    companion object DetailIntentFactory {
        fun createIntent(context: Context, productId: String?, recommenderName: String, title: String): Intent {
            val intent = Intent(context, HotTopicRecommendationsDetailActivity::class.java)
            intent.putExtra("recommenderName", recommenderName)
            intent.putExtra("title", title)
            // When productId is null the extra is left out, so getStringExtra later returns null
            // and the detail view receives null.
            if (productId != null) {
                intent.putExtra("productId", productId)
            }
            return intent
        }
    }

    private fun setupToolbar() {
        // The toolbar must be installed before the title is set; supportActionBar stays null until
        // then, and the ?. would skip the title.
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        ActivityHelper.setUpActionBar(this)
        supportActionBar?.title = intent.getStringExtra("title")
    }

    private fun bindDetailView() {
        // If the layout lacks this id, findViewById gives null and loading is skipped.
        findViewById<HotTopicRecommendationsDetailView>(R.id.recommendations_detail_view)?.apply {
            // orEmpty passes a non-null string even when the recommenderName extra is missing.
            loadRecommendations(intent.getStringExtra("productId"), intent.getStringExtra("recommenderName").orEmpty())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityHelper.attach(this)
        setContentView(R.layout.activity_recommendations_detail)
        setupToolbar()
        bindDetailView()
    }
}
