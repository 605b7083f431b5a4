package com.obvador.app.platform.data.network.api.page.apis

import com.obvador.app.platform.data.network.api.page.models.NetworkPage

import io.reactivex.Single

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.QueryMap

/**
 * An API that provide the page configuration
 *
 */
interface PageApi {

    /**
     * Get a page using the appId and the pageId as parameters
     *
     * @param appId Id of an application
     * @param pageId Id of a page
     */
    @GET("pages/{appId}/{pageId}")
    fun getPage(@Path("appId") appId: Int,
                @Path("pageId") pageId: Int): Single<List<NetworkPage>>

    /**
     * Get a page using the appId and the pageId and a set of options as parameters
     *
     * @param appId Id of an application
     * @param pageId Id of a page
     */
    @GET("pages/{appId}/{pageId}")
    fun getPage(@Path("appId") appId: Int,
                @Path("pageId") pageId: Int,
                @QueryMap options: Map<String, String>): Single<List<NetworkPage>>
}
