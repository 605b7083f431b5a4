package com.obvador.platform.view.content.links

import com.obvador.platform.component.links.domain.model.LinkModel
import com.obvador.platform.poqresult.PoqFormResult
import kotlinx.coroutines.flow.MutableStateFlow

/** A link resolved while the app runs, waiting for the home screen to open it (null: none). */
object LinkResultHolder {
    private val flow = MutableStateFlow<PoqFormResult<LinkModel>?>(null)

    fun getFlow(): MutableStateFlow<PoqFormResult<LinkModel>?> = flow
}
