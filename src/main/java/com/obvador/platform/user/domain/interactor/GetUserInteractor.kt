package com.obvador.platform.user.domain.interactor

import com.obvador.platform.user.data.repository.UserRepository
import com.obvador.platform.user.domain.model.User

/** The current user: a guest or the registered user who signed in. */
class GetUserInteractor(private val repository: UserRepository) {
    operator fun invoke(): User = repository.user()
}
