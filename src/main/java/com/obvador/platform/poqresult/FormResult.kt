package com.obvador.platform.poqresult

import com.obvador.platform.component.links.domain.model.LinkModel

/** What a resolved link leads to: a form to fill in, or another link to open. */
sealed class FormResult {
    object Form : FormResult()
    data class Link(val link: LinkModel) : FormResult()
}

/** A failed load, with the backend's message if it sent one. */
data class ErrorResult(val message: String?)
