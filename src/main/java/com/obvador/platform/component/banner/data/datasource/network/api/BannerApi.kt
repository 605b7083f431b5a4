/*
 * Declares the Retrofit GET banners/{appId} call, which puts the app id into the path and emits
 * the decoded banner list once through an RxJava Single.
 */
package com.obvador.platform.component.banner.data.datasource.network.api

import com.obvador.platform.component.banner.data.datasource.network.model.NetworkBanner

import io.reactivex.Single

import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Path
import retrofit2.http.QueryMap

internal interface BannerApi {

    @GET("banners/{appId}")
    fun getHomeBanners(
        @Path("appId") appId: Int,
        @HeaderMap headers: Map<String, String>,
        @QueryMap options: Map<String, String>
    ): Single<List<NetworkBanner>>
}
