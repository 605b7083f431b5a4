package com.obvador.platform.view.product.gallery.base.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.obvador.platform.view.product.gallery.base.model.GalleryImage
import com.obvador.platform.view.product.gallery.base.model.ProductGallery

/**
 * The gallery of the product shown, kept by the activity: the product's gallery and its
 * full-screen gallery page through the same [images] and follow the same [currentPosition].
 */
class GalleryViewModel : ViewModel() {
    val images = MutableLiveData<List<GalleryImage>>(emptyList())
    val currentPosition = MutableLiveData(0)

    /** Shows [productGallery]; a different set of images starts again at the first one. */
    fun setProductGallery(productGallery: ProductGallery) {
        if (images.value == productGallery.images) return
        images.value = productGallery.images
        currentPosition.value = 0
    }
}
