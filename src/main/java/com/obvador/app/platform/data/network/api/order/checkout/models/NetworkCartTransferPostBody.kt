/*
 * Request body for the start call, carrying one flag that defaults to false.
 */
package com.obvador.app.platform.data.network.api.order.checkout.models

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
internal open class NetworkCartTransferPostBody {

    var sendNearestStore = false

}
