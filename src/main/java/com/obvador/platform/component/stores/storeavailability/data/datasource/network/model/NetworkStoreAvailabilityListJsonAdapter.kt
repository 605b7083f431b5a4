/*
 * Converts NetworkStoreAvailabilityList to and from JSON with Moshi and maps the availability key
 * to the data property. fromJson fills three nullable locals as keys arrive, in any order, and
 * builds the list once the object closes. toJson writes all three keys in a fixed order.
 */
package com.obvador.platform.component.stores.storeavailability.data.datasource.network.model

import com.obvador.platform.pagination.model.NetworkPagination
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

// THIS CODE IS GENERATED AND MANAGED BY MOSHI, PLEASE LEAVE ASIS
internal class NetworkStoreAvailabilityListJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NetworkStoreAvailabilityList>() {
    /**
     * The indices follow this order: 0 for availability, 1 for pagination and 2 for customData.
     * The first entry is the JSON key, not the property name data.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("availability",
            "pagination",
            "customData")

    /**
     * Moshi builds a List adapter for this parameterized type, and it reads each array element
     * with the adapter for NetworkStoreAvailability.
     */
    private val dataAdapter: JsonAdapter<List<NetworkStoreAvailability>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            NetworkStoreAvailability::class.java), emptySet(), "data")

    private val paginationAdapter: JsonAdapter<NetworkPagination?> =
            moshi.adapter(NetworkPagination::class.java, emptySet(), "pagination")

    /**
     * With Map<String, Any>, values arrive as Moshi's default types, such as Double for numbers
     * and List or Map for nested JSON.
     */
    private val customDataAdapter: JsonAdapter<Map<String, Any>?> =
            moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
            Any::class.java), emptySet(), "customData")

    /**
     * 50 is the initial buffer size, and it equals the length of the built string.
     */
    override fun toString(): String = buildString(50) {
        append("GeneratedJsonAdapter(").append("NetworkStoreAvailabilityList").append(')')
    }

    override fun fromJson(reader: JsonReader): com.obvador.platform.component.stores.storeavailability.data.datasource.network.model.NetworkStoreAvailabilityList =
            {
        var data: List<NetworkStoreAvailability>? = null
        var pagination: NetworkPagination? = null
        var customData: Map<String, Any>? = null
        reader.beginObject()
        while (reader.hasNext()) {
          // For example, {"availability":[],"extra":1} sets data to an empty list, skips extra,
          // and leaves pagination and customData null.
          when (reader.selectName(options)) {
            0 -> data = dataAdapter.fromJson(reader)
            1 -> pagination = paginationAdapter.fromJson(reader)
            2 -> customData = customDataAdapter.fromJson(reader)
            -1 -> {
              // Unknown name, skip it.
              reader.skipName()
              // The value of an unknown key is skipped whole, including any nested arrays or
              // objects.
              reader.skipValue()
            }
          }
        }
        reader.endObject()
        NetworkStoreAvailabilityList(
            data = data,
            pagination = pagination,
            customData = customData
        )
    }()

    override fun toJson(writer: JsonWriter,
            value_: com.obvador.platform.component.stores.storeavailability.data.datasource.network.model.NetworkStoreAvailabilityList?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written even when its value is null, and null values go to the nested
        // adapters unchanged.
        writer.beginObject()
        // The key written here is availability, the same key fromJson reads, so the output parses
        // back into the same fields.
        writer.name("availability")
        dataAdapter.toJson(writer, value_.data)
        writer.name("pagination")
        paginationAdapter.toJson(writer, value_.pagination)
        writer.name("customData")
        customDataAdapter.toJson(writer, value_.customData)
        writer.endObject()
    }
}
