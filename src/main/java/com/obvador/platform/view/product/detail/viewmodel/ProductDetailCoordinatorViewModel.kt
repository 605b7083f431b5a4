package com.obvador.platform.view.product.detail.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.viewModelScope
import com.obvador.platform.view.video.model.ProductVideo
import com.obvador.platform.view.video.model.VideoData
import com.obvador.app.platform.domain.models.ProductPricing
import com.obvador.platform.component.product.detail.data.datasource.local.dao.ProductDetailDao
import com.obvador.platform.component.product.detail.data.datasource.local.model.LocalRecentlyViewedIds
import com.obvador.platform.component.product.detail.data.datasource.network.api.ProductDetailApi
import com.obvador.platform.component.product.detail.data.datasource.network.model.NetworkProductDetail
import com.obvador.platform.component.product.detail.data.datasource.network.model.NetworkVariant
import com.obvador.platform.component.product.domain.model.ProductDetailIds
import com.obvador.platform.component.product.notifyme.data.datasource.network.api.NotifyMeApi
import com.obvador.platform.component.product.notifyme.data.datasource.network.model.NetworkNotifyMeRequest
import com.obvador.platform.component.product.selection.domain.model.ProductSelectionModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * One product detail screen: loads the product, keeps the chosen form values (size, inseam ...) and
 * quantity, and tells from them the chosen variant, its price and whether it can go to the bag or
 * only offers a back-in-stock alert. Each shown product is recorded as recently viewed.
 */
open class ProductDetailCoordinatorViewModel internal constructor(
    private val api: ProductDetailApi,
    private val notifyMeApi: NotifyMeApi,
    private val recentlyViewed: ProductDetailDao,
    private val appIdentifier: String
) : ViewModel() {

    private val disposables = CompositeDisposable()

    private val _product = MutableLiveData<NetworkProductDetail>()
    val product: LiveData<NetworkProductDetail> = _product
    private val _isLoading = MutableLiveData(false)
    val isLoading: LiveData<Boolean> = _isLoading
    private val _error = MutableLiveData<String?>()
    val error: LiveData<String?> = _error
    private val _selectedForms = MutableLiveData<Map<String, String>>(emptyMap())
    val selectedForms: LiveData<Map<String, String>> = _selectedForms
    private val _selectedVariant = MutableLiveData<NetworkVariant?>()
    val selectedVariant: LiveData<NetworkVariant?> = _selectedVariant
    private val _quantity = MutableLiveData(1)
    val quantity: LiveData<Int> = _quantity
    private val _price = MutableLiveData<PriceText?>()
    val price: LiveData<PriceText?> = _price
    private val _pricing = MutableLiveData<ProductPricing?>()
    val pricing: LiveData<ProductPricing?> = _pricing
    private val _canAddToBag = MutableLiveData(false)
    val canAddToBag: LiveData<Boolean> = _canAddToBag
    private val _showNotifyMe = MutableLiveData(false)
    val showNotifyMe: LiveData<Boolean> = _showNotifyMe
    private val _message = MutableLiveData<String?>()
    val message: LiveData<String?> = _message

    /** The product's video (the first of its variants that has one), null when it has none. */
    val videoLiveData: LiveData<ProductVideo?> = MediatorLiveData<ProductVideo?>().apply {
        addSource(product) { detail ->
            value = detail.variants?.values?.firstNotNullOfOrNull { it.meta?.videoURL?.takeIf(String::isNotBlank) }?.let { url ->
                ProductVideo(detail.id.orEmpty(), detail.meta?.clientId ?: detail.id.orEmpty(),
                    (detail.customData?.get("name") as? String).orEmpty(), VideoData.Url(url))
            }
        }
    }

    private val _productSelection = MutableLiveData<ProductSelectionModel?>()

    /** The product with the variant its chosen forms give. */
    fun getProductSelection(): LiveData<ProductSelectionModel?> = _productSelection

    /** The product part of the screen; the client layer gives its own. */
    open val productViewModel: Any
        get() = this

    var productDetailIds: ProductDetailIds? = null
        private set

    /** Loads the product once per screen. */
    fun load(ids: ProductDetailIds) {
        if (productDetailIds == ids && _product.value != null) return
        productDetailIds = ids
        _isLoading.value = true
        _error.value = null
        disposables.add(
            api.getProductDetails(emptyMap(), mapOf("ids" to ids.id))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ list ->
                    _isLoading.value = false
                    val detail = list.firstOrNull()
                    if (detail == null) {
                        _error.value = "Product not found"
                    } else {
                        show(detail)
                        recordViewed(ids, detail)
                    }
                }, {
                    _isLoading.value = false
                    _error.value = it.message
                })
        )
    }

    internal fun show(detail: NetworkProductDetail) {
        _product.value = detail
        _selectedForms.value = ProductSelectionRules.preselected(detail)
        update()
    }

    /** Chooses [value] for the form [formName]; choosing it again clears it. */
    fun selectForm(formName: String, value: String) {
        val forms = _selectedForms.value.orEmpty().toMutableMap()
        if (forms[formName] == value) forms.remove(formName) else forms[formName] = value
        _selectedForms.value = forms
        update()
    }

    fun setQuantity(quantity: Int) {
        _quantity.value = quantity
        update()
    }

    private fun update() {
        val detail = _product.value ?: return
        val variant = ProductSelectionRules.variantFor(detail, _selectedForms.value.orEmpty())
        _selectedVariant.value = variant
        _productSelection.value = ProductSelectionModel(detail.id.orEmpty(), variant)
        val max = variant?.stock?.maxOrderableQuantity ?: 10
        if ((_quantity.value ?: 1) > max && max > 0) _quantity.value = max
        _price.value = ProductSelectionRules.price(detail, variant)
        _pricing.value = ProductSelectionRules.pricing(detail, variant)
        _canAddToBag.value = ProductSelectionRules.canAddToBag(variant, _quantity.value ?: 1)
        _showNotifyMe.value = variant != null && variant.stock?.available != true
    }

    /** Asks to be told by email when the chosen (out of stock) variant is back. */
    fun notifyMe(email: String, onSubscribed: () -> Unit) {
        val detail = _product.value ?: return
        val variant = _selectedVariant.value ?: return
        viewModelScope.launch {
            try {
                notifyMeApi.notifyMe(
                    emptyMap(),
                    NetworkNotifyMeRequest(email, false, detail.id.orEmpty(), variant.id.orEmpty(), null)
                )
                _message.value = "We'll email $email when ${variant.name ?: "it"} is back in stock"
                onSubscribed()
            } catch (e: Exception) {
                _message.value = errorMessage(e)
            }
        }
    }

    private fun recordViewed(ids: ProductDetailIds, detail: NetworkProductDetail) {
        val listingId = (ids as? ProductDetailIds.Item)?.listingId ?: detail.id ?: ids.id
        viewModelScope.launch {
            try {
                recentlyViewed.insertRecentlyViewedIds(
                    LocalRecentlyViewedIds(listingId, detail.id ?: ids.id, appIdentifier, System.currentTimeMillis().toString())
                )
            } catch (e: Exception) {
                // Recently viewed is a convenience; the screen works without it.
            }
        }
    }

    override fun onCleared() {
        disposables.clear()
    }

    companion object {
        /** The message of a failed call: the backend's "message" when it sent one. */
        fun errorMessage(e: Throwable): String {
            val body = (e as? retrofit2.HttpException)?.response()?.errorBody()?.string()
            return body?.let { Regex("\"message\"\\s*:\\s*\"([^\"]*)\"").find(it)?.groupValues?.get(1) } ?: (e.message ?: "Something went wrong")
        }
    }
}

