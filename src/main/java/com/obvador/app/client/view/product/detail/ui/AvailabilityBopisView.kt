/*
 * Shows the pick-up-in-store option: a radio button with its label, a message naming the chosen
 * store, select and change store links, and an unavailable label. setAvailability stores the
 * product and store data and calls updateEnabledState. That method derives the children's enabled
 * state and visibility from the view's own enabled flag, eligibility and whether store data
 * exists, then rebuilds the message and accessibility text. The links open store selection with
 * the stored data, and the store name in the message opens that store's details.
 */
package com.obvador.app.client.view.product.detail.ui

import com.obvador.platform.core.ui.ContextUtils
import android.content.Context
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.hottopic.android.R
import com.obvador.app.client.extension.makeClickable
import com.obvador.app.client.extension.setBold
import com.obvador.app.client.extension.setForegroundColor
import com.obvador.app.client.navigation.AppNavigator
import com.obvador.app.client.view.product.bopis.model.BopisStoreAvailabilityData
import com.obvador.platform.view.checkout.cart.ui.CartActivity
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class AvailabilityBopisView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs), KoinComponent {

    /**
     * Looked up lazily and first read in init just after inflation. requireViewById throws if an
     * id is missing from that layout.
     */
    private val radioButton: RadioButton by lazy { findRadioButton() }
    private val pickUpLabel: TextView by lazy { findPickUpLabel() }
    val pickUpMessage: TextView by lazy { findPickUpMessage() }
    val selectStoreLabel: TextView by lazy { findSelectStoreLabel() }
    val changeStoreLabel: TextView by lazy { findChangeStoreLabel() }
    private val unavailableLabel: TextView by lazy { findUnavailableLabel() }
    /**
     * Fields below hold the last setAvailability values. Until a sku is set, store selection does
     * nothing.
     */
    private var availabilityData: BopisStoreAvailabilityData? = null
    private var isBopisEligible = false
    private var sku: String? = null
    private var notAvailableShipToStore: Boolean? = null
    private var productName = ""
    private var size: String? = null
    private var color: String? = null
    private var storeId: String? = null
    /**
     * Resolved through Koin on first use, with the activity behind this view's context.
     */
    private val navigator: AppNavigator by inject { parametersOf(ContextUtils.findActivity(this.context)) }

    init {
        View.inflate(context, R.layout.view_product_delivery_options_bopis, this)
        pickUpMessage.movementMethod = LinkMovementMethod.getInstance()
        pickUpLabel.setOnClickListener { onPickUpClicked() }
        selectStoreLabel.setOnClickListener { onSelectStoreClicked() }
        changeStoreLabel.setOnClickListener { onChangeStoreClicked() }
    }

    private fun isInCart() = context is CartActivity

    private fun openStoreSelection() {
        val sku = sku ?: return
        navigator.openStoreSelection(sku, notAvailableShipToStore, productName, size, color, storeId)
    }

    private fun findChangeStoreLabel() = requireViewById<TextView>(R.id.bopis_change_store_label)

    private fun findPickUpLabel() = requireViewById<TextView>(R.id.bopis_pick_up_label)

    private fun findPickUpMessage() = requireViewById<TextView>(R.id.bopis_pick_up_message)

    private fun findRadioButton() = requireViewById<RadioButton>(R.id.bopis_pick_up_radio_button)

    private fun updateEnabledState() {
        // Only in the cart does a store without stock disable the radio and label; elsewhere
        // availability counts as true. For example, if the product is eligible, the view is not in
        // the cart and there is no store data, the radio is enabled, the select link is shown, and
        // the change link and message are hidden.
        val isAvailable = if (isInCart()) availabilityData?.isAvailable == true else true
        radioButton.isEnabled = isEnabled && isBopisEligible && isAvailable
        pickUpLabel.isEnabled = isEnabled && isBopisEligible && isAvailable
        selectStoreLabel.isEnabled = isEnabled && isBopisEligible
        changeStoreLabel.isEnabled = isEnabled && isBopisEligible
        pickUpMessage.isEnabled = isEnabled && isBopisEligible
        pickUpMessage.visibility = if (isBopisEligible && availabilityData != null) VISIBLE else GONE
        // Shown only for an ineligible product while the whole view is enabled.
        unavailableLabel.visibility = if (!isBopisEligible && isEnabled) VISIBLE else GONE

        // Runs after pickUpMessage.isEnabled is set, because the store-name colour is chosen from
        // that flag.
        updatePickUpMessage()

        selectStoreLabel.visibility = if (isBopisEligible && availabilityData == null) VISIBLE else GONE
        changeStoreLabel.visibility = if (isBopisEligible && availabilityData != null) VISIBLE else GONE
        // Runs last, since it reads the message text rebuilt above.
        updateContentDescriptions()
    }

    private fun findSelectStoreLabel() = requireViewById<TextView>(R.id.bopis_select_store_label)

    private fun updatePickUpMessage() {
        // Without store data the old text stays, but updateEnabledState hides the message in that
        // case.
        val storeAvailabilityData = availabilityData ?: return
        val storeName = storeAvailabilityData.name.takeIf { it.isNotBlank() }
            ?: resources.getString(R.string.bopis_stores_cart_your_selected_store)
        val message = resources.getString(R.string.product_detail_availability_store_pick_up_message_suffix, storeName)
        // An available pre-order puts the pre-order and expected-ship texts around the data's
        // message. Otherwise the message comes first. Both versions end with the suffix naming the
        // store.
        val bopisMessage = if (storeAvailabilityData.isPreOrder && storeAvailabilityData.isAvailable) {
            "${context.getString(R.string.product_detail_special_products_message_pre_order)} ${context.getString(R.string.product_detail_special_products_message_expected_to_ship, storeAvailabilityData.message)} $message"
        } else {
            "${storeAvailabilityData.message} $message"
        }
        SpannableString(bopisMessage)
            .apply {
                // The bold part covers the pre-order text's length in the pre-order case,
                // otherwise the message's length, with a null message counting as zero.
                val endIndex = when {
                    (storeAvailabilityData.isPreOrder && storeAvailabilityData.isAvailable) -> {
                        context.getString(R.string.product_detail_special_products_message_pre_order).length
                    }
                    else -> (storeAvailabilityData.message ?: "").length
                }
                setBold(0, endIndex)
                // Colour and click both start at the first occurrence of the store name and span
                // its length. The colour is lighter while the message is disabled.
                setForegroundColor(
                    ContextCompat.getColor(context, if (pickUpMessage.isEnabled) R.color.teal else R.color.teal_light),
                    indexOf(storeName),
                    storeName.length
                )
                makeClickable(
                    indexOf(storeName),
                    storeName.length,
                    false,
                ) {
                    openStore(storeAvailabilityData)
                }
            }
            .also { pickUpMessage.text = it }
    }

    private fun openStore(storeAvailabilityData: BopisStoreAvailabilityData) {
        navigator.navigateToStoreDetails(storeAvailabilityData.storeId)
    }

    private fun updateContentDescriptions() {
        pickUpMessage.contentDescription = "${pickUpLabel.text} ${pickUpMessage.text}"
        unavailableLabel.contentDescription = "${pickUpLabel.text} ${unavailableLabel.text}"
    }

    private fun findUnavailableLabel() = requireViewById<TextView>(R.id.bopis_pick_up_unavailable_label)

    private fun onPickUpClicked() {
        // Pressing the label only ever selects the option; it never clears it.
        if (radioButton.isChecked) return
        radioButton.isChecked = true
    }

    private fun onSelectStoreClicked() = openStoreSelection()
    private fun onChangeStoreClicked() = openStoreSelection()

    fun setAvailability(
        sku: String,
        notAvailableShipToStore: Boolean?,
        availabilityData: BopisStoreAvailabilityData?,
        isBopisEligible: Boolean,
        name: String,
        size: String?,
        color: String?,
        storeId: String?
    ) {
        this.sku = sku
        this.notAvailableShipToStore = notAvailableShipToStore
        this.availabilityData = availabilityData
        this.isBopisEligible = isBopisEligible
        this.productName = name
        this.size = size
        this.color = color
        this.storeId = storeId
        updateEnabledState()
    }

    /**
     * Sets every child first, then updateEnabledState narrows the result by eligibility and
     * availability.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        radioButton.isEnabled = enabled
        pickUpLabel.isEnabled = enabled
        pickUpMessage.isEnabled = enabled
        selectStoreLabel.isEnabled = enabled
        changeStoreLabel.isEnabled = enabled
        unavailableLabel.isEnabled = enabled
        updateEnabledState()
    }
}
