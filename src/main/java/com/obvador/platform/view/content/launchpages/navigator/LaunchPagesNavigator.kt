package com.obvador.platform.view.content.launchpages.navigator

import android.content.Context
import com.obvador.app.platform.navigation.StartScreens
import com.obvador.platform.component.launchpages.domain.model.LaunchPagesRequest
import com.obvador.platform.core.ui.ContextUtils
import com.obvador.platform.view.content.launchpages.view.LaunchPagesTrigger

/** Where the launch pages lead: the home screen once they are done; closing ends the pages screen. */
class LaunchPagesNavigator(private val screens: StartScreens) {
    fun openHome(context: Context, toolbarTitle: String?, request: LaunchPagesRequest) {
        LaunchPagesTrigger.setLaunchPages(null)
        context.startActivity(screens.home(context).putExtra(TOOLBAR_TITLE, toolbarTitle))
    }

    fun close(context: Context) {
        ContextUtils.findActivity(context).finish()
    }

    private companion object {
        const val TOOLBAR_TITLE = "toolbarTitle"
    }
}
