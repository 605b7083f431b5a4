/*
 * Base for video views that combine a frame layout, the VideoPlayerView contract, lifecycle
 * callbacks and Koin lookup.
 */
package com.obvador.platform.view.video.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.lifecycle.DefaultLifecycleObserver
import org.koin.core.component.KoinComponent

/** A video player view that follows its screen's lifecycle. */
abstract class BasePoqVideoView : FrameLayout, VideoPlayerView, DefaultLifecycleObserver, KoinComponent {
    /**
     * One constructor builds the view in code and the other inflates it from XML attributes.
     */
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
}
