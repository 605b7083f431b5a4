/*
 * Maps one product entry of a story card between JSON and NetworkStoryCardProduct. It uses a boxed
 * Int adapter for id and a shared String adapter for the other four fields. fromJson collects
 * values into locals as their names match and constructs the product once the object ends. toJson
 * writes the five names back in the order of options.
 */
package com.obvador.platform.component.stories.data.datasource.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class NetworkStoryCardProductJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NetworkStoryCardProduct>() {
    /**
     * The JSON spells "externalID" and "colorGroupID" with a capital ID, while the Kotlin
     * properties are externalId and colorGroupId. These strings, not the property names, must
     * match the payload.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id",
            "externalID",
            "colorGroupID",
            "title",
            "thumbnailUrl"
        )

    private val integerAdapter: JsonAdapter<Int?> =
        moshi.adapter(
            Int::class.javaObjectType,
            emptySet(),
            "id"
        )

    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "externalID"
        )

    override fun fromJson(reader: JsonReader): NetworkStoryCardProduct {
        var id: Int? = null
        var externalId: String? = null
        var colorGroupId: String? = null
        var title: String? = null
        var thumbnailUrl: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Branch numbers follow the options order, so 1 reads "externalID" into externalId.
            // Unmatched names fall to -1 and are skipped together with their value.
            when (reader.selectName(options)) {
                0 -> id = integerAdapter.fromJson(reader)
                1 -> externalId = stringAdapter.fromJson(reader)
                2 -> colorGroupId = stringAdapter.fromJson(reader)
                3 -> title = stringAdapter.fromJson(reader)
                4 -> thumbnailUrl = stringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return NetworkStoryCardProduct(
            id = id,
            externalId = externalId,
            colorGroupId = colorGroupId,
            title = title,
            thumbnailUrl = thumbnailUrl
        )
    }

    override fun toJson(writer: JsonWriter, value: NetworkStoryCardProduct?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        integerAdapter.toJson(writer, value.id)
        // Writes the capitalised JSON spelling so that output read back by fromJson matches index
        // 1 again.
        writer.name("externalID")
        stringAdapter.toJson(writer, value.externalId)
        writer.name("colorGroupID")
        stringAdapter.toJson(writer, value.colorGroupId)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("thumbnailUrl")
        stringAdapter.toJson(writer, value.thumbnailUrl)
        writer.endObject()
    }

    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("NetworkStoryCardProduct").append(')')
    }
}
