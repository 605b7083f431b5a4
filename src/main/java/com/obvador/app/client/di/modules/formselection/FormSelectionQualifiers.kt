package com.obvador.app.client.di.modules.formselection

/** Koin names of the client's form selection adapters. */
object FormSelectionQualifiers {
    fun amountPickerAdapterQualifier(): String = "AmountPicker Adapter"
}
