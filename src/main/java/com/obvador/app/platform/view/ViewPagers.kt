package com.obvador.app.platform.view

import android.view.View
import androidx.viewpager.widget.ViewPager

/** The page shown: the page holding the view tagged with the current position (as gallery pages tag their image). */
fun ViewPager.getCurrentView(): View? = findViewWithTag<View>(currentItem)?.parent as? View
