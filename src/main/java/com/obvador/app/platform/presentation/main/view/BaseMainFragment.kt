package com.obvador.app.platform.presentation.main.view

import com.obvador.platform.core.ui.BaseFragment
import com.obvador.platform.core.ui.models.ScreenConfig

/** A screen that can be a tab of the home screen. */
abstract class BaseMainFragment : BaseFragment() {

    /** Brings the content up to date, e.g. when its tab is picked again. */
    open fun refresh() {}

    /** The tab's screen name; it names the screen unless a subclass names it otherwise. */
    open val mainScreenModel: ScreenConfig? = null

    override val screenConfig: ScreenConfig? get() = mainScreenModel

    /** The login gate in front of this tab is ready (a tab that needs a user shows it then). */
    open fun onLoginGateReady() {}
}
