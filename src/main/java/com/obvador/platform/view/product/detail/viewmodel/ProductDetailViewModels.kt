package com.obvador.platform.view.product.detail.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.obvador.platform.view.video.model.ProductVideo

/** Views of the product detail's view models that its sections observe. */
object ProductDetailViewModels {

    /** The product's video whenever it has one (a product without a video emits nothing). */
    @JvmStatic
    fun toVideoLiveData(videoLiveData: LiveData<ProductVideo?>): LiveData<ProductVideo> =
        MediatorLiveData<ProductVideo>().apply { addSource(videoLiveData) { video -> video?.let { value = it } } }
}
