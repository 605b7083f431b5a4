package com.obvador.platform.view.webview.screen.ui

import com.obvador.platform.core.ui.BaseScreenFragment

/** The web screen's fragment: a page shown full screen under the app's toolbar. */
abstract class BaseWebScreenFragment : BaseScreenFragment()
