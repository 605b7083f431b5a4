/*
 * Declares two Retrofit POST calls on paths relative to the client's base URL; the start call
 * emits the parsed response body as a Single, while the completion call reports only success or
 * failure as a Completable.
 */
package com.obvador.app.platform.data.network.api.order.checkout.apis

import com.obvador.app.platform.data.network.api.order.checkout.models.NetworkBeginCartTransfer
import com.obvador.app.platform.data.network.api.order.checkout.models.NetworkCartTransferPostBody
import com.obvador.app.platform.data.network.api.order.checkout.models.NetworkEndCartTransfer
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.POST

internal interface CheckoutApiV3 {

    @POST("checkout/start")
    fun beginCartTransfer(
        @Body cartTransferPostBody: NetworkCartTransferPostBody,
    ): Single<NetworkBeginCartTransfer>

    @POST("checkout/complete")
    fun completeCartTransfer(
        @Body endCartTransfer: NetworkEndCartTransfer,
    ): Completable

}
