/*
 * Builds cards for recently viewed products. Ids come from the DAO for this app identifier and
 * their details from one API call, and the results go out through products, isLoading and errors,
 * which the binding reads. loadProducts runs on viewModelScope, so the work stops when the view
 * model is cleared.
 */
package com.obvador.platform.view.recentlyviewedv2.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obvador.platform.component.product.detail.data.datasource.local.dao.ProductDetailDao
import com.obvador.platform.component.product.detail.data.datasource.network.api.ProductDetailApi
import com.obvador.platform.component.product.detail.data.datasource.network.model.NetworkProductDetail
import com.obvador.platform.poqresult.PoqResult
import com.obvador.platform.uicomponents.productcard.model.ProductCardModel
import com.obvador.platform.view.product.detail.viewmodel.ProductSelectionRules
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The products viewed lately (kept in Room by the product detail screens), latest first, as cards;
 * the one being shown is left out.
 */
open class RecentlyViewedCoordinatorViewModel(
    private val dao: ProductDetailDao,
    private val api: ProductDetailApi,
    private val appIdentifier: String
) : ViewModel() {

    private val _products = MutableLiveData<List<ProductCardModel>>(emptyList())
    val products: LiveData<List<ProductCardModel>> = _products
    private val _isLoading = MutableLiveData(false)
    val isLoading: LiveData<Boolean> = _isLoading
    private val _errors = MutableLiveData<PoqResult>()
    /** A failed load, for the screens that show it. */
    val errors: LiveData<PoqResult> = _errors

    fun loadProducts(currentListingId: String?, showLoading: Boolean) {
        // Set at once, before the coroutine starts, so the shimmer shows right at the call; with
        // false, isLoading keeps its value until the end sets it false.
        if (showLoading) _isLoading.value = true
        viewModelScope.launch {
            try {
                // first() reads the stored ids once, so later changes in the database do not
                // reload the list. An entry is dropped when its listingId or id equals
                // currentListingId; a null currentListingId keeps every entry.
                val ids = dao.getRecentlyViewedIds(appIdentifier).first()
                    .filter { it.listingId != currentListingId && it.id != currentListingId }
                // An empty id list skips the network. Otherwise one call asks for all of them,
                // e.g. ids a, b and c as "a,b,c", and blockingGet runs on the IO dispatcher.
                val details = if (ids.isEmpty()) emptyList() else withContext(Dispatchers.IO) {
                    api.getProductDetails(emptyMap(), mapOf("ids" to ids.joinToString(",") { it.id })).blockingGet()
                }
                val byId = details.associateBy { it.id }
                // Cards follow the DAO's order, not the response's; an id the response lacks is
                // dropped.
                _products.value = ids.mapNotNull { byId[it.id]?.let { detail -> toCard(detail, it.listingId) } }
            } catch (e: Exception) {
                // Any failure clears the list, so the empty screen can show, and reports the
                // exception through errors.
                _products.value = emptyList()
                _errors.value = PoqResult.Failure(e.message, e)
            }
            // Runs after both success and failure.
            _isLoading.value = false
        }
    }

    private fun toCard(detail: NetworkProductDetail, listingId: String): ProductCardModel {
        // Prefers the variant named by meta's defaultVariantId; when that lookup finds nothing, it
        // takes the first value of variants, and it is null when there are no variants.
        val variant = detail.variants?.get(detail.meta?.defaultVariantId ?: "") ?: detail.variants?.values?.firstOrNull()
        // The name is customData's "name" when that is a String, else the short description, else
        // empty; the price is the now value from ProductSelectionRules.
        return ProductCardModel(
            productId = detail.id.orEmpty(),
            listingId = listingId,
            externalId = detail.meta?.clientId,
            productName = (detail.customData?.get("name") as? String) ?: detail.details?.shortDescription.orEmpty(),
            images = variant?.images?.default.orEmpty(),
            price = ProductSelectionRules.price(detail, null)?.now,
            sku = variant?.id
        )
    }
}
