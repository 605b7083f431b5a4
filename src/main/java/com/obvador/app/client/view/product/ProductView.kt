/*
 * Builds the delivery-options block: a ship-it view and a pick-up view, each containing a radio
 * button. The two buttons sit in separate parents, so no `RadioGroup` links them. The check
 * listeners uncheck the other button and report the chosen option. `setAvailability` supplies the
 * listener and the store availability. Until it is called, checks are not reported to anyone.
 */
package com.obvador.app.client.view.product

import android.content.Context
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.RadioButton
import com.hottopic.android.R
import com.obvador.app.client.view.product.bopis.model.BopisStoreAvailabilityData
import com.obvador.app.client.view.product.detail.domain.ProductDeliveryOption
import com.obvador.app.client.view.product.detail.ui.AvailabilityBopisView
import com.obvador.app.client.view.product.detail.ui.AvailabilityShipItView
import com.obvador.app.client.view.product.detail.viewmodel.DeliveryOptionChangeListener

/**
 * A product's delivery options: ship it, or pick up in store with the store's availability. One
 * option is checked at a time; checking one tells the listener given with the availability.
 */
open class ProductView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    val shipItView: AvailabilityShipItView
    val bopisView: AvailabilityBopisView
    protected val shipItRadioButton: RadioButton
    protected val pickUpRadioButton: RadioButton
    protected var isShipToHomeAvailable = true
        private set
    protected var isBopisEligible = false
        private set
    private var deliveryOptionChangeListener: DeliveryOptionChangeListener? = null

    /**
     * The layout is inflated into this view, so all four ids must exist in it, or
     * `requireViewById` throws during construction.
     */
    init {
        orientation = VERTICAL
        inflate(context, R.layout.view_product_delivery_options, this)
        shipItView = requireViewById(R.id.delivery_options_ship_it)
        bopisView = requireViewById(R.id.delivery_options_bopis)
        shipItRadioButton = shipItView.requireViewById(R.id.ship_it_radio_button)
        pickUpRadioButton = bopisView.requireViewById(R.id.bopis_pick_up_radio_button)
        // Unchecked events are ignored. This means the programmatic uncheck in `onOptionChecked`
        // does not report again.
        shipItRadioButton.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) onOptionChecked(pickUpRadioButton, ProductDeliveryOption.SHIPPING)
        }
        pickUpRadioButton.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) onOptionChecked(shipItRadioButton, ProductDeliveryOption.PICK_UP_IN_STORE)
        }
    }

    /**
     * Keeps only one option checked. Checking pick-up, for example, unchecks ship it, whose
     * listener then sees false and does nothing.
     */
    private fun onOptionChecked(other: RadioButton, option: ProductDeliveryOption) {
        other.isChecked = false
        // Stays silent while no listener has been set.
        deliveryOptionChangeListener?.onDeliveryOptionChanged(option)
    }

    protected open fun setAvailability(
        isBopisEligible: Boolean,
        deliveryOptionChangeListener: DeliveryOptionChangeListener,
        sku: String,
        notAvailableShipToStore: Boolean?,
        availabilityData: BopisStoreAvailabilityData?,
        name: String,
        color: String?,
        size: String?,
        shipItMessage: SpannableStringBuilder?,
        isAvailableShipToHome: Boolean
    ) {
        // These flags are only recorded here. Subclasses read them through their protected
        // getters.
        this.isBopisEligible = isBopisEligible
        this.isShipToHomeAvailable = isAvailableShipToHome
        this.deliveryOptionChangeListener = deliveryOptionChangeListener
        // A null message leaves the previous ship-it message in place.
        shipItMessage?.let { shipItView.setMessage(it) }
        // The store id comes from the availability data, so with no data the pick-up view gets a
        // null store.
        bopisView.setAvailability(sku, notAvailableShipToStore, availabilityData, isBopisEligible, name, size, color, availabilityData?.storeId)
    }

    /**
     * `LinearLayout` does not pass enabled state on to its children, so both option views are set
     * here explicitly.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        shipItView.isEnabled = enabled
        bopisView.isEnabled = enabled
    }
}
