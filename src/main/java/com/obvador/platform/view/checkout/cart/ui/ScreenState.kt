package com.obvador.platform.view.checkout.cart.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.obvador.platform.view.checkout.cart.viewmodel.CheckoutPanelViewModel

/** Base of the bag's checkout panel: the bag screen gives it its view model and edit mode. */
abstract class ScreenState(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    abstract fun setIsEditMode(isEditMode: Boolean)

    abstract fun setViewModel(checkoutPanelViewModel: CheckoutPanelViewModel)
}
