package com.obvador.platform.component.links.domain.interactor

import com.obvador.platform.component.links.data.repository.LinksRepository
import com.obvador.platform.component.links.domain.model.LinkRequest
import com.obvador.platform.poqresult.PoqResult

/** Resolves a link with the backend: Success with the LinkModel, or Failure when it can't be resolved. */
class LinksInteractor(private val repository: LinksRepository) {
    fun resolveLink(request: LinkRequest): PoqResult = try {
        PoqResult.Success(repository.resolveLink(request).blockingGet())
    } catch (e: Exception) {
        PoqResult.Failure(e.message, e)
    }
}
