package com.obvador.app.client.databinding

import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.hottopic.android.R
import com.obvador.app.client.presentation.cart.CartTotalViewModel

/**
 * Binding of view_cart_total: variable 22 is the panel's view model (the bag's total, and the
 * vouchers' discount, hidden when there is none); variable 10 is the bag's edit mode,
 * which leaves the total as it is.
 */
class ViewCartTotalBinding(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root, 2) {

    val total: TextView = root.requireViewById(R.id.cart_total)
    val discount: TextView = root.requireViewById(R.id.cart_discount)

    private var viewModel: CartTotalViewModel? = null
    private var dirty = true

    init {
        setRootTag(root)
    }

    override fun setVariable(variableId: Int, value: Any?): Boolean {
        when (variableId) {
            VIEW_MODEL -> viewModel = value as CartTotalViewModel?
            EDIT_MODE -> Unit // the total shows while editing too
            else -> return false
        }
        dirty = true
        requestRebind()
        return true
    }

    override fun executeBindings() {
        dirty = false
        val vm = viewModel ?: return
        updateLiveDataRegistration(0, vm.total)
        updateLiveDataRegistration(1, vm.discount)
        total.text = vm.total.value.orEmpty()
        discount.text = vm.discount.value.orEmpty()
        discount.visibility = if (vm.discount.value.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        dirty = true
        return true
    }

    override fun invalidateAll() {
        dirty = true
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean = dirty

    companion object {
        const val VIEW_MODEL = 22
        const val EDIT_MODE = 10
    }
}
