/*
 * Connects an AddressFormScreen's form to whichever address layout is inflated, doing all the
 * wiring once in setVariable. For each form field whose id exists in the layout, the edit box and
 * the observable field copy each other's changes. The state and country pickers get view models
 * built over the form's state and country fields. A callback on the form's errors redraws every
 * field's error. Later rebinds only redraw errors, and the save button calls the current screen's
 * save.
 */
package com.obvador.app.client.databinding

import android.view.View
import android.widget.EditText
import androidx.core.widget.doAfterTextChanged
import androidx.databinding.DataBindingComponent
import androidx.databinding.Observable
import androidx.databinding.ViewDataBinding
import com.hottopic.android.R
import com.obvador.app.client.presentation.addressbook.view.HotTopicCountryPickerView
import com.obvador.app.client.presentation.addressbook.view.HotTopicStatePickerView
import com.obvador.app.client.presentation.addressbook.viewmodel.AddressFormScreen
import com.obvador.app.platform.presentation.addressBook.view.CountryPickerView
import com.obvador.app.platform.presentation.addressBook.view.StatePickerView
import com.obvador.app.platform.presentation.addressBook.viewModel.CountryPickerViewModel
import com.obvador.app.platform.presentation.addressBook.viewModel.StatePickerViewModel

/**
 * Binding of the address form layouts (the client's US add and edit, the platform's add and edit): each field
 * two-way with the form's value, its error from the form's errors; the save button sends the form.
 */
class HotTopicAddressFormBinding(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root, 0) {

    private var screen: AddressFormScreen? = null
    private var dirty = false

    init {
        setRootTag(root)
        // The lambda reads the current screen at click time, so a click before setVariable does
        // nothing.
        root.requireViewById<View>(R.id.address_save).setOnClickListener { screen?.save() }
    }

    private val errorsChanged = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) = showErrors()
    }

    override fun setVariable(variableId: Int, value: Any?): Boolean {
        if (variableId != 22) return false
        screen = value as AddressFormScreen?
        val form = screen?.addressForm ?: return true
        form.fields.forEach { (id, field) ->
            val edit = root.findViewById<EditText>(id) ?: return@forEach
            edit.setText(field.get())
            // Both directions compare before writing: the box updates the field only when they
            // differ, and the callback below sets the text only when they differ, so an edit does
            // not bounce back and forth.
            edit.doAfterTextChanged { if (field.get() != it?.toString()) field.set(it?.toString()) }
            field.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
                override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                    if (edit.text.toString() != field.get()) edit.setText(field.get())
                }
            })
        }
        // getValue throws if the form has no state field; the view type found under state_picker
        // decides which setViewModel runs, and any other view, or no view, is left alone.
        val state = StatePickerViewModel(form.fields.getValue(R.id.address_state))
        when (val picker = root.findViewById<View>(R.id.state_picker)) {
            is HotTopicStatePickerView -> picker.setViewModel(state)
            is StatePickerView -> picker.setViewModel(state)
        }
        val country = CountryPickerViewModel(form.fields.getValue(R.id.address_country))
        when (val picker = root.findViewById<View>(R.id.country_picker)) {
            is HotTopicCountryPickerView -> picker.apply { setAddressBook(true) }.setViewModel(country)
            is CountryPickerView -> picker.setViewModel(country)
        }
        form.errors.addOnPropertyChangedCallback(errorsChanged)
        dirty = true
        return true
    }

    private fun showErrors() {
        val form = screen?.addressForm ?: return
        // A null errors map counts as empty, which clears every field's error.
        val errors = form.errors.get().orEmpty()
        form.fields.keys.forEach { id ->
            root.findViewById<EditText>(id)?.error = errors[id]?.let { root.context.getString(it) }
        }
    }

    override fun executeBindings() {
        dirty = false
        showErrors()
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false
    override fun invalidateAll() {
        // This only marks the binding dirty and requests no rebind, so errors are redrawn by the
        // errors callback or by the next executeBindings.
        dirty = true
    }

    override fun hasPendingBindings(): Boolean = dirty
}
