/*
 * Reads the profile with GET and replaces it with PUT on the same account/profile path, sending
 * the whole NetworkProfile as the body; the update reports only completion or error.
 */
package com.obvador.platform.component.account.data.datasource.network.api

import com.obvador.platform.component.account.data.datasource.network.model.NetworkProfile

import io.reactivex.Completable
import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.PUT

interface ProfileApi {
    @GET("account/profile")
    fun getProfile(
        @HeaderMap headers: Map<String, String>
    ): Single<NetworkProfile>

    @PUT("account/profile")
    fun updateProfile(
        @HeaderMap headers: Map<String, String>,
        @Body networkProfile: NetworkProfile
    ): Completable
}
