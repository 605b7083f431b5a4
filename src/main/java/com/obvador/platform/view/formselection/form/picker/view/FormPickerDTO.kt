package com.obvador.platform.view.formselection.form.picker.view

import com.obvador.platform.view.formselection.form.picker.model.FormPickerItem

/** One form picker of a list: its title and its choices. */
data class FormPickerDTO(val title: String, val items: List<FormPickerItem>)
