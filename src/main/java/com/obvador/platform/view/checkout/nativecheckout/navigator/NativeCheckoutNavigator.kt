package com.obvador.platform.view.checkout.nativecheckout.navigator

import android.app.Activity
import android.content.Intent
import com.obvador.platform.component.addresses.domain.model.Address
import com.obvador.platform.view.checkout.addresses.AddressesActivity
import com.obvador.platform.view.checkout.nativecheckout.confirmation.ui.orderConfirmationIntent

/** Where the native checkout leads from its [activity]: addresses, the confirmation, out of the checkout. */
open class NativeCheckoutNavigator(private val activity: Activity) {

    /** Leaves the checkout, back to the bag. */
    open fun exitCheckout(activity: Activity) = activity.finish()

    /** Shopping goes on at home. */
    open fun continueShopping(activity: Activity) {
        activity.startActivity(Intent().setClassName(activity, HOME).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
        activity.finish()
    }

    /** The delivery address: picked from the address book when there is one, else typed. */
    open fun openShippingAddress(address: Address?, hasUserAddressBook: Boolean) {
        activity.startActivity(
            if (hasUserAddressBook) AddressesActivity.createSelectIntent(activity, address, SHIPPING_ADDRESS_REQUEST)
            else AddressesActivity.createEditIntent(activity, address, false, SHIPPING_ADDRESS_REQUEST)
        )
    }

    /** The order is placed: its confirmation replaces the checkout. */
    open fun openOrderConfirmation(orderNumber: String) {
        activity.startActivity(orderConfirmationIntent(activity, orderNumber))
        activity.finish()
    }

    companion object {
        const val SHIPPING_ADDRESS_REQUEST = "nativeCheckoutShippingAddress"
        private const val HOME = "com.obvador.app.client.presentation.main.ui.HotTopicBottomNavigationActivity"
    }
}
