/*
 * Holds one promotion's text in an ObservableField, so a binding registered on it redraws when
 * setPromotion changes it.
 */
package com.obvador.platform.view.product.promotion.viewmodel

import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel

/** The message of one promotion. */
class PromotionViewModel : ViewModel() {

    val promotion = ObservableField<String>()

    fun setPromotion(promotion: String) {
        this.promotion.set(promotion)
    }
}
