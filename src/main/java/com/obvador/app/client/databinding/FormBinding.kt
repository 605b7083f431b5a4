package com.obvador.app.client.databinding

import android.view.View
import androidx.databinding.ViewDataBinding

/**
 * What the generated bindings of the account forms share: a rebind runs whenever a variable or an
 * observed field changes; [bindVariable] takes the layout's variables, [bindViews] applies them.
 */
abstract class FormBinding(component: Any?, root: View, observed: Int) : ViewDataBinding(component, root, observed) {

    private var dirty = true

    init {
        setRootTag(root)
    }

    protected abstract fun bindVariable(variableId: Int, value: Any?): Boolean

    protected abstract fun bindViews()

    override fun setVariable(variableId: Int, value: Any?): Boolean {
        if (!bindVariable(variableId, value)) return false
        invalidateAll()
        return true
    }

    override fun executeBindings() {
        dirty = false
        bindViews()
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
}
