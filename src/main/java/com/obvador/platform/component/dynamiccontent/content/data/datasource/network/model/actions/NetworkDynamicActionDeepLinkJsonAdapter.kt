/*
 * Converts NetworkDynamicActionDeepLink to and from a JSON object with the keys deeplink and
 * customData. fromJson reads keys in whatever order they arrive and routes each match to its
 * adapter. It skips unknown keys together with their values, so absent fields remain null. toJson
 * always writes deeplink first, then customData.
 */
package com.obvador.platform.component.dynamiccontent.content.data.datasource.network.model.actions

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class NetworkDynamicActionDeepLinkJsonAdapter(moshi: Moshi) :
    JsonAdapter<NetworkDynamicActionDeepLink>() {

    /**
     * The positions here are the selectName results used below: deeplink is 0 and customData is 1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "deeplink",
        "customData"
    )
    private val deeplinkAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "deeplink"
    )
    /**
     * Arbitrary JSON values decode generically, so a number such as 3 arrives in the map as the
     * Double 3.0.
     */
    private val customDataAdapter: JsonAdapter<Map<String, Any?>?> = moshi.adapter(
        Types.newParameterizedType(
            Map::class.java,
            String::class.java,
            Any::class.java
        ),
        emptySet(),
        "customData"
    )

    /**
     * 50 = 21 prefix characters + 28 for the class name + 1 closing parenthesis.
     */
    override fun toString(): String = buildString(50) {
        append("GeneratedJsonAdapter(").append("NetworkDynamicActionDeepLink").append(')')
    }

    override fun fromJson(reader: JsonReader): NetworkDynamicActionDeepLink {
        var deeplink: String? = null
        var customData: Map<String, Any?>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A duplicated key leaves only the last value.
                0 -> deeplink = deeplinkAdapter.fromJson(reader)
                1 -> customData = customDataAdapter.fromJson(reader)
                -1 -> {
                    // After a -1 from selectName the name is still unread, so it is skipped first
                    // and then its value, whatever its nesting.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return NetworkDynamicActionDeepLink(
            deeplink,
            customData
        )
    }

    override fun toJson(writer: JsonWriter, value_: NetworkDynamicActionDeepLink?) {
        // Throws on null instead of writing JSON null; nullSafe() provides that behaviour.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Both names are always emitted. Under the writer's default settings a null String or map
        // drops its key from the output.
        writer.beginObject()
        writer.name("deeplink")
        deeplinkAdapter.toJson(writer, value_.deeplink)
        writer.name("customData")
        customDataAdapter.toJson(writer, value_.customData)
        writer.endObject()
    }
}
