/*
 * Combines seven live inputs of the add-to-cart button into one MediatorLiveData of Data, rebuilt
 * from all current values whenever any one of them emits.
 */
package com.obvador.app.client.presentation.livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.obvador.platform.component.product.detail.data.datasource.network.model.NetworkProductDetail
import com.obvador.platform.component.product.selection.domain.model.ProductSelectionModel

/**
 * The add-to-cart button's inputs in one live value: a new [Data] whenever any of them changes.
 */
class ScreenState(
    selection: LiveData<ProductSelectionModel?>,
    product: LiveData<NetworkProductDetail>,
    isAddToCartEnabled: LiveData<Boolean>,
    quantity: LiveData<Int>,
    price: LiveData<Float?>,
    productExtras: LiveData<Map<String, Any>?>,
    isLoading: LiveData<Boolean>
) : MediatorLiveData<ScreenState.Data>() {

    data class Data(
        val selection: ProductSelectionModel?,
        val product: NetworkProductDetail?,
        val isAddToCartEnabled: Boolean?,
        val quantity: Int?,
        val price: Float?,
        val productExtras: Map<String, Any>?,
        val isLoading: Boolean?
    )

    init {
        /**
         * Reads every source afresh, so a source that has not emitted yet leaves its field null,
         * which is why every Data field is nullable.
         */
        val update = {
            value = Data(selection.value, product.value, isAddToCartEnabled.value, quantity.value, price.value, productExtras.value, isLoading.value)
        }
        /**
         * MediatorLiveData only listens to its sources while it has an active observer; on
         * activation each source holding a value emits, so up to seven Data values can arrive in a
         * row.
         */
        listOf(selection, product, isAddToCartEnabled, quantity, price, productExtras, isLoading).forEach { addSource(it) { update() } }
    }
}
