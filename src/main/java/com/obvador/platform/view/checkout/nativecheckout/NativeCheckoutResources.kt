/*
 * Holds the string, layout and view ids of the native checkout screens as @JvmField fields, so
 * Java code reads them as plain static values; each field only forwards an R id.
 */
package com.obvador.platform.view.checkout.nativecheckout

import com.hottopic.android.R

/** Strings of the native checkout screens. */
object NativeCheckoutResources {
    @JvmField val contactInformation = R.string.native_checkout_contact_title
    @JvmField val ORDER_SUMMARY_TITLE = R.string.native_checkout_order_summary_title
    /**
     * These three fields all point at the same string, so changing that string changes the screen
     * name and both titles together.
     */
    @JvmField val orderConfirmationScreenName = R.string.native_checkout_order_confirmation_title
    @JvmField val orderConfirmationTitle = R.string.native_checkout_order_confirmation_title
    @JvmField val orderConfirmation = R.string.native_checkout_order_confirmation_title
    /**
     * Order history and details have their own titles, apart from the confirmation's.
     */
    @JvmField val orderHistory = R.string.order_history_title
    @JvmField val orderDetails = R.string.order_details_title
}

/** Layouts of the native checkout screens. */
object LayoutIds {
    @JvmField val activityOrderConfirmation = R.layout.activity_order_confirmation
    @JvmField val fragmentOrderConfirmation = R.layout.fragment_order_confirmation
    @JvmField val viewOrderConfirmation = R.layout.view_order_confirmation
    @JvmField val activityOrder = R.layout.activity_order
}

/** Views and graphs that the native checkout screens look up. */
object NavigationIds {
    @JvmField val navHostFragment = R.id.nav_host_fragment
    @JvmField val toolbar = R.id.toolbar
    @JvmField val orderConfirmationView = R.id.order_confirmation_view
    @JvmField val shoppingButton = R.id.shopping_button
    @JvmField val orderNavHostFragment = R.id.order_nav_host_fragment
}
