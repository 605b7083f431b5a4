/*
 * Converts NetworkDetail to and from a JSON object of five optional strings. fromJson accepts the
 * keys in any order and matches each by its index in the options table. It decodes every value
 * through one shared nullable String adapter and skips unknown keys. toJson writes the same five
 * keys in a fixed order, so output never depends on input order.
 */
package com.obvador.platform.component.wishlistv3.data.datasource.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class NetworkDetailJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NetworkDetail>() {
    /**
     * A name's position here is its case number in fromJson, so names and cases must change
     * together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("brand", "description",
            "descriptionRaw", "shortDescription", "shortDescriptionRaw")
    /**
     * One adapter serves all five fields; "brand" only labels it.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "brand")

    override fun fromJson(reader: JsonReader): NetworkDetail {
        reader.beginObject()
        var brand: String? = null
        var description: String? = null
        var descriptionRaw: String? = null
        var shortDescription: String? = null
        var shortDescriptionRaw: String? = null

        // Keys absent from the input leave their field null, the same as an explicit null, and a
        // repeated key keeps its last value.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> brand = stringAdapter.fromJson(reader)
                1 -> description = stringAdapter.fromJson(reader)
                2 -> descriptionRaw = stringAdapter.fromJson(reader)
                3 -> shortDescription = stringAdapter.fromJson(reader)
                4 -> shortDescriptionRaw = stringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return NetworkDetail(
            brand = brand,
            description = description,
            descriptionRaw = descriptionRaw,
            shortDescription = shortDescription,
            shortDescriptionRaw = shortDescriptionRaw
        )
    }

    override fun toJson(writer: JsonWriter, value: NetworkDetail?) {
        // Writing a null NetworkDetail throws; nullable output needs the nullSafe() wrapper.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All five keys are written even when null; the writer's serializeNulls setting decides
        // whether null pairs appear.
        writer.beginObject()
        writer.name("brand")
        stringAdapter.toJson(writer, value.brand)
        writer.name("description")
        stringAdapter.toJson(writer, value.description)
        writer.name("descriptionRaw")
        stringAdapter.toJson(writer, value.descriptionRaw)
        writer.name("shortDescription")
        stringAdapter.toJson(writer, value.shortDescription)
        writer.name("shortDescriptionRaw")
        stringAdapter.toJson(writer, value.shortDescriptionRaw)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(35) {
            append("GeneratedJsonAdapter(").append("NetworkDetail")
            append(')')
        }
    }
}
