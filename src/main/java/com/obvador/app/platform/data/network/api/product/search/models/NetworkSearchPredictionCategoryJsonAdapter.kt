/*
 * Converts between JSON objects with the keys id, title, deeplinkURL and parent and
 * NetworkSearchPredictionCategory, where parent is itself a category. Both directions handle the
 * parent field through a second adapter for the same type obtained from Moshi. Nested parents are
 * therefore read and written recursively, to whatever depth the JSON has. Unlike an adapter with a
 * presence mask, missing keys and explicit nulls both end up as null constructor arguments.
 */
package com.obvador.app.platform.data.network.api.product.search.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * [JsonAdapter] of [NetworkSearchPredictionCategory]
 *
 * @param moshi instance to manage the JSON parsing
 *
 */
class NetworkSearchPredictionCategoryJsonAdapter(moshi: Moshi) :
    JsonAdapter<NetworkSearchPredictionCategory>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "title", "deeplinkURL", "parent")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * This resolves to an adapter for this same type, which is how the parent chain recurses. The
     * recursion ends at a category whose parent is null or absent.
     */
    private val nullableNetworkSearchPredictionCategoryAdapter:
        JsonAdapter<NetworkSearchPredictionCategory?> =
        moshi.adapter(
            NetworkSearchPredictionCategory::class.java,
            emptySet(),
            "parent"
        )

    override fun toJson(
        writer: JsonWriter,
        value: NetworkSearchPredictionCategory?
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value.id)

        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)

        writer.name("deeplinkURL")
        nullableStringAdapter.toJson(writer, value.deeplinkUrl)

        writer.name("parent")
        nullableNetworkSearchPredictionCategoryAdapter.toJson(writer, value.parent)

        writer.endObject()
    }

    override fun toString(): String =
        "GeneratedJsonAdapter(NetworkSearchPredictionCategory)"

    override fun fromJson(reader: JsonReader): NetworkSearchPredictionCategory {
        var id: String? = null
        var title: String? = null
        var deeplinkUrl: String? = null
        var parent: NetworkSearchPredictionCategory? = null

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = nullableStringAdapter.fromJson(reader)
                1 -> title = nullableStringAdapter.fromJson(reader)
                2 -> deeplinkUrl = nullableStringAdapter.fromJson(reader)
                // If the JSON repeats a key, the later value overwrites the earlier one, because
                // each branch simply reassigns its local variable.
                3 -> parent = nullableNetworkSearchPredictionCategoryAdapter.fromJson(reader)
                -1 -> {
                    // Unknown keys are skipped by both name and value, so they never reach the
                    // model.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        return NetworkSearchPredictionCategory(
            id = id,
            title = title,
            deeplinkUrl = deeplinkUrl,
            parent = parent
        )
    }
}
