/*
 * Converts between a JSON object with a single categories key and NetworkSearchPrediction. The
 * list is handled by a Moshi adapter built for List<NetworkSearchPredictionCategory>, which hands
 * each element to the category adapter. This class only manages the enclosing object and skips any
 * other keys.
 */
package com.obvador.app.platform.data.network.api.product.search.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * [JsonAdapter] of [NetworkSearchPrediction]
 *
 * @param moshi instance to manage the JSON parsing
 *
 */
class NetworkSearchPredictionJsonAdapter(moshi: Moshi) : JsonAdapter<NetworkSearchPrediction>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("categories")

    /**
     * Types.newParameterizedType keeps the element type, which a plain List::class.java lookup
     * would lose, so Moshi can choose the category adapter for each element.
     */
    private val nullableListOfNetworkSearchPredictionCategoryAdapter:
        JsonAdapter<List<NetworkSearchPredictionCategory>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                NetworkSearchPredictionCategory::class.java
            ),
            emptySet(),
            "categories"
        )

    override fun toJson(writer: JsonWriter, value: NetworkSearchPrediction?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("categories")
        nullableListOfNetworkSearchPredictionCategoryAdapter.toJson(writer, value.categories)

        writer.endObject()
    }

    override fun toString(): String =
        "GeneratedJsonAdapter(NetworkSearchPrediction)"

    override fun fromJson(reader: JsonReader): NetworkSearchPrediction {
        // This stays null when the categories key is absent, so callers get null rather than an
        // empty list in that case.
        var categories: List<NetworkSearchPredictionCategory>? = null

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> categories =
                    nullableListOfNetworkSearchPredictionCategoryAdapter.fromJson(reader)

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        return NetworkSearchPrediction(
            categories = categories
        )
    }
}
