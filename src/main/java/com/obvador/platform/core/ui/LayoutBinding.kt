package com.obvador.platform.core.ui

import android.util.SparseArray
import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding

/**
 * Binding of a layout that carries no binding expressions (as all layouts of this app): it holds
 * the root and the variables set on it, by BR id, for the code that reads them back.
 */
open class LayoutBinding(bindingComponent: DataBindingComponent?, root: View) :
    ViewDataBinding(bindingComponent, root, 0) {

    private val variables = SparseArray<Any?>()

    init {
        setRootTag(root)
    }

    override fun setVariable(variableId: Int, value: Any?): Boolean {
        variables.put(variableId, value)
        return true
    }

    fun getVariable(variableId: Int): Any? = variables.get(variableId)

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    override fun executeBindings() {}

    override fun invalidateAll() {}

    override fun hasPendingBindings(): Boolean = false
}
