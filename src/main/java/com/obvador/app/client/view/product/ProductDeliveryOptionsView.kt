/*
 * Adds ship-it tracking on top of `ProductView`'s delivery options. `bindProductOptions` records
 * whether ship it is offered and then forwards everything to `setAvailability`.
 */
package com.obvador.app.client.view.product

import android.content.Context
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import com.obvador.app.client.view.product.bopis.model.BopisStoreAvailabilityData
import com.obvador.app.client.view.product.detail.viewmodel.DeliveryOptionChangeListener

/** Delivery options of an item already chosen (a bag line): ship it is offered only when [isShipItEnabled]. */
open class ProductDeliveryOptionsView(context: Context, attrs: AttributeSet?) : ProductView(context, attrs) {

    /**
     * Mirrors the last `showShipItOption` and is true until `bindProductOptions` is first called.
     */
    protected var isShipItEnabled = true
        private set

    /**
     * This method takes size before color, but `setAvailability` takes color before size. The call
     * below passes them in `setAvailability`'s order.
     */
    protected fun bindProductOptions(
        isBopisEligible: Boolean,
        deliveryOptionChangeListener: DeliveryOptionChangeListener,
        sku: String,
        notAvailableShipToStore: Boolean?,
        bopisStoreAvailabilityData: BopisStoreAvailabilityData?,
        name: String,
        size: String?,
        color: String?,
        shipItMessage: SpannableStringBuilder?,
        showShipItOption: Boolean
    ) {
        // Set before `setAvailability`, which receives the same value as `isAvailableShipToHome`.
        // The two flags therefore always agree after a bind.
        isShipItEnabled = showShipItOption
        setAvailability(
            isBopisEligible, deliveryOptionChangeListener, sku, notAvailableShipToStore, bopisStoreAvailabilityData,
            name, color, size, shipItMessage, showShipItOption
        )
    }
}
