/*
 * Declares the account endpoints as a Retrofit interface whose calls return RxJava types. Every
 * method takes a header map that Retrofit adds to that one request, so each caller chooses the
 * headers for each call. Paths are relative to the base URL the Retrofit instance was built with.
 * Login, register, token refresh, guest token and migration all answer with the same
 * NetworkAuthentication body, so their results can be handled the same way.
 */
package com.obvador.platform.component.account.data.datasource.network.api

import com.obvador.app.platform.data.network.api.models.NetworkCookie
import com.obvador.platform.component.account.data.datasource.network.model.NetworkAuthentication
import com.obvador.platform.component.account.data.datasource.network.model.NetworkCreateProfileRequest
import com.obvador.platform.component.account.data.datasource.network.model.NetworkCredentials
import com.obvador.platform.component.account.data.datasource.network.model.NetworkMigrateUser
import com.obvador.platform.component.account.data.datasource.network.model.NetworkRefreshTokenRequest

import io.reactivex.Completable
import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST

interface AccountApi {
    @POST("account/login")
    fun login(
        @HeaderMap headers: Map<String, String>,
        @Body networkCredentials: NetworkCredentials
    ): Single<NetworkAuthentication>

    @POST("account/register")
    fun register(
        @HeaderMap headers: Map<String, String>,
        @Body networkCreateProfileRequest: NetworkCreateProfileRequest
    ): Single<NetworkAuthentication>

    @POST("account/refresh-token")
    fun refreshToken(
        @HeaderMap headers: Map<String, String>,
        @Body networkRefreshTokenRequest: NetworkRefreshTokenRequest
    ): Single<NetworkAuthentication>

    @POST("account/guest-token")
    fun createGuestToken(
        @HeaderMap headers: Map<String, String>
    ): Single<NetworkAuthentication>

    /**
     * The cookies come from the response body, parsed as a list of NetworkCookie, not from
     * response headers.
     */
    @GET("account/cookies")
    fun getCookies(
        @HeaderMap headers: Map<String, String>
    ): Single<List<NetworkCookie>>

    /**
     * A Completable ignores any response body and signals only success or error.
     */
    @POST("account/logout")
    fun logout(
        @HeaderMap headers: Map<String, String>
    ): Completable

    @POST("account/migrate")
    fun migrateCredentialsToTokenUser(
        @HeaderMap headers: Map<String, String>,
        @Body networkMigrateUser: NetworkMigrateUser
    ): Single<NetworkAuthentication>
}
