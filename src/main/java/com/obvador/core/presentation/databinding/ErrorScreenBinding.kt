/*
 * Binds error_screen, which has no variables: the binding only holds the layout's ComposeView.
 * Every binding callback is a no-op and hasPendingBindings is always false.
 */
package com.obvador.core.presentation.databinding

import android.view.View
import androidx.compose.ui.platform.ComposeView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.obvador.core.presentation.R

/** Binding of error_screen: its compose host, no variables. */
class ErrorScreenBinding(bindingComponent: DataBindingComponent?, root: View) :
    ViewDataBinding(bindingComponent, root, 0) {

    /**
     * The !! throws a NullPointerException at construction when the layout has no view with this
     * id.
     */
    @JvmField val composeView: ComposeView = root.findViewById<ComposeView>(R.id.composeView)!!

    init {
        // Clears the plain tag that held the layout tag string the mapper checked, before
        // setRootTag links the root to this binding.
        root.tag = null
        setRootTag(root)
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false
    override fun setVariable(variableId: Int, value: Any?): Boolean = false
    override fun executeBindings() {}
    override fun invalidateAll() {}
    override fun hasPendingBindings(): Boolean = false
}
