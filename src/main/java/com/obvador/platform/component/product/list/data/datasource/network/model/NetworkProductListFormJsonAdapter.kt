/*
 * Converts NetworkProductListForm to and from a JSON object, with one shared String adapter for
 * the three text keys and a map adapter for customData. fromJson walks the keys in whatever order
 * they arrive and routes each by its options index, and a key repeated in the input keeps its last
 * value. toJson writes id, value, swatch and customData in that order; under Moshi's default
 * writer settings, a name followed by a null value is left out of the output.
 */
package com.obvador.platform.component.product.list.data.datasource.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class NetworkProductListFormJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NetworkProductListForm>() {
    /**
     * Positions 0 to 3 must stay aligned with the when branches in fromJson.
     */
    private val options = JsonReader.Options.of("id", "value", "swatch", "customData")
    private val stringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "id")
    private val anyMapAdapter = moshi.adapter<Map<String, Any>?>(
        Types.newParameterizedType(
            Map::class.java, String::class.java,
            Any::class.java
        ),
        emptySet(),
        "customData"
    )

    override fun toString(): String =
        "GeneratedJsonAdapter(${NetworkProductListForm::class.java.simpleName})"

    override fun fromJson(reader: JsonReader): NetworkProductListForm {
        var id: String? = null
        var customData: Map<String, Any>? = null
        var value: String? = null
        var swatch: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader)
                1 -> value = stringAdapter.fromJson(reader)
                2 -> swatch = stringAdapter.fromJson(reader)
                3 -> customData = anyMapAdapter.fromJson(reader)
                -1 -> {
                    // On -1, selectName leaves the unmatched name unconsumed, so both the name and
                    // its whole value, nested objects included, must be skipped before the next
                    // hasNext.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return NetworkProductListForm(id, value, swatch, customData)
    }

    override fun toJson(writer: JsonWriter, value: NetworkProductListForm?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("value")
        stringAdapter.toJson(writer, value.value)
        writer.name("swatch")
        stringAdapter.toJson(writer, value.swatch)
        writer.name("customData")
        anyMapAdapter.toJson(writer, value.customData)
        writer.endObject()
    }
}
