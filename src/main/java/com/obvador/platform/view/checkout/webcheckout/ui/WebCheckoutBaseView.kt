package com.obvador.platform.view.checkout.webcheckout.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.lifecycle.DefaultLifecycleObserver
import org.koin.core.component.KoinComponent

/**
 * The web checkout's view in its fragment: set up once, following the fragment's view lifecycle;
 * back and close go to it.
 */
abstract class WebCheckoutBaseView(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs), DefaultLifecycleObserver, KoinComponent {

    private var initialized = false

    fun setup() {
        if (initialized) return
        initialized = true
        initView()
    }

    protected abstract fun initView()

    abstract fun onBackPressed()

    abstract fun onClosePressed()
}
