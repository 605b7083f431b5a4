package com.obvador.platform.view.webview.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** A view that shows the web page at [setUp]'s url. */
abstract class BaseWebView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    abstract fun setUp(url: String)
}
