/*
 * Hand-written data binding for a promotion message: it shows the view model's promotion text in
 * one TextView. Unlike the filter bindings it watches an observable field. Each rebind registers
 * slot 0 on the current model's promotion, and a change there marks the binding dirty so the text
 * is redrawn.
 */
package com.obvador.platform.view.product.promotion.databinding

import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.obvador.platform.view.product.detail.BR
import com.obvador.platform.view.product.detail.R
import com.obvador.platform.view.product.promotion.viewmodel.PromotionViewModel

/** Binding of promotion_view_content: the promotion's message. */
class PromotionViewContentBinding(bindingComponent: DataBindingComponent?, root: View) :
    ViewDataBinding(bindingComponent, root, 1) {

    /**
     * The base is built with one local field, slot 0, used for the promotion field below.
     */
    @JvmField val text: TextView = root.findViewById<TextView>(R.id.promotion_text)!!

    private var viewModel: PromotionViewModel? = null
    private var dirty = true

    init {
        // The root's tag is cleared before setRootTag so it can hold this binding.
        root.tag = null
        setRootTag(root)
    }

    override fun setVariable(variableId: Int, value: Any?): Boolean = when (variableId) {
        // A new model only triggers a rebind; its field gets registered during executeBindings.
        BR.viewModel -> { viewModel = value as PromotionViewModel?; invalidateAll(); true }
        else -> false
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        // Any change on the watched field marks the binding dirty. Returning true asks the base to
        // schedule a rebind.
        dirty = true
        return true
    }

    override fun executeBindings() {
        dirty = false
        // Moves slot 0 onto the current model's field, or drops it when there is no model, so
        // changes on the old field no longer count.
        updateRegistration(0, viewModel?.promotion)
        // Shows empty text when there is no model or no message yet.
        text.text = viewModel?.promotion?.get().orEmpty()
    }

    override fun invalidateAll() {
        dirty = true
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean = dirty
}
