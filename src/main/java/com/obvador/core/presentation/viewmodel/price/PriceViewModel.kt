package com.obvador.core.presentation.viewmodel.price

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel
import com.obvador.app.platform.domain.models.ProductPricing
import java.util.Locale

/**
 * A price as shown, in the shopper's currency ([currencySign]): the price (a range's end prefixed
 * "from"/"up to"), the former price of a sale, and whether it is on sale. Observable fields, so a
 * bound layout follows without a lifecycle owner.
 */
class PriceViewModel(private val currencySign: String) : ViewModel() {

    val price = ObservableField<String>()
    val originalPrice = ObservableField<String?>()
    val isSale = ObservableBoolean(false)

    fun setPricing(pricing: ProductPricing) {
        when (pricing) {
            is ProductPricing.Single.Regular -> show(format(pricing.price), null, false)
            is ProductPricing.Single.Sale -> show(format(pricing.price), format(pricing.originalPrice), true)
            is ProductPricing.Ranged.Min -> show("from " + format(pricing.range.value), null, pricing.range.isSale)
            is ProductPricing.Ranged.Max -> show("up to " + format(pricing.range.value), null, pricing.range.isSale)
        }
    }

    private fun show(price: String, originalPrice: String?, isSale: Boolean) {
        this.price.set(price)
        this.originalPrice.set(originalPrice)
        this.isSale.set(isSale)
    }

    private fun format(amount: Float) = currencySign + String.format(Locale.US, "%.2f", amount)
}
