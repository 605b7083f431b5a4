package com.obvador.platform.view.content.launchpages.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import org.koin.core.component.KoinComponent

/** The launch pages screen's view: shows the pages of the given preview (null: the live ones). */
abstract class LaunchPagesView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs), KoinComponent {
    abstract fun setup(launchPagesPreview: String?)
}
