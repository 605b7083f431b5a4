/*
 * Sets an address form layout as an activity's content through data binding, and releases that
 * binding again on unbind.
 */
package com.obvador.app.platform.presentation.addressBook.view

import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.obvador.app.platform.view.ViewBinder
import com.obvador.app.platform.BindingVariables
import com.obvador.platform.core.ui.edgetoedge.EdgeToEdgeHelper

/** An address form screen's [layout], set as [activity]'s content and bound to the form's view model. */
class AddressFormViewBinder(private val activity: AppCompatActivity, @LayoutRes private val layout: Int) : ViewBinder {

    private var binding: ViewDataBinding? = null

    /**
     * Each bind replaces the activity's content with a fresh binding, sets the view model
     * variable, then applies edge-to-edge insets to the new root.
     */
    override fun bind(viewModel: Any?) {
        val bound = DataBindingUtil.setContentView<ViewDataBinding>(activity, layout)
        bound.setVariable(BindingVariables.viewModel, viewModel)
        EdgeToEdgeHelper.applyInsets(bound.root)
        binding = bound
    }

    /**
     * Before any bind, or after an earlier unbind, there is no binding, so nothing happens.
     */
    override fun unbind() {
        binding?.unbind()
        binding = null
    }
}
