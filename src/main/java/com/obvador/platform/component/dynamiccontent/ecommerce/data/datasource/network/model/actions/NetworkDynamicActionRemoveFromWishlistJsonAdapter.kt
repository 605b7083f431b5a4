/*
 * Converts NetworkDynamicActionRemoveFromWishlist to and from JSON objects keyed request,
 * analytics and customData. The request and analytics values are nested objects, parsed by
 * whatever adapters Moshi returns for their classes. customData is read as an untyped map.
 * Adapters are looked up once per instance. fromJson must get a reader positioned at the start of
 * an object, because beginObject throws otherwise.
 */
package com.obvador.platform.component.dynamiccontent.ecommerce.data.datasource.network.model.actions

import com.obvador.platform.component.wishlistv3.data.datasource.network.model.NetworkWishlistItemIds
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class NetworkDynamicActionRemoveFromWishlistJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NetworkDynamicActionRemoveFromWishlist>() {
    /**
     * Each when branch tests an index equal to the key's position in this list. Adding a key means
     * appending it here and adding a matching branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("request", "analytics", "customData")

    private val nullableNetworkWishlistItemIdsAdapter: JsonAdapter<NetworkWishlistItemIds?> =
        moshi.adapter(NetworkWishlistItemIds::class.java, emptySet(), "request")

    private val nullableNetworkDynamicActionWishlistAnalyticsAdapter:
            JsonAdapter<NetworkDynamicActionWishlistAnalytics?> =
        moshi.adapter(NetworkDynamicActionWishlistAnalytics::class.java, emptySet(),
            "analytics")

    /**
     * Moshi's map adapter throws on a key repeated inside customData rather than keeping one of
     * the values.
     */
    private val mapOfStringAnyAdapter: JsonAdapter<Map<String, Any>?> =
        moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java), emptySet(), "customData")

    override fun fromJson(reader: JsonReader): NetworkDynamicActionRemoveFromWishlist {
        var request: NetworkWishlistItemIds? = null
        var analytics: NetworkDynamicActionWishlistAnalytics? = null
        var customData: Map<String, Any>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    request = nullableNetworkWishlistItemIdsAdapter.fromJson(reader)
                }
                1 -> {
                    analytics =
                            nullableNetworkDynamicActionWishlistAnalyticsAdapter.fromJson(reader)
                }
                2 -> {
                    customData = mapOfStringAnyAdapter.fromJson(reader)
                }
                -1 -> {
                    // Keys outside the option list are discarded together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Each field keeps the last value seen for its key, and stays null when the key never
        // appears.
        return NetworkDynamicActionRemoveFromWishlist(
            request = request,
            analytics = analytics,
            customData = customData
        )
    }

    override fun toJson(writer: JsonWriter, value_: NetworkDynamicActionRemoveFromWishlist?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Keys are written in the fixed order request, analytics, customData, whatever order they
        // arrived in.
        writer.name("request")
        nullableNetworkWishlistItemIdsAdapter.toJson(writer, value_.request)
        writer.name("analytics")
        nullableNetworkDynamicActionWishlistAnalyticsAdapter.toJson(writer, value_.analytics)
        writer.name("customData")
        mapOfStringAnyAdapter.toJson(writer, value_.customData)
        writer.endObject()
    }

    override fun toString(): String = buildString(60) {
        append("GeneratedJsonAdapter(").append("NetworkDynamicActionRemoveFromWishlist").append(')')
    }
}
