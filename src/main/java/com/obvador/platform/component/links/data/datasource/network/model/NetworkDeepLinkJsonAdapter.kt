/*
 * Converts NetworkDeepLink to and from a JSON object whose only known key is "android". The string
 * value is handed to a Moshi String adapter that is obtained once, at construction. Reading walks
 * the object's keys, keeps the last "android" value it meets and skips every other key, while
 * writing always emits that one key.
 */
package com.obvador.platform.component.links.data.datasource.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("UNCHECKED_CAST")
internal class NetworkDeepLinkJsonAdapter(moshi: Moshi) : JsonAdapter<NetworkDeepLink>() {

    private val options: JsonReader.Options = JsonReader.Options.of("android")

    private val deepLinkAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "deepLink")

    override fun toString(): String = "GeneratedJsonAdapter(NetworkDeepLink)"

    override fun fromJson(reader: JsonReader): NetworkDeepLink {
        var deepLink: String? = null

        reader.beginObject()

        // For {"android":"a","x":1}, "android" selects 0 and "x" gives -1, so only "a" is kept; if
        // the key is missing, deepLink stays null.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> deepLink = deepLinkAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        return NetworkDeepLink(
            deepLink = deepLink
        )
    }

    override fun toJson(writer: JsonWriter, value: NetworkDeepLink?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("android")
        deepLinkAdapter.toJson(writer, value.deepLink)
        writer.endObject()
    }
}
