/*
 * Hosts the recently viewed detail screen. It supplies a default screen config with the detail
 * title, inflates the detail layout and starts loading on the detail view inside it.
 */
package com.obvador.platform.view.recentlyviewedv2.ui.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.obvador.platform.core.ui.BaseFragment
import com.obvador.platform.core.ui.models.ScreenConfig
import com.obvador.platform.view.recentlyviewedv2.RecentlyViewedIds
import com.obvador.platform.view.recentlyviewedv2.RecentlyViewedLayouts
import com.obvador.platform.view.recentlyviewedv2.RecentlyViewedStrings

open class PoqRecentlyViewedDetailFragment: BaseFragment() {
    private val model: ScreenConfig = ScreenConfig.Default(RecentlyViewedStrings.detailTitle)

    override val screenConfig: ScreenConfig get() = model

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(RecentlyViewedLayouts.detailFragment, container, false)
        val detailView = view.findViewById<PoqRecentlyViewedDetailView>(RecentlyViewedIds.detailView)
        // When the layout has no view with this id, no load starts, but the inflated view is still
        // returned.
        detailView?.loadRecentlyViewed()
        return view
    }
}
