/*
 * Reads and writes NetworkDetail as a flat JSON object whose five values are all strings. One
 * Moshi string adapter, created with the instance, serves every field in both directions. fromJson
 * fills local variables in whatever order the keys arrive and constructs the object once the
 * object ends. toJson writes the keys in declaration order.
 */
package com.obvador.platform.component.product.detail.data.datasource.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class NetworkDetailJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NetworkDetail>() {
    /**
     * The index of each name is the branch number in fromJson: for example, shortDescription at
     * position 3 lands in the branch that sets shortDescription.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("brand", "description",
            "descriptionRaw", "shortDescription", "shortDescriptionRaw")
    /**
     * The same String adapter is shared by all five fields; the name brand is only the property
     * label Moshi attaches to this lookup.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "brand")

    override fun fromJson(reader: JsonReader): NetworkDetail {
        // Fields start null, so a response that lacks a key, or sends it as JSON null, yields null
        // for that field.
        var brand: String? = null
        var description: String? = null
        var descriptionRaw: String? = null
        var shortDescription: String? = null
        var shortDescriptionRaw: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> brand = stringAdapter.fromJson(reader)
                1 -> description = stringAdapter.fromJson(reader)
                2 -> descriptionRaw = stringAdapter.fromJson(reader)
                3 -> shortDescription = stringAdapter.fromJson(reader)
                4 -> shortDescriptionRaw = stringAdapter.fromJson(reader)
                -1 -> {
                    // Keys not in the options table are skipped together with their value, so an
                    // unexpected key never stops the loop.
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
        if (value == null) {
            // Writing a null NetworkDetail fails here; callers that need JSON null must wrap this
            // adapter with nullSafe.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written even when its value is null, and the writer's serializeNulls
        // setting decides whether a null pair survives.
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

    /**
     * The buildString capacity only sizes the buffer; the returned text is constant.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("NetworkDetail").append(')')
    }
}
