/*
 * Adapts the product delivery-options view for cart rows. It forwards the binding data to the base
 * class, disables the whole view while the cart is in edit mode, and checks the radio button that
 * matches the chosen delivery option. The setEnabled override keeps the ship-it row disabled
 * whenever the base class reports shipping as unavailable.
 */
package com.obvador.app.client.view.cart

import android.content.Context
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import com.obvador.app.client.view.product.ProductDeliveryOptionsView
import com.obvador.app.client.view.product.bopis.model.BopisStoreAvailabilityData
import com.obvador.app.client.view.product.detail.domain.ProductDeliveryOption
import com.obvador.app.client.view.product.detail.viewmodel.DeliveryOptionChangeListener

class CartProductDeliveryOptionsView
@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : ProductDeliveryOptionsView(context, attrs) {

    // Only SHIPPING and PICK_UP_IN_STORE change the buttons; any other option leaves both radio
    // buttons as they were.
    private fun updateRadioButtons(productDeliveryOption: ProductDeliveryOption) {
        if (productDeliveryOption == ProductDeliveryOption.SHIPPING) {
            shipItRadioButton.isChecked = true
            pickUpRadioButton.isChecked = false
        } else if (productDeliveryOption == ProductDeliveryOption.PICK_UP_IN_STORE) {
            shipItRadioButton.isChecked = false
            pickUpRadioButton.isChecked = true
        }
    }

    fun bindDeliveryOptions(
        isBopisEligible: Boolean,
        deliveryOptionChangeListener: DeliveryOptionChangeListener,
        sku: String,
        notAvailableShipToStore: Boolean?,
        bopisStoreAvailabilityData: BopisStoreAvailabilityData?,
        productDeliveryOption: ProductDeliveryOption,
        name: String,
        size: String?,
        color: String?,
        selectedStoreMessage: SpannableStringBuilder?,
        showShipItOption: Boolean,
        isEditModeEnabled: Boolean
    ) {
        // The delivery option is not passed to the base bind; it is applied to the radio buttons
        // afterwards.
        super.bindProductOptions(
            isBopisEligible,
            deliveryOptionChangeListener,
            sku,
            notAvailableShipToStore,
            bopisStoreAvailabilityData,
            name,
            size,
            color,
            selectedStoreMessage,
            showShipItOption
        )
        // This assignment goes through the setEnabled override below, so edit mode disables both
        // the view and the ship-it row.
        isEnabled = !isEditModeEnabled
        updateRadioButtons(productDeliveryOption)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // For example, enabled true with isShipItEnabled false leaves shipItView disabled, and
        // enabled false disables it regardless of shipping.
        shipItView.isEnabled = enabled && isShipItEnabled
    }
}
