/*
 * Forwards taps on share_button to the current share view model's onShareClicked; with no view
 * model, a tap does nothing. The binding observes no fields, so its rebinding methods do nothing.
 */
package com.obvador.platform.view.product.detail.databinding

import android.view.View
import android.widget.Button
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.obvador.platform.view.product.detail.R
import com.obvador.platform.view.product.share.viewmodel.ShareViewModel

/** Binding of share_section: its button shares through the view model. */
class ShareSectionBinding(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root, 0) {

    val shareButton: Button = root.requireViewById<Button>(R.id.share_button)

    var viewModel: ShareViewModel? = null
        private set

    init {
        setRootTag(root)
        // The listener reads viewModel at tap time, so a view model set later takes effect without
        // rebinding.
        shareButton.setOnClickListener { viewModel?.onShareClicked() }
    }

    override fun setVariable(variableId: Int, value: Any?): Boolean {
        // 22 is BR.viewModel; any other id is refused.
        if (variableId != 22) return false
        viewModel = value as ShareViewModel?
        return true
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false
    override fun executeBindings() {}
    override fun invalidateAll() {}
    override fun hasPendingBindings(): Boolean = false
}
