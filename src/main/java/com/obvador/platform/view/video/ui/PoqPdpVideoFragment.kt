/*
 * Shows a product video screen by inflating the PDP video layout and handing the video from the
 * navigation arguments to the embedded video view.
 */
package com.obvador.platform.view.video.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import com.obvador.platform.core.ui.models.ScreenConfig
import com.obvador.platform.view.product.detail.ProductDetailIds
import com.obvador.platform.view.product.detail.ProductDetailViewIds
import com.obvador.platform.view.product.detail.StorefrontView

/**
 * Default video fragment for the PDP
 * Implementation that can be used to show the pdp video screen whenever is needed
 */
open class PoqPdpVideoFragment : BaseVideoFragment() {

    override val screenConfig: ScreenConfig = ScreenConfig.Default(StorefrontView.pdpVideo)

    /**
     * Read lazily from the fragment arguments, so the first access in onCreateView is when they
     * must be present.
     */
    private val videoArgs: PoqPdpVideoFragmentViewModel by navArgs()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(ProductDetailIds.fragmentPdpVideo, container, false)

        // The !! makes a layout without this view id fail here with a NullPointerException instead
        // of failing later.
        val videoView = view.findViewById<BaseVideoView>(ProductDetailViewIds.pdpVideoView)!!
        // Registered before setUp so the view receives this fragment's lifecycle events from the
        // start.
        lifecycle.addObserver(videoView)
        videoView.setUp(videoArgs.productVideo)

        return view
    }
}
