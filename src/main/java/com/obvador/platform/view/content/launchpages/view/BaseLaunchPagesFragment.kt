package com.obvador.platform.view.content.launchpages.view

import com.obvador.platform.core.ui.BaseFragment

/** Base of the fragments that host the launch pages. */
abstract class BaseLaunchPagesFragment : BaseFragment()
