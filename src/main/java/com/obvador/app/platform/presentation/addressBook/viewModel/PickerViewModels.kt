package com.obvador.app.platform.presentation.addressBook.viewModel

import androidx.databinding.ObservableField

/** The country of an address form: the form's field that the picker edits. */
open class CountryPickerViewModel(val country: ObservableField<String>)

/** The state of a US address form: the form's field, picked from the states (two-letter codes). */
open class StatePickerViewModel(val state: ObservableField<String>) {
    val states = US_STATES

    fun select(index: Int) = state.set(states[index])

    /** The position of the field's state; the first one when it has none yet (then the field takes it). */
    fun selectedIndex(): Int = states.indexOf(state.get()?.uppercase()).takeIf { it >= 0 } ?: 0.also { select(0) }

    companion object {
        val US_STATES = listOf("AL", "AK", "AZ", "AR", "CA", "CO", "CT", "DE", "DC", "FL", "GA", "HI", "ID", "IL", "IN", "IA", "KS",
            "KY", "LA", "ME", "MD", "MA", "MI", "MN", "MS", "MO", "MT", "NE", "NV", "NH", "NJ", "NM", "NY", "NC", "ND", "OH", "OK", "OR",
            "PA", "RI", "SC", "SD", "TN", "TX", "UT", "VT", "VA", "WA", "WV", "WI", "WY")
    }
}
