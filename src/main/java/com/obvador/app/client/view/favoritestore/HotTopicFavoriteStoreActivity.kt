package com.obvador.app.client.view.favoritestore

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import androidx.navigation.NavController
import androidx.navigation.findNavController
import com.hottopic.android.R
import com.obvador.platform.core.ui.BaseActivity
import com.obvador.platform.core.ui.home
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector

/**
 * Activity for favorite store flow
 */
internal class HotTopicFavoriteStoreActivity : BaseActivity(), HasAndroidInjector {

    /**
     * Lazy because the nav host view exists only after setContentView, and looking it up earlier
     * throws.
     */
    private val navController: NavController by lazy { findNavController(R.id.favorite_stores_host_fragment) }
    private var injector: DispatchingAndroidInjector<Any>? = null

    override fun androidInjector(): DispatchingAndroidInjector<Any>? = injector

    /** Sets injector. */
    fun setInjector(injector: DispatchingAndroidInjector<Any>?) {
        // May be null; androidInjector() hands back whatever was last set here.
        this.injector = injector
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.hot_topic_activity_favorite_stores)
        home(this)

        // The graph is set only after the layout is inflated, which is when navController is first
        // read.
        navController.setGraph(R.navigation.hot_topic_favorite_store_nav_graph)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // Returns true without calling super, so the menu is shown but no base items are added.
        return true
    }

    companion object {

        /**
         * Creates a new intent to include all the flow
         *
         * @param context the context to use
         *
         * @return a new intent
         */
        fun newIntent(context: Context) = Intent(context, HotTopicFavoriteStoreActivity::class.java)
    }
}
