package com.obvador.platform.view.webview.screen.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.lifecycle.DefaultLifecycleObserver
import org.koin.core.component.KoinComponent

/** The body of the web screen: loads the page at [load]'s url, following its host's lifecycle. */
abstract class BaseWebScreenView(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs), DefaultLifecycleObserver, KoinComponent {

    abstract fun load(url: String, title: String?)
}
