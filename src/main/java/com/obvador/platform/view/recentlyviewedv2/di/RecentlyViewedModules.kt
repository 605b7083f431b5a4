/*
 * Koin bindings for the recently viewed screen; each factory builds a new instance on every
 * request.
 */
package com.obvador.platform.view.recentlyviewedv2.di

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obvador.platform.view.recentlyviewedv2.ui.detail.DeepLinkHandler
import com.obvador.platform.view.recentlyviewedv2.ui.detail.adapter.factory.RecentlyViewedDetailAdapterFactory
import org.koin.core.qualifier.named
import org.koin.dsl.module

/** The recently viewed products screen: its graph start, the grid's adapter and layout manager. */
val recentlyViewedModule = module {
    factory { DeepLinkHandler() }
    factory { RecentlyViewedDetailAdapterFactory() }
    // The grid has two columns; the requester must pass a Context as the parameter and ask with
    // this exact qualifier name.
    factory<RecyclerView.LayoutManager>(named("recentlyViewedDetailRecyclerViewAdapterName")) { params ->
        GridLayoutManager(params.get<Context>(), 2)
    }
}
