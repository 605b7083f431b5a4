package com.obvador.platform.view.htmlcontent.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.lifecycle.DefaultLifecycleObserver

/** The body of the HTML content screen: shows the HTML that [setUp] gives. */
abstract class BaseHtmlContentView(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs), DefaultLifecycleObserver {

    abstract fun setUp(content: String)
}
