package com.obvador.platform.view.product.gallery.fullscreengallery.viewmodel

import androidx.fragment.app.FragmentActivity
import com.obvador.platform.view.product.gallery.base.viewmodel.GalleryViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel

/** The full-screen gallery of the activity's product: it pages through the gallery that the product's gallery shows. */
class FullScreenGalleryViewModel(activity: FragmentActivity) {

    private val galleryViewModel: GalleryViewModel = activity.getViewModel()

    /** Opens at the image last shown; a position past the images (they changed meanwhile) goes back to the first. */
    fun load() {
        val count = galleryViewModel.images.value.orEmpty().size
        if ((galleryViewModel.currentPosition.value ?: 0) >= count) galleryViewModel.currentPosition.value = 0
    }
}
