package com.obvador.platform.component.links.domain.interactor

import com.obvador.platform.component.links.data.repository.LinksRepository
import com.obvador.platform.component.links.domain.model.LinkRequest
import com.obvador.platform.poqresult.PoqResult
import io.reactivex.schedulers.Schedulers

/**
 * Resolves a link with the backend (the call runs on an io thread; the caller waits for it): Success with the
 * LinkModel, or Failure when it can't be resolved.
 */
class LinksInteractor(private val repository: LinksRepository) {
    fun resolveLink(request: LinkRequest): PoqResult = try {
        PoqResult.Success(repository.resolveLink(request).subscribeOn(Schedulers.io()).blockingGet())
    } catch (e: Exception) {
        PoqResult.Failure(e.message, e)
    }
}
