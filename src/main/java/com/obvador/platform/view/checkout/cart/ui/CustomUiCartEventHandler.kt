/*
 * Turns taps on a bag row into CartViewModel calls. Quantity and remove taps go straight to the
 * given view model, while delivery taps use the row's own viewModel. Choosing pick up without a
 * store opens the store picker activity through a one-off ActivityResultRegistry registration, and
 * the picked store then becomes the line's pick-up store. All methods are open for subclasses to
 * replace.
 */
package com.obvador.platform.view.checkout.cart.ui

import android.app.Activity
import android.content.Context
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import com.obvador.app.client.view.product.bopis.BopisStoresActivity
import com.obvador.app.client.view.product.bopis.viewmodel.BopisStoresViewModel
import com.obvador.platform.core.ui.ContextUtils
import com.obvador.platform.view.checkout.cart.model.CartListItem
import com.obvador.platform.view.checkout.cart.ui.bopis.CartDeliveryOption
import com.obvador.platform.view.checkout.cart.viewmodel.CartViewModel
import kotlin.reflect.KClass

/** What a tap on a bag row's controls does: quantity up/down, remove, how the line is delivered. */
open class CustomUiCartEventHandler {
    /**
     * Quantity and remove taps go to the view model passed in, not to row.viewModel.
     */
    open fun onIncrease(viewModel: CartViewModel, row: CartListItem.CartItem) = viewModel.increaseQuantity(row)
    open fun onDecrease(viewModel: CartViewModel, row: CartListItem.CartItem) = viewModel.decreaseQuantity(row)
    open fun onRemove(viewModel: CartViewModel, row: CartListItem.CartItem) = viewModel.removeItem(row)

    /** Shipping, or pick up at the line's store; without a store, one is chosen first. */
    open fun onSelectDeliveryOption(context: Context, row: CartListItem.CartItem, option: KClass<*>) {
        // Checked in order: any class other than PickUpInStore means shipping with no store; pick
        // up with a known store switches at once; otherwise the store must be picked first.
        when {
            option != CartDeliveryOption.PickUpInStore::class -> row.viewModel.selectDelivery(row, false, null)
            row.item.storeId != null -> row.viewModel.selectDelivery(row, true, row.item.storeId)
            else -> onSelectStore(context, row)
        }
    }

    /** The store picker for the line's variant; the chosen store becomes its pick-up store. */
    open fun onSelectStore(context: Context, row: CartListItem.CartItem) {
        // Throws ClassCastException if the context's activity isn't a ComponentActivity.
        val activity = ContextUtils.findActivity(context) as ComponentActivity
        val intent = BopisStoresActivity.createIntent(
            activity, row.item.variantId ?: row.item.id, false, row.item.title, row.item.variantName, null, row.item.storeId
        )
        // Declared before registering so the result callback can refer to the launcher and
        // unregister it.
        var launcher: androidx.activity.result.ActivityResultLauncher<android.content.Intent>? = null
        // Registered directly on the registry rather than through a lifecycle owner, so it stays
        // registered until the callback unregisters it on the first result.
        launcher = activity.activityResultRegistry.register(STORE_PICKER, ActivityResultContracts.StartActivityForResult()) { result ->
            launcher?.unregister()
            val storeId = result.data?.getStringExtra(BopisStoresViewModel.STORE_ID)
            // Only RESULT_OK with a store id changes the line; a cancelled picker leaves its
            // delivery unchanged.
            if (result.resultCode == Activity.RESULT_OK && storeId != null) row.viewModel.selectDelivery(row, true, storeId)
        }
        launcher.launch(intent)
    }

    private companion object {
        const val STORE_PICKER = "cart_store_picker"
    }
}
