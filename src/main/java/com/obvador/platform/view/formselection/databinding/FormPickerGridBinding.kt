/*
 * Binds a grid picker's title by hand. setVariable stores the title and schedules a rebind.
 * executeBindings writes the title to the TextView and hides the view when it is empty. dirty
 * tells the binding framework whether a write is still pending.
 */
package com.obvador.platform.view.formselection.databinding

import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.obvador.platform.view.formselection.BR
import com.obvador.platform.view.formselection.R
import com.obvador.platform.view.formselection.form.picker.viewmodel.FormPickerViewModel

/**
 * Binding of the grid form pickers (hot_topic_form_picker_grid, hot_topic_inseam_picker_grid):
 * the picker's title; the choices are fed to its list by the view itself.
 */
class FormPickerGridBinding(bindingComponent: DataBindingComponent?, root: View) :
    ViewDataBinding(bindingComponent, root, 0) {

    /**
     * findViewById with !! throws at construction if the layout has no form_picker_grid_title
     * view.
     */
    @JvmField val title: TextView = root.findViewById<TextView>(R.id.form_picker_grid_title)!!

    var viewModel: FormPickerViewModel? = null
        private set
    private var titleText: String? = null

    private var dirty = true

    init {
        root.tag = null
        setRootTag(root)
    }

    override fun setVariable(variableId: Int, value: Any?): Boolean = when (variableId) {
        // Setting the view model schedules no rebind, since executeBindings never reads it.
        BR.viewModel -> { viewModel = value as FormPickerViewModel?; true }
        BR.title -> { titleText = value as String?; invalidateAll(); true }
        else -> false
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    override fun executeBindings() {
        dirty = false
        title.text = titleText.orEmpty()
        // A null or empty title hides the view (GONE), so it takes no room.
        title.visibility = if (titleText.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    override fun invalidateAll() {
        dirty = true
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean = dirty
}
