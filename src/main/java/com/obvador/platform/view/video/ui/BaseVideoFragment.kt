package com.obvador.platform.view.video.ui

import com.obvador.platform.core.ui.BaseScreenFragment

/** A screen that plays a video. */
abstract class BaseVideoFragment : BaseScreenFragment()
