/*
 * Hosts the account screen in a single fragment and forwards activity results and banner taps to
 * it or to analytics. onCreate inflates the account layout and puts a new PoqAccountFragment in
 * its container. That same instance then receives each onActivityResult call. Banner clicks
 * reported through OnBannerClickListener are tracked by their title. Dagger fills androidInjector
 * for child components, while banner analytics comes lazily from Koin.
 */
package com.obvador.app.platform.view.account

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import com.obvador.app.platform.LayoutIds
import com.obvador.app.platform.ViewIds
import com.obvador.app.platform.domain.analytics.v1.banners.BannersAnalytics
import com.obvador.platform.core.ui.BaseActivity
import com.obvador.app.platform.view.contentBlocks.listeners.OnBannerClickListener
import com.obvador.app.platform.view.contentBlocks.models.UIContentBlock
import com.obvador.platform.view.account.account.ui.PoqAccountFragment
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import javax.inject.Inject
import org.koin.android.ext.android.inject

open class MyAccountActivity : BaseActivity(), HasAndroidInjector, OnBannerClickListener {

    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    override fun androidInjector(): AndroidInjector<Any> = androidInjector

    private val bannerAnalytics: BannersAnalytics by inject()

    private lateinit var myAccountFragment: PoqAccountFragment

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(LayoutIds.activityMyAccount)

        myAccountFragment = PoqAccountFragment()

        // A new fragment replaces whatever the container holds on each onCreate, so
        // myAccountFragment refers to the fragment committed here.
        supportFragmentManager.beginTransaction().replace(ViewIds.myAccountFragmentContainer, myAccountFragment).commit()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The superclass result is kept and returned unchanged; the account menu item is set up
        // after the default menu is built.
        val defaultMenuCreation = super.onCreateOptionsMenu(menu)

        setUpMenuItem(menu, ViewIds.accountMenuItem)

        return defaultMenuCreation
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // The result is forwarded by hand to the fragment created in onCreate, after the
        // activity's own handling.
        myAccountFragment.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBannerClick(contentBlock: UIContentBlock) {
        bannerAnalytics.trackBanner(contentBlock.title)
    }
}
