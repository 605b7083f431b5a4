/*
 * Two hand-written bindings for the address form's pickers, each accepting only variable 22 and
 * wiring its view directly in setVariable rather than through rebinds. The state binding fills its
 * spinner from the picker model's states, selects the index the model reports, and reports each
 * later pick back by position. The country binding copies the model's country field into its text
 * box and writes every later edit back into that field. Because setVariable does all the wiring,
 * executeBindings does nothing and no pending bindings are ever reported.
 */
package com.obvador.app.client.databinding

import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.Spinner
import androidx.core.widget.doAfterTextChanged
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.hottopic.android.R
import com.obvador.app.platform.presentation.addressBook.viewModel.CountryPickerViewModel
import com.obvador.app.platform.presentation.addressBook.viewModel.StatePickerViewModel

/** Binding of hot_topic_view_state_picker: the spinner lists the states and keeps the picked one in the form. */
open class HotTopicViewStatePickerBinding(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root, 0) {
    private val spinner: Spinner = root.requireViewById(R.id.state_picker_spinner)

    init {
        setRootTag(root)
    }

    override fun setVariable(variableId: Int, value: Any?): Boolean {
        // Any other variable id is refused with false, so the caller knows this binding does not
        // hold it.
        if (variableId != 22) return false
        val viewModel = value as StatePickerViewModel
        spinner.adapter = ArrayAdapter(root.context, android.R.layout.simple_spinner_dropdown_item, viewModel.states)
        // The adapter must be in place first, since setSelection indexes into its items: index 3
        // picks the fourth entry of viewModel.states.
        spinner.setSelection(viewModel.selectedIndex())
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            // The position is the adapter index, which matches the indexing of viewModel.states,
            // so the model can map it straight back to a state.
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) = viewModel.select(position)
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        return true
    }

    /**
     * Empty because setVariable has already applied everything, so there is nothing to rerun.
     */
    override fun executeBindings() {}
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false
    override fun invalidateAll() {}
    override fun hasPendingBindings(): Boolean = false
}

/** Binding of hot_topic_view_country_picker: the country field, two-way with the form's. */
class HotTopicViewCountryPickerBinding(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root, 0) {
    private val country: EditText = root.requireViewById(R.id.activity_add_address_textView_country)

    init {
        setRootTag(root)
    }

    override fun setVariable(variableId: Int, value: Any?): Boolean {
        if (variableId != 22) return false
        val field = (value as CountryPickerViewModel).country
        // The box starts from the field's current value, and a null value shows as empty text.
        country.setText(field.get())
        // Each later edit is written back as a string, so a cleared box stores an empty string
        // rather than null.
        country.doAfterTextChanged { field.set(it?.toString()) }
        return true
    }

    override fun executeBindings() {}
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false
    override fun invalidateAll() {}
    override fun hasPendingBindings(): Boolean = false
}
