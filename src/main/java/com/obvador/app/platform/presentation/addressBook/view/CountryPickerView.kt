package com.obvador.app.platform.presentation.addressBook.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

import androidx.databinding.ViewDataBinding

import com.obvador.app.platform.BindingVariables
import com.obvador.app.platform.LayoutIds
import com.obvador.app.platform.presentation.addressBook.viewModel.CountryPickerViewModel
import com.obvador.platform.core.ui.BindingUtils
import com.obvador.platform.core.ui.ViewBindingFactory

/**
 * Displays the country picker.
 */
class CountryPickerView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    /**
     * Binding instance for the country picker layout.
     */
    protected val binding: ViewDataBinding = ViewBindingFactory.inflate(
            this,
            LayoutIds.LAYOUT_COUNTRY_PICKER_VIEW
    )

    /**
     * Allow to associate view model to binding.
     *
     * @param viewModel view model associate with view.
     */
    fun setViewModel(viewModel: CountryPickerViewModel) {
        // The binding is created in the property initializer during construction, so it already
        // exists whenever a view model is attached here.
        BindingUtils.bind(binding, BindingVariables.COUNTRY_PICKER_VIEW, viewModel)
    }
}
