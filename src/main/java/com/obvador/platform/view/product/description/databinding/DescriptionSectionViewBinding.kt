/*
 * Binds the description section from its view model. setVariable stores the view model, and
 * executeBindings reads text and hasMore, registering them as observed fields 0 and 1 so later
 * changes mark the binding dirty. It then writes the text, the root's visibility, the line limit
 * and the "more" hint. Both setIsTablet and setVariable call invalidateAll, which flags dirty and
 * asks for a rebind.
 */
package com.obvador.platform.view.product.description.databinding

import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.obvador.platform.view.product.description.viewmodel.DescriptionSectionViewModel
import com.obvador.platform.view.product.detail.BR
import com.obvador.platform.view.product.detail.R

/**
 * Binding of poq_description_section_view: the description's text (hidden when empty), a "more"
 * hint when it has a page; on a tablet the text is not cut short.
 */
class DescriptionSectionViewBinding(bindingComponent: DataBindingComponent?, root: View) :
    ViewDataBinding(bindingComponent, root, 2) {

    /**
     * The !! makes construction fail at once if the layout lacks this id.
     */
    @JvmField val text: TextView = root.findViewById<TextView>(R.id.description_text)!!
    @JvmField val more: TextView = root.findViewById<TextView>(R.id.description_more)!!

    private var viewModel: DescriptionSectionViewModel? = null
    private var isTablet = false
    /**
     * Starts true so the first pass binds; executeBindings clears it before reading values.
     */
    private var dirty = true

    init {
        root.tag = null
        setRootTag(root)
    }

    fun setIsTablet(isTablet: Boolean) {
        this.isTablet = isTablet
        invalidateAll()
    }

    override fun setVariable(variableId: Int, value: Any?): Boolean = when (variableId) {
        BR.viewModel -> { viewModel = value as DescriptionSectionViewModel?; invalidateAll(); true }
        else -> false
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        dirty = true
        return true
    }

    override fun executeBindings() {
        dirty = false
        val vm = viewModel
        updateRegistration(0, vm?.text)
        updateRegistration(1, vm?.hasMore)
        // A null view model or null text gives an empty string, which hides the whole root view.
        val description = vm?.text?.get().orEmpty()
        text.text = description
        root.visibility = if (description.isEmpty()) View.GONE else View.VISIBLE
        // Phones show at most 6 lines of the description; on a tablet the line count is not
        // limited.
        text.maxLines = if (isTablet) Int.MAX_VALUE else 6
        more.visibility = if (vm?.hasMore?.get() == true) View.VISIBLE else View.GONE
    }

    override fun invalidateAll() {
        dirty = true
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean = dirty
}
