/*
 * Maps NetworkUriLink to and from JSON with the keys "deepLinks" and "customData". The nested
 * object goes to Moshi's adapter for NetworkDeepLink and the map goes to a Map<String, Any>
 * adapter, and both are resolved once when this adapter is built. Both fields are optional on
 * read, so an empty object yields a NetworkUriLink with two nulls.
 */
package com.obvador.platform.component.links.data.datasource.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

@Suppress("UNCHECKED_CAST")
internal class NetworkUriLinkJsonAdapter(moshi: Moshi) : JsonAdapter<NetworkUriLink>() {

    /**
     * The option indexes match the when branches below, 0 for deepLinks and 1 for customData, so
     * reordering these names would swap which field each value lands in.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("deepLinks", "customData")

    private val deepLinksAdapter: JsonAdapter<NetworkDeepLink?> = moshi.adapter(
        NetworkDeepLink::class.java,
        emptySet(),
        "deepLinks"
    )

    /**
     * This unchecked cast is the reason the class suppresses UNCHECKED_CAST, and the map's values
     * are whatever Moshi produces for Any.
     */
    private val customDataAdapter: JsonAdapter<Map<String, Any>?> = moshi.adapter<Map<String, Any>?>(
        Types.newParameterizedType(
        Map::class.java, String::class.java,
        Any::class.java
    ),
        emptySet(),
        "customData"
    ) as JsonAdapter<Map<String, Any>?>

    override fun toString(): String = "GeneratedJsonAdapter(NetworkUriLink)"

    override fun fromJson(reader: JsonReader): NetworkUriLink {
        var deepLinks: NetworkDeepLink? = null
        var customData: Map<String, Any>? = null

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> deepLinks = deepLinksAdapter.fromJson(reader)
                1 -> customData = customDataAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        return NetworkUriLink(
            deepLinks = deepLinks,
            customData = customData
        )
    }

    override fun toJson(writer: JsonWriter, value: NetworkUriLink?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("deepLinks")
        deepLinksAdapter.toJson(writer, value.deepLinks)
        writer.name("customData")
        customDataAdapter.toJson(writer, value.customData)
        writer.endObject()
    }
}
