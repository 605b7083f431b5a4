/*
 * Shows the ship-to-home and pick-up-in-store choices for one product selection.
 * bindDeliveryOptions takes the item and its color and size from the selection and hands them to
 * the base setAvailability. It then enables the view only when every form is chosen and nothing is
 * loading, and sends the result to the injected view model. The radio buttons are never checked
 * here directly: they follow the view model's ship-to-home and pick-up LiveData, observed from
 * init.
 */
package com.obvador.app.client.view.product.detail.ui

import android.content.Context
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import androidx.core.view.isGone
import com.obvador.app.client.domain.AreAllFormsSelected
import com.obvador.app.client.view.product.ProductView
import com.obvador.app.client.view.product.bopis.model.BopisStoreAvailabilityData
import com.obvador.app.client.view.product.detail.viewmodel.DeliveryOptionChangeListener
import com.obvador.app.client.view.product.detail.viewmodel.ProductDetailViewModel
import com.obvador.platform.component.product.detail.domain.model.ProductDetailItem
import com.obvador.platform.component.product.selection.domain.model.ProductSelection
import com.obvador.platform.component.product.selection.domain.model.form.ColorForm
import com.obvador.platform.component.product.selection.domain.model.form.SizeForm
import com.obvador.platform.core.ui.livedata.observe
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ProductDetailDeliveryOptionsView @JvmOverloads constructor(context: Context, attrs: AttributeSet?): ProductView(context, attrs), KoinComponent {

    private val areAllFormsSelected: AreAllFormsSelected by inject()

    private val viewModel: ProductDetailViewModel by inject()

    init {
        observeViewModel()
    }

    private fun observeViewModel() {
        viewModel.run {
            shipToHomeSelected().observe(context) { isShipToHomeSelected ->
                shipItRadioButton.isChecked = isShipToHomeSelected
            }
            pickUpSelected().observe(context) { isPickUpSelected ->
                pickUpRadioButton.isChecked = isPickUpSelected
            }
        }
    }

    /**
     * Sends the enabled state, ship availability, BOPIS eligibility and the pick-up button's
     * checked state, so it must run after isEnabled has been updated.
     */
    private fun updateViewModel() {
        viewModel.updateSelection(
            isEnabled,
            isShipToHomeAvailable,
            isBopisEligible,
            pickUpRadioButton.isChecked
        )
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // The ship option is enabled only if both flags hold; for example, enabled with
        // isShipToHomeAvailable false leaves it disabled. The in-stock label is hidden whenever
        // the view is disabled.
        shipItView.run {
            setEnabled(
                enabled && isShipToHomeAvailable
            )
            inStockLabel.isGone = !enabled
        }
        // The store labels are only hidden here; enabling an eligible view does not show them
        // again.
        if(!isBopisEligible || !enabled){
            bopisView.run {
                selectStoreLabel.isGone = true
                changeStoreLabel.isGone = true
                pickUpMessage.isGone = true
            }
        }
    }

    fun bindDeliveryOptions(
        currentSelection: ProductSelection,
        isBopisEligible: Boolean,
        deliveryOptionChangeListener: DeliveryOptionChangeListener,
        notAvailableShipToStore: Boolean?,
        availabilityData: BopisStoreAvailabilityData?,
        shipItMessage: SpannableStringBuilder?,
        isLoading: Boolean,
        isAvailableShipToHome : Boolean
    ) {
        // A Loaded selection uses its first item, which throws on an empty list. Both branches
        // throw if the item is not a ProductDetailItem.
        val item = when (currentSelection) {
            is ProductSelection.Loaded -> currentSelection.items[0] as ProductDetailItem
            is ProductSelection.Single -> currentSelection.item as ProductDetailItem
        }

        val id = item.id
        val name = item.name
        // The first color and size forms give their values, or null if the selection has none.
        val color = currentSelection.forms.firstOrNull { it is ColorForm }
            ?.value
        val size = currentSelection.forms.firstOrNull { it is SizeForm }
            ?.value

        super.setAvailability(
            isBopisEligible,
            deliveryOptionChangeListener,
            id,
            notAvailableShipToStore,
            availabilityData,
            name,
            color,
            size,
            shipItMessage,
            isAvailableShipToHome
        )

        // Assigning isEnabled runs the setEnabled override above. For example, a missing size or a
        // load in progress disables the whole view.
        isEnabled = areAllFormsSelected.isSatisfiedBy(currentSelection) && !isLoading
        updateViewModel()
    }
}
