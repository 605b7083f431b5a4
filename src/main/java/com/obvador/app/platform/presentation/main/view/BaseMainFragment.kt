package com.obvador.app.platform.presentation.main.view

import com.obvador.platform.core.ui.BaseFragment

/** A screen that can be a tab of the home screen. */
abstract class BaseMainFragment : BaseFragment() {

    /** Brings the content up to date, e.g. when its tab is picked again. */
    open fun refresh() {}
}
