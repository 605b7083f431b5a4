/*
 * Converts between flat JSON objects with the keys categoryId, title, deeplinkURL and
 * parentCategoryTitle and NetworkSearchPredictionValue. Unlike NetworkSearchPredictionCategory,
 * the parent appears only as a title string, so no recursion is involved. Every field, including
 * the parent title, goes through one shared nullable String adapter. Absent keys and JSON nulls
 * both become null constructor arguments.
 */
package com.obvador.app.platform.data.network.api.product.search.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * [JsonAdapter] of [NetworkSearchPredictionValue]
 *
 * @param moshi instance to manage the JSON parsing
 *
 */
class NetworkSearchPredictionValueJsonAdapter(moshi: Moshi) :
    JsonAdapter<NetworkSearchPredictionValue>() {

    /**
     * The JSON key deeplinkURL maps to the Kotlin property deeplinkUrl. Indices 0 to 3 here must
     * match the when branches in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("categoryId", "title", "deeplinkURL", "parentCategoryTitle")

    /**
     * The name passed here is the field name Moshi uses in its error reporting. The same adapter
     * serves all four fields.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "categoryId")

    override fun toJson(
        writer: JsonWriter,
        value: NetworkSearchPredictionValue?
    ) {
        // A null model is rejected here rather than written as JSON null, so callers that need
        // nullable output must wrap this adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("categoryId")
        nullableStringAdapter.toJson(writer, value.categoryId)

        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)

        writer.name("deeplinkURL")
        nullableStringAdapter.toJson(writer, value.deeplinkUrl)

        writer.name("parentCategoryTitle")
        nullableStringAdapter.toJson(writer, value.parentCategoryTitle)

        writer.endObject()
    }

    override fun toString(): String =
        "GeneratedJsonAdapter(NetworkSearchPredictionValue)"

    override fun fromJson(reader: JsonReader): NetworkSearchPredictionValue {
        var categoryId: String? = null
        var title: String? = null
        var deeplinkUrl: String? = null
        var parentCategoryTitle: String? = null

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> categoryId = nullableStringAdapter.fromJson(reader)
                1 -> title = nullableStringAdapter.fromJson(reader)
                2 -> deeplinkUrl = nullableStringAdapter.fromJson(reader)
                3 -> parentCategoryTitle = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        return NetworkSearchPredictionValue(
            categoryId = categoryId,
            title = title,
            deeplinkUrl = deeplinkUrl,
            parentCategoryTitle = parentCategoryTitle
        )
    }
}
