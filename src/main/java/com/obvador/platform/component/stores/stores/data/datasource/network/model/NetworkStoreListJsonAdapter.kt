/*
 * Converts a NetworkStoreList to and from JSON, where the JSON key stores holds the property named
 * data. Reading collects the store list, pagination and customData into locals and builds the
 * result after the closing brace. Writing emits the same three keys in the same order, so written
 * output reads back under the same names.
 */
package com.obvador.platform.component.stores.stores.data.datasource.network.model

import com.obvador.platform.pagination.model.NetworkPagination
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class NetworkStoreListJsonAdapter(moshi: Moshi) : JsonAdapter<NetworkStoreList>() {

    /**
     * Index 0 is the JSON name stores, not data, and the branches in fromJson depend on this
     * order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("stores",
            "pagination", "customData")

    /**
     * Each list element is parsed by whatever adapter Moshi supplies for NetworkStore.
     */
    private val dataAdapter: JsonAdapter<List<NetworkStore>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
           NetworkStore::class.java), emptySet(), "data")

    private val paginationAdapter: JsonAdapter<NetworkPagination?> =
            moshi.adapter(NetworkPagination::class.java, emptySet(), "pagination")

    private val customDataAdapter: JsonAdapter<Map<String, Any?>?> =
            moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
            Any::class.java), emptySet(), "customData")

    /**
     * Never returns null: missing keys leave their property null, and any unknown key is skipped
     * along with its value.
     */
    override fun fromJson(reader: JsonReader): NetworkStoreList? {
        var data: List<NetworkStore>? = null
        var pagination: NetworkPagination? = null
        var customData: Map<String, Any?>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> data = dataAdapter.fromJson(reader)
                1 -> pagination = paginationAdapter.fromJson(reader)
                2 -> customData = customDataAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return NetworkStoreList(
                data = data,
                pagination = pagination,
                customData = customData
        )
    }

    override fun toJson(writer: JsonWriter, value: NetworkStoreList?) {
        // A null list throws here rather than being written as JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in " + ".nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("stores")
        dataAdapter.toJson(writer, value.data)
        writer.name("pagination")
        paginationAdapter.toJson(writer, value.pagination)
        writer.name("customData")
        customDataAdapter.toJson(writer, value.customData)
        writer.endObject()
    }

    override fun toString(): String {
        // 38 is the exact length of GeneratedJsonAdapter(NetworkStoreList): 21 characters of
        // prefix, 16 of the name and 1 closing parenthesis.
        return buildString(38) {
            append("GeneratedJsonAdapter(").append("NetworkStoreList").append(')')
        }
    }
}
