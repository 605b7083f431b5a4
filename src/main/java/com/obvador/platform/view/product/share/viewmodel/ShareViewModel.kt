package com.obvador.platform.view.product.share.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.obvador.platform.view.product.share.model.ShareContent

/** Sharing a product: a tap shares its content, or reports an error when it has no address to share. */
class ShareViewModel : ViewModel() {

    private var content: ShareContent? = null
    private val _shareEvent = MutableLiveData<ShareContent>()
    val shareEvent: LiveData<ShareContent> = _shareEvent
    private val _shareError = MutableLiveData<Unit>()
    val shareError: LiveData<Unit> = _shareError

    fun setUp(shareContent: ShareContent) {
        content = shareContent
    }

    fun onShareClicked() {
        val shared = content
        if (shared == null || shared.url.isNullOrBlank()) _shareError.value = Unit else _shareEvent.value = shared
    }
}
