package com.obvador.app.platform.view.page

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import com.obvador.app.platform.AppStrings
import com.obvador.app.platform.LayoutIds
import com.obvador.app.platform.ViewIds
import com.obvador.platform.core.ui.BaseActivity
import com.obvador.app.platform.view.page.fragment.ModularPageFragment
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import javax.inject.Inject

class ModularPageListActivity : BaseActivity(), HasAndroidInjector {

    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    /**
     * When setting up activity this is done through intent and extra data inside of bundle
     * Every activity has access to intent that created it and it's extra data.
     */
    companion object {
        private const val KEY_PAGE_ID = "keyPageId"
        private const val KEY_PAGE_TITLE = "keyPageTitle"

        // The page id and title travel only as intent extras, so this builder is the one place
        // that knows both keys.
        fun createIntent(context: Context, pageId: Int, pageTitle: String): Intent {
            val intent = Intent(context, ModularPageListActivity::class.java)
            intent.putExtra(KEY_PAGE_ID, pageId)
            intent.putExtra(KEY_PAGE_TITLE, pageTitle)
            return intent
        }
    }

    override fun androidInjector(): AndroidInjector<Any> = androidInjector

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The layout must be set first, because the fragment container id belongs to it.
        setContentView(LayoutIds.activityModularPageList)
        // The theme's action bar shows the title, with the up arrow that goes back.
        setupActionBar(supportActionBar!!)

        // This runs on every onCreate, including recreation; replace keeps a single fragment in
        // the container instead of stacking them.
        supportFragmentManager
            .beginTransaction()
            .replace(ViewIds.fragmentContainer, ModularPageFragment())
            .commit()

        setToolbarTitle(getPageTitle())
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The result from super is kept, so adding the cart action does not change whether the
        // menu is shown.
        val result = super.onCreateOptionsMenu(menu)
        initCartMenu(menu, ViewIds.actionCart)
        return result
    }

    private fun getPageTitle(): String {
        // A missing title extra falls back to the default string resource.
        return intent.getStringExtra(KEY_PAGE_TITLE) ?: getString(AppStrings.defaultPageTitle)
    }

    fun getPageId(): Int {
        // This returns 0 when the intent carries no page id.
        return intent.getIntExtra(KEY_PAGE_ID, 0)
    }
}
