/*
 * Converts NetworkForceUpdate to and from a JSON object with the keys buttonTitle, pageContent and
 * customData. Each key is delegated to a Moshi adapter that is resolved when this adapter is
 * built. fromJson walks the object once, fills the fields by option index and ignores unknown
 * keys. toJson writes all three keys in the same order.
 */
package com.obvador.platform.component.launchpages.data.datasource.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class NetworkForceUpdateJsonAdapter(moshi: Moshi) : JsonAdapter<NetworkForceUpdate>() {
    /**
     * selectName returns positions 0 to 2 in this list, and fromJson's branches are keyed on them.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("buttonTitle", "pageContent", "customData")

    private val buttonTitleAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "buttonTitle",
        )

    private val pageContentAdapter: JsonAdapter<NetworkLaunchPageContent?> =
        moshi.adapter(
            NetworkLaunchPageContent::class.java,
            emptySet(),
            "pageContent",
        )

    /**
     * Values in customData arrive as generic JSON types, so a number such as 3 reads back as 3.0.
     */
    private val customDataAdapter: JsonAdapter<Map<String, Any>?> =
        moshi.adapter<Map<String, Any>?>(
            Types.newParameterizedType(
                MutableMap::class.java,
                String::class.java,
                Any::class.java,
            ),
            emptySet(),
            "customData",
        )

    override fun fromJson(reader: JsonReader): NetworkForceUpdate {
        var buttonTitle: String? = null
        var pageContent: NetworkLaunchPageContent? = null
        var customData: Map<String, Any>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> buttonTitle = this.buttonTitleAdapter.fromJson(reader)
                1 -> pageContent = this.pageContentAdapter.fromJson(reader)
                2 -> customData = this.customDataAdapter.fromJson(reader)
                -1 -> {
                    // An unmatched key and its entire value are skipped, nested content included.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing key yields null, and a repeated key keeps only its last value.
        return NetworkForceUpdate(buttonTitle, pageContent, customData)
    }

    override fun toJson(writer: JsonWriter, value_: NetworkForceUpdate?) {
        // A null value throws here and is never written as JSON null.
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()
        writer.name("buttonTitle")
        this.buttonTitleAdapter.toJson(writer, value_.buttonTitle)
        writer.name("pageContent")
        this.pageContentAdapter.toJson(writer, value_.pageContent)
        writer.name("customData")
        this.customDataAdapter.toJson(writer, value_.customData)
        writer.endObject()
    }

    override fun toString(): String {
        // 40 is the exact length: 21 for the prefix, 18 for the class name and 1 for the closing
        // parenthesis.
        val sb = StringBuilder(40)
        sb.append("GeneratedJsonAdapter(")
        sb.append("NetworkForceUpdate")
        sb.append(')')
        return sb.toString()
    }
}
