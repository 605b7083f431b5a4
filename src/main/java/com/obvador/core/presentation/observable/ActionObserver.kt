package com.obvador.core.presentation.observable

import androidx.databinding.Observable

/** Runs [action] whenever the observed field changes. */
class ActionObserver(private val action: () -> Unit) : Observable.OnPropertyChangedCallback() {
    override fun onPropertyChanged(sender: Observable?, propertyId: Int) = action()
}
