/*
 * Exposes a resolved link's outcome as read-only LiveData: a success becomes a destination, and a
 * failure becomes its message.
 */
package com.obvador.platform.view.content.links.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.obvador.platform.component.links.domain.model.LinkModel
import com.obvador.platform.poqresult.PoqFormResult

/** Turns a resolved link into where it leads ([linkDestination]) or, when it could not be resolved, [linkFailure]. */
class LinksViewModel : ViewModel() {
    private val destination = MutableLiveData<LinkModel>()
    private val failure = MutableLiveData<String?>()

    val linkDestination: LiveData<LinkModel> get() = destination
    val linkFailure: LiveData<String?> get() = failure

    fun processLink(result: PoqFormResult<*>) {
        // A success whose value is not a LinkModel becomes LinkModel.Unknown, which LinkNavigator
        // ignores.
        when (result) {
            is PoqFormResult.Success -> destination.value = result.value as? LinkModel ?: LinkModel.Unknown
            is PoqFormResult.Failure -> failure.value = result.message
        }
    }
}
