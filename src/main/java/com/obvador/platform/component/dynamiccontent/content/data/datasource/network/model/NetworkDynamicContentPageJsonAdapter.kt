/*
 * Converts NetworkDynamicContentPage to and from JSON with Moshi. fromJson walks the object once,
 * matching each name against options and handing its value to a per-type adapter, and toJson
 * writes both properties back in the same order.
 */
package com.obvador.platform.component.dynamiccontent.content.data.datasource.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("DEPRECATION_ERROR")
internal class NetworkDynamicContentPageJsonAdapter(moshi: Moshi) : JsonAdapter<NetworkDynamicContentPage>() {
    /**
     * Indices follow this order: 0 is id and 1 is component, while selectName returns -1 for any
     * other name.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id",
        "component")
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "id")
    private val componentAdapter: JsonAdapter<NetworkSlotComponent?> =
        moshi.adapter<NetworkSlotComponent?>(NetworkSlotComponent::class.java, emptySet(), "component")

    override fun fromJson(reader: JsonReader): NetworkDynamicContentPage {
        var id: String? = null
        var component: NetworkSlotComponent? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A missing key leaves its property null, and a repeated key keeps the last value
            // read.
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader)
                1 -> component = componentAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return NetworkDynamicContentPage(
            id = id,
            component = component
        )
    }

   override fun toJson(writer: JsonWriter, value_: NetworkDynamicContentPage?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("component")
        componentAdapter.toJson(writer, value_.component)
        writer.endObject()
    }

    /**
     * The capacity 47 is the exact length of the result: 21 characters of prefix, 25 of the class
     * name and 1 closing parenthesis.
     */
    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("NetworkDynamicContentPage").append(')')
    }
}
