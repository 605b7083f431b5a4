/*
 * Declares one Retrofit GET call to the relative path "search" that sends the caller's headers and
 * query map. It returns the parsed barcode list as an RxJava Single.
 */
package com.obvador.platform.component.barcode.data.datasource.network.api

import com.obvador.platform.component.barcode.data.datasource.network.model.NetworkBarcodeList
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.QueryMap

internal interface BarcodeApi {
    @GET("search")
    fun getBarcodeList(
        @HeaderMap headers: Map<String, String>,
        @QueryMap queryMap: Map<String, String>
    ): Single<NetworkBarcodeList>
}
