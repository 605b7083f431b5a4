/*
 * Keeps the bottom navigation screen's view model as the binding's only variable; nothing is
 * pushed into views, so setting it only stores the value. The 0 given to ViewDataBinding declares
 * no observed fields, which is why onFieldChange always returns false.
 */
package com.obvador.app.platform.databinding

import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.obvador.app.platform.BindingVariables
import com.obvador.app.platform.presentation.main.viewmodel.BottomNavigationViewModel

/** Binding of activity_bottom_navigation: its one variable is the screen's view model. */
class ActivityBottomNavigationBinding(component: DataBindingComponent?, root: View) :
    ViewDataBinding(component, root, 0) {

    var viewModel: BottomNavigationViewModel? = null
        private set

    init {
        setRootTag(root)
    }

    override fun setVariable(variableId: Int, value: Any?): Boolean {
        // Any other variable id returns false, telling data binding that this binding does not
        // know it.
        if (variableId != BindingVariables.viewModel) return false
        viewModel = value as BottomNavigationViewModel?
        return true
    }

    override fun executeBindings() {}

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    override fun invalidateAll() {}

    override fun hasPendingBindings(): Boolean = false
}
