/*
 * Declares the Retrofit calls that list, add, edit and delete a user's saved addresses, each
 * addressed by appId and poqUserId in the path. Add and edit send the whole HotTopicNetworkAddress
 * as the body and decode the same PostAddressResponse, differing only in HTTP method. Delete
 * returns a Completable, which completes on success without a body.
 */
package com.obvador.app.client.data.network.api.addressbook

import com.obvador.app.client.data.network.models.addressbook.HotTopicNetworkAddress
import com.obvador.app.platform.data.network.api.addressbook.models.PostAddressResponse

import io.reactivex.Completable
import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path

interface HotTopicAddressBookApi {

    @GET("Account/Addresses/{appId}/{poqUserId}")
    fun getAddresses(@Path("appId") appId: Int,
                     @Path("poqUserId") poqUserId: String): Single<List<HotTopicNetworkAddress>>

    @POST("Account/Address/{appId}/{poqUserId}")
    fun postAddress(@Path("appId") appId: Int,
                    @Path("poqUserId") poqUserId: String,
                    @Body networkAddress: HotTopicNetworkAddress): Single<PostAddressResponse>

    @PATCH("Account/Address/{appId}/{poqUserId}")
    fun patchAddress(@Path("appId") appId: Int,
                     @Path("poqUserId") poqUserId: String,
                     @Body networkAddress: HotTopicNetworkAddress): Single<PostAddressResponse>

    /**
     * The address to remove is named only by the third path segment, so no body is sent.
     */
    @DELETE("Account/Address/{appId}/{poqUserId}/{addressId}")
    fun deleteAddress(@Path("appId") appId: Int,
                      @Path("poqUserId") poqUserId: String,
                      @Path("addressId") addressId: String): Completable

}
