/*
 * Base view type for the product description section. Subclasses implement setUp, which may
 * receive a null description.
 */
package com.obvador.platform.view.product.description.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.obvador.platform.component.product.detail.domain.model.ProductDescription

/** The product detail section showing the product's description. */
abstract class PoqDescriptionSectionBase(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    abstract fun setUp(description: ProductDescription?)
}