/** A price as shown: the current one and, when reduced, the former one. */
data class PriceText(val now: String, val was: String?)

/** The rules of choosing a variant by its form values. */
object ProductSelectionRules {

    /** Forms that the backend marks preselected (a single choice) start chosen. */
    fun preselected(detail: NetworkProductDetail): Map<String, String> =
        detail.forms.orEmpty().mapNotNull { form ->
            val name = form.name ?: return@mapNotNull null
            val only = form.variations?.singleOrNull()?.value
            if (form.preselected == true && only != null) name to only else null
        }.toMap()

    /** The variant matching a value for every form of the product, or null until all are chosen. */
    fun variantFor(detail: NetworkProductDetail, selected: Map<String, String>): NetworkVariant? {
        val names = detail.forms.orEmpty().mapNotNull { it.name }
        if (names.any { it !in selected }) return null
        return detail.variants.orEmpty().values.firstOrNull { variant ->
            names.all { variant.forms?.get(it)?.value == selected[it] }
        }
    }

    /** Whether any variant with [value] for [formName] (and the other chosen values) is in stock. */
    fun isAvailable(detail: NetworkProductDetail, selected: Map<String, String>, formName: String, value: String): Boolean =
        detail.variants.orEmpty().values.any { variant ->
            variant.forms?.get(formName)?.value == value &&
                selected.all { (name, chosen) -> name == formName || variant.forms?.get(name)?.value == chosen } &&
                variant.stock?.available == true
        }

    fun canAddToBag(variant: NetworkVariant?, quantity: Int): Boolean {
        val stock = variant?.stock ?: return false
        return stock.available == true && quantity >= 1 && quantity <= (stock.maxOrderableQuantity ?: quantity)
    }

    /** The chosen variant's price, or the default variant's until one is chosen. */
    fun price(detail: NetworkProductDetail, variant: NetworkVariant?): PriceText? {
        val price = shownPrice(detail, variant) ?: return null
        val symbol = price.currencySymbol ?: "$"
        val now = price.now ?: return null
        val was = price.was?.takeIf { it > now }
        return PriceText(format(symbol, now), was?.let { format(symbol, it) })
    }

    /** The same price for the price view: on sale when the former price is higher. */
    fun pricing(detail: NetworkProductDetail, variant: NetworkVariant?): ProductPricing? {
        val price = shownPrice(detail, variant) ?: return null
        val now = price.now ?: return null
        val was = price.was?.takeIf { it > now }
        return if (was != null) ProductPricing.Single.Sale(now, was) else ProductPricing.Single.Regular(now)
    }

    private fun shownPrice(detail: NetworkProductDetail, variant: NetworkVariant?) =
        (variant ?: detail.variants?.get(detail.meta?.defaultVariantId ?: "") ?: detail.variants?.values?.firstOrNull())
            ?.prices?.get("default")

    private fun format(symbol: String, amount: Float) = symbol + String.format(Locale.US, "%.2f", amount)
}
