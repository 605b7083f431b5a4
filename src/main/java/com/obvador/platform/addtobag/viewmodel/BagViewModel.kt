package com.obvador.platform.addtobag.viewmodel

import androidx.databinding.ObservableBoolean

/** The state of an add-to-bag request: [inProgress] while it runs. */
class AddToBagState {
    val inProgress = ObservableBoolean()
}

/** The bag side of a screen that can add products to the bag. */
open class BagViewModel {
    val addToBagState = AddToBagState()
}
