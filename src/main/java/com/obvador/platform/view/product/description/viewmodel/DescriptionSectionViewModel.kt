package com.obvador.platform.view.product.description.viewmodel

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel
import com.obvador.platform.component.product.detail.domain.model.ProductDescription

/** The description section's text, and whether a tap leads to more (the description has a page). */
class DescriptionSectionViewModel : ViewModel() {

    val text = ObservableField<String>()
    val hasMore = ObservableBoolean(false)

    fun setDescription(description: ProductDescription?) {
        text.set(description?.text.orEmpty())
        hasMore.set(description?.url != null)
    }
}
