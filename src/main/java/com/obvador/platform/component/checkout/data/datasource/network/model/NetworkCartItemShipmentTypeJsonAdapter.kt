/*
 * Converts a cart item shipment type's JSON object to NetworkCartItemShipmentType and back with
 * Moshi's streaming API. Three delegate adapters, one per property, are fetched from Moshi once at
 * construction. fromJson matches each member name against the options table, stores the decoded
 * value, and skips any other member whole. toJson writes store, stock and customData in that
 * order, and each value goes through the same delegate that reads it.
 */
package com.obvador.platform.component.checkout.data.datasource.network.model

import com.obvador.app.platform.data.network.api.models.NetworkStock
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class NetworkCartItemShipmentTypeJsonAdapter(moshi: Moshi) : JsonAdapter<NetworkCartItemShipmentType>() {
    override fun toString(): String =
            "GeneratedJsonAdapter(NetworkCartItemShipmentType)"

    /**
     * fromJson's branch numbers 0, 1 and 2 are these names' positions, so the order here must stay
     * in step with the when.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("store", "stock",
            "customData")

    private val storeInfoAdapter: JsonAdapter<NetworkCartItemStoreInfo?> = moshi.adapter(
            NetworkCartItemStoreInfo::class.java, emptySet(), "store")

    private val stockAdapter: JsonAdapter<NetworkStock?> = moshi.adapter(NetworkStock::class.java,
            emptySet(), "stock")

    private val customDataAdapter: JsonAdapter<Map<String, Any>?> = moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java), emptySet(), "customData")

    /**
     * Members may arrive in any order. Missing ones stay null, and if one repeats, the last value
     * wins.
     */
    override fun fromJson(reader: JsonReader): NetworkCartItemShipmentType {
        var store: NetworkCartItemStoreInfo? = null
        var stock: NetworkStock? = null
        var customData: Map<String, Any>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> store = storeInfoAdapter.fromJson(reader)
                1 -> stock = stockAdapter.fromJson(reader)
                2 -> customData = customDataAdapter.fromJson(reader)
                -1 -> {
                    // Discards an unrecognised name together with its value, nested content
                    // included, so the loop stays aligned on the next name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return NetworkCartItemShipmentType(store, stock, customData)
    }

    override fun toJson(writer: JsonWriter, value: NetworkCartItemShipmentType?) {
        // Throws on a null value, so nullable slots need the nullSafe wrapper.
        if (value == null) throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("store")
        storeInfoAdapter.toJson(writer, value.store)
        writer.name("stock")
        stockAdapter.toJson(writer, value.stock)
        writer.name("customData")
        customDataAdapter.toJson(writer, value.customData)
        writer.endObject()
    }
}
