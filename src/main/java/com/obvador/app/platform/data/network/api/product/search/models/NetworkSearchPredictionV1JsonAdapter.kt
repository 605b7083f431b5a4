/*
 * Converts between a JSON object with a single value key and NetworkSearchPredictionV1, the
 * response type of getPredictionsV1. The list goes through a Moshi adapter for
 * List<NetworkSearchPredictionValue>, so each element is decoded by the value adapter. This class
 * handles the wrapping object and skips unknown keys.
 */
package com.obvador.app.platform.data.network.api.product.search.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * [JsonAdapter] of [NetworkSearchPredictionV1]
 *
 * @param moshi instance to manage the JSON parsing
 *
 */
class NetworkSearchPredictionV1JsonAdapter(moshi: Moshi) : JsonAdapter<NetworkSearchPredictionV1>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("value")

    private val nullableListOfNetworkSearchPredictionValueAdapter:
        JsonAdapter<List<NetworkSearchPredictionValue>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                NetworkSearchPredictionValue::class.java
            ),
            emptySet(),
            "value"
        )

    override fun toJson(writer: JsonWriter, value: NetworkSearchPredictionV1?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("value")
        // value.value is the model's list property, not the parameter itself.
        nullableListOfNetworkSearchPredictionValueAdapter.toJson(writer, value.value)

        writer.endObject()
    }

    override fun toString(): String =
        "GeneratedJsonAdapter(NetworkSearchPredictionV1)"

    override fun fromJson(reader: JsonReader): NetworkSearchPredictionV1 {
        // This is left null when the value key is missing, whereas an empty JSON array gives an
        // empty list.
        var value: List<NetworkSearchPredictionValue>? = null

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> value =
                    nullableListOfNetworkSearchPredictionValueAdapter.fromJson(reader)

                -1 -> {
                    // An unrecognised key is consumed whole by skipValue, including any nested
                    // object or array beneath it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        return NetworkSearchPredictionV1(
            value = value
        )
    }
}
