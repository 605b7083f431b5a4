/*
 * Converts NetworkSearchSuggestions to and from a JSON object with Moshi's streaming reader and
 * writer. Four delegate adapters are built once from the Moshi instance passed in, one per field:
 * three for the nested suggestion types and one for the customData map. fromJson collects each
 * known key into a local and builds the entry once the object closes. toJson writes the four keys
 * in the same order as the options list.
 */
package com.obvador.platform.component.search.suggestions.data.datasource.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class NetworkSearchSuggestionsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<NetworkSearchSuggestions>() {
    /**
     * selectName returns 0 to 3 in this order, and each number selects a branch in fromJson, so
     * the list and the branches must change together.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "categorySuggestion",
            "querySuggestion",
            "productListSuggestion",
            "customData",
        )

    /**
     * Each nested suggestion type gets its own adapter, so how a category, query or product-list
     * suggestion is read or written is decided by that type's adapter and not here.
     */
    private val nullableNetworkCategorySuggestionAdapter:
        JsonAdapter<NetworkCategorySuggestion?> =
        moshi.adapter(
            NetworkCategorySuggestion::class.java,
            emptySet(),
            "categorySuggestion",
        )

    private val nullableNetworkQuerySuggestionAdapter:
        JsonAdapter<NetworkQuerySuggestion?> =
        moshi.adapter(
            NetworkQuerySuggestion::class.java,
            emptySet(),
            "querySuggestion",
        )

    private val nullableNetworkProductListSuggestionAdapter:
        JsonAdapter<NetworkProductListSuggestion?> =
        moshi.adapter(
            NetworkProductListSuggestion::class.java,
            emptySet(),
            "productListSuggestion",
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

    /**
     * An entry whose keys are all absent or unknown still comes back, with every field null.
     */
    override fun fromJson(reader: JsonReader): NetworkSearchSuggestions {
        var categorySuggestion: NetworkCategorySuggestion? = null
        var querySuggestion: NetworkQuerySuggestion? = null
        var productListSuggestion: NetworkProductListSuggestion? = null
        var customData: Map<String, Any>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key appears twice, the later value wins. Any field whose key is missing stays
            // null, so callers must not assume at least one suggestion type is set.
            when (reader.selectName(options)) {
                0 ->
                    categorySuggestion =
                        nullableNetworkCategorySuggestionAdapter.fromJson(
                            reader,
                        )

                1 ->
                    querySuggestion =
                        nullableNetworkQuerySuggestionAdapter.fromJson(reader)

                2 ->
                    productListSuggestion =
                        nullableNetworkProductListSuggestionAdapter.fromJson(
                            reader,
                        )

                3 -> customData = nullableMapOfStringAnyAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The whole value is skipped, nested content included, so unknown keys never
                    // break the loop.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return NetworkSearchSuggestions(
            categorySuggestion = categorySuggestion,
            querySuggestion = querySuggestion,
            productListSuggestion = productListSuggestion,
            customData = customData,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: NetworkSearchSuggestions?,
    ) {
        // A null entry is rejected here rather than written as JSON null.
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }

        // All four names are written even when their values are null; whether the null pairs
        // appear depends on the writer's null setting.
        writer.beginObject()
        writer.name("categorySuggestion")
        nullableNetworkCategorySuggestionAdapter.toJson(
            writer,
            value.categorySuggestion,
        )

        writer.name("querySuggestion")
        nullableNetworkQuerySuggestionAdapter.toJson(writer, value.querySuggestion)
        writer.name("productListSuggestion")
        nullableNetworkProductListSuggestionAdapter.toJson(
            writer,
            value.productListSuggestion,
        )

        writer.name("customData")
        nullableMapOfStringAnyAdapter.toJson(writer, value.customData)
        writer.endObject()
    }

    override fun toString(): String {
        // 46 is the exact length: 21 for the prefix, 24 for the type name and 1 for the
        // parenthesis.
        return StringBuilder(46)
            .append("GeneratedJsonAdapter(")
            .append("NetworkSearchSuggestions")
            .append(')')
            .toString()
    }
}
