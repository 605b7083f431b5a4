package com.obvador.platform.view.catalogue.search

import com.hottopic.android.R

/** Layouts of the search screens. */
object SearchLayoutIds {
    @JvmField val activitySearch = R.layout.activity_catalogue_search
}

/** The search screens' navigation host. */
object SearchNavIds {
    @JvmField val navHostFragment = R.id.search_nav_host
}

/** Strings of the search screens. */
object SearchStringIds {
    @JvmField val searchTitle = R.string.search_title
}
