package com.obvador.platform.view.video.ui

import android.content.Intent
import androidx.navigation.NavController
import com.obvador.platform.view.product.detail.R
import com.obvador.platform.view.video.model.ProductVideo

/** Starts the video screen's graph with the product video that the intent carries ("productVideo"). */
open class VideoIntentHandler {
    open fun handleIntent(navController: NavController, intent: Intent) {
        intent.setExtrasClassLoader(ProductVideo::class.java.classLoader)
        val video = intent.getParcelableExtra<ProductVideo>("productVideo") ?: return
        navController.setGraph(R.navigation.video_nav_graph, PoqPdpVideoFragmentViewModel(video).toBundle())
    }
}
