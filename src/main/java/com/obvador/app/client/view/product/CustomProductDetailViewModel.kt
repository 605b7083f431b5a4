package com.obvador.app.client.view.product

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.obvador.platform.component.product.detail.data.datasource.network.model.NetworkProductDetail

/** The client's product part of the product detail screen: the product and its client extras (its custom data). */
class CustomProductDetailViewModel(val productData: LiveData<NetworkProductDetail>) {
    val productExtras: LiveData<Map<String, Any>?> = MediatorLiveData<Map<String, Any>?>().apply {
        addSource(productData) { value = it.customData }
    }
}
