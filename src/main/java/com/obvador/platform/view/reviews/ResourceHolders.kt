/*
 * Gathers the reviews screens' layout, view and string resource ids in three objects, so other
 * code refers to them by these names rather than reading R directly. The file holds only these
 * constants and no logic.
 */
package com.obvador.platform.view.reviews

import com.hottopic.android.R

/** Layouts of the reviews screens. */
object ReviewsResourceIds {
    val REVIEW_DETAIL_ACTIVITY_LAYOUT = R.layout.review_detail_activity
    val REVIEW_DETAIL_FRAGMENT_LAYOUT = R.layout.poq_review_detail_fragment
    val reviewLayout = R.layout.review_layout
    val REVIEW_DETAIL_SHIMMER_LAYOUT = R.layout.shimmer_review_detail_view
}

/** Views of the reviews screens. */
object ReviewsViewIds {
    val NAV_HOST_FRAGMENT_CONTAINER = R.id.nav_host_fragment
    val REVIEW_DETAIL_TOOLBAR = R.id.toolbar
    val REVIEW_DETAIL = R.id.review_detail_view
    val composeView = R.id.compose_view
}

/** Texts of the reviews screens. */
object ReviewsStrings {
    val REVIEW_DETAIL_SCREEN_NAME = R.string.review_detail_screen
    val REVIEW_DETAIL_TITLE = R.string.review_detail_title
}
