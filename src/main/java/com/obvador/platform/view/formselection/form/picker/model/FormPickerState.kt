package com.obvador.platform.view.formselection.form.picker.model

/** What a form picker has to show: nothing, or its choices. */
sealed class FormPickerState {
    object Empty : FormPickerState()
    data class Loaded(val options: List<FormPickerItem>) : FormPickerState()
}
