/*
 * Converts between JSON objects with the keys id, externalId and colourGroupId and
 * NetworkLookbookProductIds, reading every key through one shared nullable String adapter.
 * fromJson records which keys were present in a bit mask and copies only those onto a newly
 * constructed object. An absent key therefore leaves the constructor's value in place, while an
 * explicit JSON null overwrites it.
 */
package com.obvador.app.platform.data.network.api.product.lookbook.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * [JsonAdapter] of [NetworkLookbookProductIds]
 *
 * @param moshi instance to manage the JSON parsing
 *
 */
@Suppress("DuplicatedCode")
class NetworkLookbookProductIdsJsonAdapter(moshi: Moshi) :
    JsonAdapter<NetworkLookbookProductIds>() {

    /**
     * The position of each name here is the branch number that selectName returns in fromJson, so
     * reordering these names means reordering the when branches too.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "externalId", "colourGroupId")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "id")

    override fun toJson(writer: JsonWriter, value: NetworkLookbookProductIds?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value.id)

        writer.name("externalId")
        nullableStringAdapter.toJson(writer, value.externalId)

        writer.name("colourGroupId")
        nullableStringAdapter.toJson(writer, value.colourGroupId)

        writer.endObject()
    }

    override fun toString(): String =
        "GeneratedJsonAdapter(NetworkLookbookProductIds)"

    override fun fromJson(reader: JsonReader): NetworkLookbookProductIds {
        var id: String? = null
        var externalId: String? = null
        var colourGroupId: String? = null

        // Bits 0b001, 0b010 and 0b100 track id, externalId and colourGroupId. For {"id":null} the
        // mask ends as 0b001, so only id is assigned, and it is assigned null.
        var mask = 0 // 0 means not set, 1 means set

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    mask = mask or 0b001
                }
                1 -> {
                    externalId = nullableStringAdapter.fromJson(reader)
                    mask = mask or 0b010
                }
                2 -> {
                    colourGroupId = nullableStringAdapter.fromJson(reader)
                    mask = mask or 0b100
                }
                -1 -> {
                    // selectName returns -1 without consuming an unmatched name, so both the name
                    // and its value must be skipped before the loop reads the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        return NetworkLookbookProductIds().apply {
            if (mask and 0b001 > 0) this.id = id
            if (mask and 0b010 > 0) this.externalId = externalId
            if (mask and 0b100 > 0) this.colourGroupId = colourGroupId
        }
    }
}
