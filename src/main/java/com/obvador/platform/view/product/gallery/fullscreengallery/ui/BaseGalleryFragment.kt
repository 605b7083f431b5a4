package com.obvador.platform.view.product.gallery.fullscreengallery.ui

import com.obvador.platform.core.ui.BaseFragment
import com.obvador.platform.core.ui.models.ScreenConfig

/** A gallery screen: its title and tracking come from [getGalleryConfig]. */
abstract class BaseGalleryFragment : BaseFragment() {

    abstract fun getGalleryConfig(): ScreenConfig

    override val screenConfig: ScreenConfig?
        get() = getGalleryConfig()
}
