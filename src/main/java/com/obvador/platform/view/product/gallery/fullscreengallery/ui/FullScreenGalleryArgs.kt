package com.obvador.platform.view.product.gallery.fullscreengallery.ui

import android.os.Bundle
import androidx.navigation.NavArgs

/** Arguments of the full-screen gallery: whether it waits for its first image before its enter transition. */
data class FullScreenGalleryArgs(val isPostponeEnterTransition: Boolean = false) : NavArgs {

    fun toBundle(): Bundle = Bundle().apply { putBoolean(POSTPONE, isPostponeEnterTransition) }

    companion object {
        private const val POSTPONE = "isPostponeEnterTransition"

        @JvmStatic
        fun fromBundle(bundle: Bundle): FullScreenGalleryArgs = FullScreenGalleryArgs(bundle.getBoolean(POSTPONE, false))
    }
}
