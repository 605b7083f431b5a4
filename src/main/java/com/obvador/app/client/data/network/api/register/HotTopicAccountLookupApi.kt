/*
 * Posts an account lookup body for an appId and emits one HotTopicNetworkAccountLookup or an
 * error. Unlike the account calls, its path has no poqUserId.
 */
package com.obvador.app.client.data.network.api.register

import com.obvador.app.client.data.network.models.HotTopicNetworkAccountLookup
import com.obvador.app.client.data.network.models.account.register.HotTopicNetworkPostAccountLookup

import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

interface HotTopicAccountLookupApi {

    @POST("account/register/lookup/{appId}")
    fun retrieveAccountLookup(
        @Path("appId") appId: Int,
        @Body body: HotTopicNetworkPostAccountLookup
    ): Single<HotTopicNetworkAccountLookup>

}
