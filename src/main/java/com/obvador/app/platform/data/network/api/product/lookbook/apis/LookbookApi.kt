package com.obvador.app.platform.data.network.api.product.lookbook.apis

import com.obvador.app.platform.data.network.api.product.lookbook.models.NetworkLookbookImage

import io.reactivex.Single

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * An API that provide the a list of images for a specific lookbook
 *
 */
interface LookbookApi {

    /**
     * Get lookbook images using the appId, lookbookId and user poqUserId as parameters
     *
     * @param appId Id of an application
     * @param lookbookId Id of lookbook
     * @param poqUserId Id of the user
     */
    @GET("lookbooks/{appId}/{lookbookId}")
    fun getLookbookImages(@Path("appId") appId: Int,
                          @Path("lookbookId") lookbookId: String,
                          @Query("PoqUserID") poqUserId: String): Single<List<NetworkLookbookImage>>
}
