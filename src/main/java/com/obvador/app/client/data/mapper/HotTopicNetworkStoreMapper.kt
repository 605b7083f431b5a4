/*
 * Copies a network store into a domain Store with one named-argument constructor call, replacing
 * nulls only where the Store needs a value.
 */
package com.obvador.app.client.data.mapper

import com.obvador.app.client.data.network.models.HotTopicNetworkStore
import com.obvador.app.platform.domain.models.OpeningHours
import com.obvador.app.platform.domain.models.Store

/**
 * Maps a store of the client stores endpoints to the app's store. Missing texts become empty
 * and missing coordinates 0.
 */
class HotTopicNetworkStoreMapper {

    /**
     * A missing id also becomes 0, while externalId, phone and the opening times pass through as
     * they are. The fourteen times go to OpeningHours positionally, open then close from Monday to
     * Sunday, so this order must match its parameters.
     */
    fun map(network: HotTopicNetworkStore): Store = Store(
        id = network.id ?: 0,
        externalId = network.externalStoreId,
        name = network.name.orEmpty(),
        address1 = network.address.orEmpty(),
        address2 = network.address2.orEmpty(),
        city = network.city.orEmpty(),
        county = network.county.orEmpty(),
        postCode = network.postCode.orEmpty(),
        country = network.country.orEmpty(),
        phone = network.phone,
        latitude = network.latitude ?: 0.0,
        longitude = network.longitude ?: 0.0,
        openingHours = OpeningHours(
            network.mondayOpenTime, network.mondayCloseTime,
            network.tuesdayOpenTime, network.tuesdayCloseTime,
            network.wednesdayOpenTime, network.wednesdayCloseTime,
            network.thursdayOpenTime, network.thursdayCloseTime,
            network.fridayOpenTime, network.fridayCloseTime,
            network.saturdayOpenTime, network.saturdayCloseTime,
            network.sundayOpenTime, network.sundayCloseTime
        )
    )
}
