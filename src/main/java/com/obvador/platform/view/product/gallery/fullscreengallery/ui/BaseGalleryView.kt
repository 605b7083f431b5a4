package com.obvador.platform.view.product.gallery.fullscreengallery.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.lifecycle.DefaultLifecycleObserver
import org.koin.core.component.KoinComponent

/** The content of the full-screen gallery, set up by its fragment through [onInitialize] and following its lifecycle. */
abstract class BaseGalleryView(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs), DefaultLifecycleObserver, KoinComponent {

    abstract fun onInitialize()
}
