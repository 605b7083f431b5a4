package com.obvador.platform.view.formselection.addtocart.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.obvador.platform.view.formselection.addtocart.model.AddToCartViewDTO
import com.obvador.platform.view.formselection.addtocart.viewmodel.AddToCartViewModel

/** A view that adds the product it is set up for to the bag. */
abstract class PoqAddToCartBaseView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    abstract val addToCartViewModel: AddToCartViewModel

    abstract fun setUp(addToCartViewDTO: AddToCartViewDTO, showQuantityPicker: Boolean)
}
