package com.obvador.platform.view.content.launchpages.view

import com.obvador.platform.component.launchpages.domain.model.LaunchPages

/** Launch pages downloaded at start and still to be shown. */
object LaunchPagesTrigger {
    @Volatile
    private var launchPages: LaunchPages? = null

    fun getLaunchPages(): LaunchPages? = launchPages

    fun setLaunchPages(pages: LaunchPages?) {
        launchPages = pages
    }
}
