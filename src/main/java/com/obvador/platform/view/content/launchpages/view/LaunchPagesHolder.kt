package com.obvador.platform.view.content.launchpages.view

import com.obvador.platform.component.launchpages.domain.model.LaunchPages

/** Launch pages saved with a screen's state, restored once when the screen is set up again. */
object LaunchPagesHolder {
    @Volatile
    var pendingPages: LaunchPages? = null
}
