/*
 * Forwards every change of the bag view model's in-progress flag to a callback, between attach and
 * detach. One observer instance is kept for both calls, so detach removes exactly what attach
 * added.
 */
package com.obvador.platform.addtobag.view

import android.view.View
import com.obvador.app.platform.mapper.ErrorStringMapperFactory
import com.obvador.app.platform.presentation.system.CustomSnackBar
import com.obvador.app.platform.view.product.size.SizeSelector
import com.obvador.core.presentation.observable.ActionObserver
import com.obvador.platform.addtobag.viewmodel.BagViewModel

/**
 * Follows the add-to-bag state of [bagViewModel] on [root]: [onProgressChanged] runs whenever a
 * request starts or ends, from [attach] until [detach].
 */
class AddToBagView(
    private val root: View,
    private val bagViewModel: BagViewModel,
    private val customSnackBar: CustomSnackBar,
    private val sizeSelector: SizeSelector,
    private val errorStringMapper: ErrorStringMapperFactory,
    private val onProgressChanged: () -> Unit
) {
    /**
     * A single instance, so removeOnPropertyChangedCallback matches the one that was added; it
     * fires on each change, whether to true or to false.
     */
    private val progressObserver = ActionObserver { onProgressChanged() }

    /**
     * Until this runs, progress changes are not reported.
     */
    fun attach() = bagViewModel.addToBagState.inProgress.addOnPropertyChangedCallback(progressObserver)

    fun detach() {
        bagViewModel.addToBagState.inProgress.removeOnPropertyChangedCallback(progressObserver)
        // Detaching also clears the size selector, so each attach should be paired with one
        // detach.
        sizeSelector.clear()
    }
}
