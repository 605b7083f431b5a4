package com.obvador.platform.view.formselection.form.picker.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.obvador.platform.view.formselection.form.picker.model.FormPickerItem

/** The choices that one form picker shows. */
class FormPickerViewModel : ViewModel() {

    private val _forms = MutableLiveData<List<FormPickerItem>>(emptyList())
    val forms: LiveData<List<FormPickerItem>> = _forms

    fun updateForms(forms: List<FormPickerItem>) {
        _forms.value = forms
    }
}
