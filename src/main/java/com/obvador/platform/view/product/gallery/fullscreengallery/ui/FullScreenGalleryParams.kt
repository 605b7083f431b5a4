package com.obvador.platform.view.product.gallery.fullscreengallery.ui

import androidx.fragment.app.FragmentActivity

/** What the full-screen gallery's page adapter gets: the activity whose gallery screen waits for its first image. */
class FullScreenGalleryParams(val activity: FragmentActivity) {

    /** Lets the gallery screen (the current screen of the activity's navigation host) run its postponed enter transition. */
    fun startPostponedEnterTransition() {
        activity.supportFragmentManager.primaryNavigationFragment
            ?.childFragmentManager?.primaryNavigationFragment
            ?.startPostponedEnterTransition()
    }
}
