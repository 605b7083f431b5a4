/*
 * A fragment that hosts the full-screen gallery. In onCreateView it inflates the layout, finds the
 * gallery view, registers that view as a lifecycle observer and calls onInitialize. When the
 * navigation arguments ask for it, onCreate holds back the enter transition and sets a
 * shared-element transition, so an image can animate in from the previous screen. The screen
 * config is a fixed default that uses the gallery title resource.
 */
package com.obvador.platform.view.product.gallery.fullscreengallery.ui

import android.os.Bundle
import android.transition.TransitionInflater
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import com.obvador.platform.core.ui.models.ScreenConfig
import com.obvador.platform.view.product.detail.Defaults
import com.obvador.platform.view.product.detail.ProductDetailIds
import com.obvador.platform.view.product.detail.ProductDetailTransitions
import com.obvador.platform.view.product.detail.ProductDetailViewIds

/**
 * Open class for the Full Screen Gallery Fragment.
 *
 */
open class PoqFullScreenGalleryFragment : BaseGalleryFragment() {

    /**
     * The navArgs delegate reads the arguments bundle on first access, which happens in onCreate.
     */
    private val navArgs: FullScreenGalleryArgs by navArgs()
    /**
     * Assigned in bindGalleryView during onCreateView. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var fullScreenGalleryView: BaseGalleryView
    private val galleryConfig: ScreenConfig = ScreenConfig.Default(titleRes = Defaults.fullScreenGallery)

    override fun getGalleryConfig(): ScreenConfig = galleryConfig

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view = inflater.inflate(ProductDetailIds.fullScreenGalleryFragment, container, false)

        bindGalleryView(view)

        // Register the gallery view as a lifecycle observer and initialize it
        lifecycle.addObserver(fullScreenGalleryView)
        // Called after the view is registered, so the view is already observing the fragment's
        // lifecycle when initialization starts.
        fullScreenGalleryView.onInitialize()

        return view
    }

    private fun bindGalleryView(view: View) {
        // requireViewById throws IllegalArgumentException if the layout has no view with this id.
        fullScreenGalleryView = view.requireViewById(ProductDetailViewIds.fullScreenGalleryView)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (navArgs.isPostponeEnterTransition) {
            // The enter transition stays on hold until startPostponedEnterTransition is called.
            postponeEnterTransition()
            sharedElementEnterTransition = TransitionInflater.from(context)
                .inflateTransition(ProductDetailTransitions.sharedImageTransition)
        }
    }
}
