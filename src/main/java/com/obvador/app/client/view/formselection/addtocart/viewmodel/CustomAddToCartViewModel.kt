package com.obvador.app.client.view.formselection.addtocart.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.obvador.app.client.presentation.livedata.ScreenState
import com.obvador.app.client.view.formselection.addtocart.ui.AddToCartButtonState
import com.obvador.app.client.view.formselection.addtocart.ui.AddToCartUiState
import com.obvador.app.client.view.product.detail.viewmodel.ProductDetailViewModel
import com.obvador.platform.component.checkout.data.datasource.network.api.CartApi
import com.obvador.platform.component.product.selection.domain.model.ProductSelectionModel
import com.obvador.platform.view.formselection.addtocart.viewmodel.AddToCartViewModel
import com.obvador.platform.view.formselection.addtocart.viewmodel.MainAddToCartViewModel
import com.obvador.platform.view.product.detail.viewmodel.ProductSelectionRules
import org.koin.core.component.inject

/**
 * The client's add to bag: adds the screen's chosen variant in the quantity chosen in the screen's
 * quantity picker ([MainAddToCartViewModel]), and tells the button what it shows.
 */
class CustomAddToCartViewModel internal constructor(
    cartApi: CartApi,
    private val mainAddToCartViewModel: MainAddToCartViewModel
) : AddToCartViewModel(cartApi) {

    private val _addToCartUiState = MutableLiveData(AddToCartUiState(false, AddToCartButtonState.NORMAL))
    val addToCartUiState: LiveData<AddToCartUiState> = _addToCartUiState
    private val price = MutableLiveData<Float?>(null)
    private var selection: ProductSelectionModel? = null
    private val deliveryOptions: ProductDetailViewModel by inject()

    fun getAddToCartQuantity(): LiveData<Int> = mainAddToCartViewModel.quantity

    /** The price of what the button would add: the chosen variant's price times the quantity. */
    fun getAddToCartPrice(): LiveData<Float?> = price

    /**
     * Adding is possible once every form is chosen and the variant is in stock in that quantity;
     * an out-of-stock variant shows sold out, an add on its way shows loading.
     */
    fun handleAddToCartData(data: ScreenState.Data) {
        selection = data.selection
        val variant = data.selection?.variant
        val quantity = data.quantity ?: 1
        val total = variant?.prices?.get("default")?.now?.times(quantity)
        if (price.value != total) price.value = total
        _addToCartUiState.value = when {
            data.isAddToCartEnabled == false -> AddToCartUiState(false, AddToCartButtonState.LOADING)
            data.isLoading == true || variant == null -> AddToCartUiState(false, AddToCartButtonState.NORMAL)
            variant.stock?.available != true -> AddToCartUiState(false, AddToCartButtonState.OUT_OF_STOCK)
            else -> AddToCartUiState(ProductSelectionRules.canAddToBag(variant, quantity), AddToCartButtonState.NORMAL)
        }
    }

    /**
     * Adds the chosen variant in the quantity of the screen's quantity picker, picked up at the
     * store of the screen's delivery options when pick up is chosen there, else shipped.
     */
    override fun addToCart(quantity: Int) {
        val variant = selection?.variant ?: return
        val storeId = deliveryOptions.storeAvailability().value?.storeId?.takeIf { deliveryOptions.pickUpSelected().value == true }
        addToBag(variant.id.orEmpty(), variant.name, mainAddToCartViewModel.quantity.value ?: quantity, if (storeId != null) "store" else "delivery", storeId)
    }
}
