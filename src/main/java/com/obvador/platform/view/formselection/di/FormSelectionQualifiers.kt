package com.obvador.platform.view.formselection.di

/** Koin names of the form selection's adapters. */
object FormSelectionQualifiers {
    fun formPickerAdapterQualifier(): String = "FormPicker Adapter"
    fun getFormPickerImageAdapterQualifier(): String = "FormPickerImage Adapter"
    fun formPickerListTextAdapterName(): String = "FormPickerListText Adapter"
}
