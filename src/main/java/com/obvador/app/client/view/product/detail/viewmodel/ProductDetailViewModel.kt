package com.obvador.app.client.view.product.detail.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.obvador.app.client.domain.GetFavoriteStore
import com.obvador.app.client.view.product.bopis.LoadBopisStoreAvailability
import com.obvador.app.client.view.product.bopis.model.BopisStoreAvailabilityData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * The product detail's delivery options: ship it or pick up in store, and the chosen variant's
 * availability at the customer's store (the favourite one).
 */
class ProductDetailViewModel(
    private val getFavoriteStore: GetFavoriteStore,
    private val loadAvailability: LoadBopisStoreAvailability
) {
    private val shipToHome = MutableLiveData(true)
    private val pickUp = MutableLiveData(false)
    private val availability = MutableLiveData<BopisStoreAvailabilityData?>()
    private var load: Disposable? = null

    fun shipToHomeSelected(): LiveData<Boolean> = shipToHome

    fun pickUpSelected(): LiveData<Boolean> = pickUp

    fun storeAvailability(): LiveData<BopisStoreAvailabilityData?> = availability

    /** Pick up stays chosen while it can be (enabled and eligible); otherwise ship it, when it ships. */
    fun updateSelection(isEnabled: Boolean, isShipToHomeAvailable: Boolean, isBopisEligible: Boolean, isPickUpChecked: Boolean) {
        val isPickUp = isEnabled && isBopisEligible && isPickUpChecked
        if (pickUp.value != isPickUp) pickUp.value = isPickUp
        val isShip = !isPickUp && isShipToHomeAvailable
        if (shipToHome.value != isShip) shipToHome.value = isShip
    }

    /** Loads [sku]'s availability at the favourite store; none without a store or a chosen variant. */
    fun loadStoreAvailability(sku: String?) {
        load?.dispose()
        val favourite = getFavoriteStore()
        val storeId = favourite?.externalId ?: favourite?.id?.toString()
        if (sku == null || storeId == null) {
            availability.value = null
            return
        }
        load = loadAvailability(storeId, sku, null)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ availability.value = it }, { availability.value = null })
    }
}
