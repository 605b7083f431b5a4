/*
 * Holds one picker's choices in LiveData for the views and derives the title and the Empty/Loaded
 * state as StateFlows. Every change goes through updateForms, so the three stay in step. Selecting
 * a choice rewrites the isSelected flag of every choice in the list.
 */
package com.obvador.platform.view.formselection.form.picker.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.obvador.platform.model.SelectedIndex
import com.obvador.platform.view.formselection.form.picker.model.FormPickerItem
import com.obvador.platform.view.formselection.form.picker.model.FormPickerState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** The choices that one form picker shows, its title (the form's name) and the choice made. */
class FormPickerViewModel : ViewModel() {

    private val _forms = MutableLiveData<List<FormPickerItem>>(emptyList())
    val forms: LiveData<List<FormPickerItem>> = _forms

    private val _title = MutableStateFlow("")
    val title: StateFlow<String> = _title
    private val _state = MutableStateFlow<FormPickerState>(FormPickerState.Empty)
    val state: StateFlow<FormPickerState> = _state

    fun updateForms(forms: List<FormPickerItem>) {
        _forms.value = forms
        // The title comes from the first choice's formName, so an empty list gives an empty title.
        _title.value = forms.firstOrNull()?.formName.orEmpty()
        _state.value = if (forms.isEmpty()) FormPickerState.Empty else FormPickerState.Loaded(forms)
    }

    /** Chooses the choice at [index]; a position outside the choices changes nothing. */
    fun selectIndex(index: SelectedIndex) {
        _forms.value.orEmpty().getOrNull(index.value)?.let(::selectForm)
    }

    fun selectForm(form: FormPickerItem) {
        // Selection matches by value: every choice equal in value to form is marked and every
        // other is cleared. For example, picking M in [S, M, L] leaves only M selected.
        updateForms(_forms.value.orEmpty().map { it.copy(isSelected = it.value == form.value) })
    }
}
