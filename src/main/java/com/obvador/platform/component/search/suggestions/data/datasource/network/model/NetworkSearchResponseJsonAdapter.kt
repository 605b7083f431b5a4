/*
 * Converts NetworkSearchResponse to and from a JSON object with Moshi's streaming reader and
 * writer. Two delegate adapters are built once from the Moshi instance passed in, and both
 * directions use them: one for the suggestion list and one for the free-form customData map.
 * Reading collects each known key into a local and builds the response at the end, while writing
 * always emits both keys in the same order.
 */
package com.obvador.platform.component.search.suggestions.data.datasource.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class NetworkSearchResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<NetworkSearchResponse>() {
    /**
     * selectName returns 0 for results and 1 for customData, so reordering this list would swap
     * the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("results", "customData")

    private val nullableListOfNetworkSearchSuggestionsAdapter: JsonAdapter<List<NetworkSearchSuggestions>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                NetworkSearchSuggestions::class.java,
            ),
            emptySet(),
            "results",
        )

    private val nullableMapOfStringAnyAdapter: JsonAdapter<Map<String, Any>?> =
        moshi.adapter(
            Types.newParameterizedType(
                Map::class.java,
                String::class.java,
                Any::class.java,
            ),
            emptySet(),
            "customData",
        )

    override fun fromJson(reader: JsonReader): NetworkSearchResponse {
        var results: List<NetworkSearchSuggestions>? = null
        var customData: Map<String, Any>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key appears twice, the later value overwrites the earlier one; if a key never
            // appears, its field stays null.
            when (reader.selectName(options)) {
                0 ->
                    results =
                        nullableListOfNetworkSearchSuggestionsAdapter.fromJson(
                            reader,
                        )

                1 -> customData = nullableMapOfStringAnyAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The whole value is skipped, nested objects or arrays included, so the loop
                    // resumes at the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return NetworkSearchResponse(
            results = results,
            customData = customData,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: NetworkSearchResponse?,
    ) {
        // A null response is rejected here rather than written as JSON null.
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }

        writer.beginObject()
        writer.name("results")
        // A null field is still handed to its adapter; whether the name and null pair shows up in
        // the output depends on the writer's null setting.
        nullableListOfNetworkSearchSuggestionsAdapter.toJson(writer, value.results)
        writer.name("customData")
        nullableMapOfStringAnyAdapter.toJson(writer, value.customData)
        writer.endObject()
    }

    override fun toString(): String {
        // 43 is the exact length: 21 characters for the prefix, 21 for the type name and 1 for the
        // closing parenthesis.
        return StringBuilder(43)
            .append("GeneratedJsonAdapter(")
            .append("NetworkSearchResponse")
            .append(')')
            .toString()
    }
}
