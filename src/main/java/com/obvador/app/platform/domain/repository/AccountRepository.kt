package com.obvador.app.platform.domain.repository

import com.obvador.app.platform.domain.account.models.Account
import com.obvador.app.platform.domain.models.Resource
import io.reactivex.Single

/** The signed-in customer's account. */
interface AccountRepository {
    /** The account, or an error resource when nobody is signed in. */
    fun getAccount(): Single<Resource<Account>>
}
