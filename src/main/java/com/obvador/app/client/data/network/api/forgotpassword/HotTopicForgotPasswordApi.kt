/*
 * Sends a password-reset request for the given appId and poqUserId, and the Single<Unit> only
 * signals whether the call succeeded, with no data to read.
 */
package com.obvador.app.client.data.network.api.forgotpassword

import com.obvador.app.client.data.network.models.account.forgotpassword.HotTopicForgotPasswordRequest

import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

interface HotTopicForgotPasswordApi {

    @POST("account/resetpassword/{appId}/{poqUserId}")
    fun postResetPassword(@Path("appId") appId: Int,
                  @Path("poqUserId") poqUserId: String,
                  @Body forgotPasswordRequest: HotTopicForgotPasswordRequest): Single<Unit>
}
