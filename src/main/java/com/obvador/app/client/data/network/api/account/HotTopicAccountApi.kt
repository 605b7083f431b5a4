/*
 * Declares the Retrofit endpoints for account registration, login, profile update and details,
 * plus the epsilon and address-validation calls. The four account calls share one pattern: appId
 * and poqUserId are substituted into the URL path, and each returns a Single that emits one
 * decoded HotTopicNetworkProfile or an error. The epsilon and validation calls are keyed only by
 * the request body or a profileId. No request is sent until a caller subscribes to the returned
 * Single.
 */
package com.obvador.app.client.data.network.api.account

import com.obvador.app.client.data.network.models.HotTopicNetworkValidateAddressData
import com.obvador.app.client.data.network.models.account.HotTopicNetworkCreateAccountRequest
import com.obvador.app.client.data.network.models.account.HotTopicNetworkCreateEpsilonRequest
import com.obvador.app.client.data.network.models.account.HotTopicNetworkEpsilonData
import com.obvador.app.client.data.network.models.account.HotTopicNetworkProfile
import com.obvador.app.client.data.network.models.account.HotTopicNetworkUpdateEpsilonRequest
import com.obvador.app.client.data.network.models.account.HotTopicNetworkUpdateProfileRequest
import com.obvador.app.platform.data.network.api.account.models.NetworkLoginRequest

import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface HotTopicAccountApi {

    @POST("account/register/{appId}/{poqUserId}")
    fun postRegister(@Path("appId") appId: Int,
                     @Path("poqUserId") poqUserId: String,
                     @Body networkCreateAccountRequest: HotTopicNetworkCreateAccountRequest): Single<HotTopicNetworkProfile>

    @POST("account/update/{appId}/{poqUserId}")
    fun postUpdate(@Path("appId") appId: Int,
                   @Path("poqUserId") poqUserId: String,
                   @Body networkUpdateProfileRequest: HotTopicNetworkUpdateProfileRequest): Single<HotTopicNetworkProfile>

    @POST("account/login/{appId}/{poqUserId}")
    fun postLogin(@Path("appId") appId: Int,
                  @Path("poqUserId") poqUserId: String,
                  @Body networkLoginRequest: NetworkLoginRequest): Single<HotTopicNetworkProfile>

    /**
     * This call is sent as POST with only the two path values and no body, and its profile comes
     * back in the same shape as from register and login.
     */
    @POST("account/details/{appId}/{poqUserId}")
    fun getDetails(@Path("appId") appId: Int,
                   @Path("poqUserId") poqUserId: String): Single<HotTopicNetworkProfile>

    @POST("epsilon/create/")
    fun createEpsilon(@Body networkCreateEpsilonRequest: HotTopicNetworkCreateEpsilonRequest): Single<HotTopicNetworkEpsilonData>

    /**
     * profileId fills the path, and the result is typed Single<Any>, so it carries no typed fields
     * and serves mainly as a success or failure signal.
     */
    @PUT("epsilon/address/{profileId}")
    fun updateEpsilon(@Path("profileId") profileId: String,
                      @Body networkUpdateEpsilonRequest: HotTopicNetworkUpdateEpsilonRequest): Single<Any>

    /**
     * This call takes the same request type as createEpsilon, so one address object built for
     * epsilon creation can also be sent here.
     */
    @POST("address/validate")
    fun validateAddress(@Body networkCreateEpsilonRequest: HotTopicNetworkCreateEpsilonRequest): Single<HotTopicNetworkValidateAddressData>
}
