/*
 * Reads and writes NetworkCartItemStoreInfo as a JSON object through Moshi's streaming API. Two
 * delegate adapters are fetched once at construction. fromJson assigns each recognised member by
 * its position in the options table, ignores the rest, and leaves missing ones null. toJson writes
 * id, name and customData in that order.
 */
package com.obvador.platform.component.checkout.data.datasource.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class NetworkCartItemStoreInfoJsonAdapter(moshi: Moshi) :
        JsonAdapter<NetworkCartItemStoreInfo>() {
    override fun toString(): String =
            "GeneratedJsonAdapter(NetworkCartItemStoreInfo)"

    /**
     * Index 0 is id, 1 is name and 2 is customData; the when in fromJson depends on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "customData")

    /**
     * One String adapter is reused for both id and name.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "id")
    private val customDataAdapter: JsonAdapter<Map<String, Any>?> = moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java), emptySet(), "customData")

    /**
     * Values are kept in locals until the closing brace is consumed. Only then is the object
     * constructed, and a repeated key keeps its last value.
     */
    override fun fromJson(reader: JsonReader): NetworkCartItemStoreInfo {
        var id: String? = null
        var name: String? = null
        var customData: Map<String, Any>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader)
                1 -> name = stringAdapter.fromJson(reader)
                2 -> customData = customDataAdapter.fromJson(reader)
                -1 -> {
                    // Skips an unknown member's name and its whole value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return NetworkCartItemStoreInfo(id, name, customData)
    }

    override fun toJson(writer: JsonWriter, value: NetworkCartItemStoreInfo?) {
        // A null argument throws rather than writing JSON null; wrap with nullSafe where nulls can
        // occur.
        if (value == null) throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("customData")
        customDataAdapter.toJson(writer, value.customData)
        writer.endObject()
    }
}
