/*
 * Converts NetworkCheckoutMessage to and from a JSON object with the keys id, text and customData.
 * It reads the keys in any order and skips unknown ones.
 */
package com.obvador.platform.component.checkout.nativecheckout.data.datasource.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class NetworkCheckoutMessageJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NetworkCheckoutMessage>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "text", "customData")

    /**
     * One String adapter serves both id and text, because both fields share the nullable String
     * type.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet(), "id")

    private val customDataAdapter: JsonAdapter<Map<String, Any?>?> =
            moshi.adapter<Map<String, Any?>?>(Types.newParameterizedType(Map::class.java, String::class.java,
            Any::class.java), emptySet(), "customData")

    /**
     * For example, {"text":"Hi","extra":1} gives id null, text "Hi" and customData null. The extra
     * key is skipped through the -1 branch.
     */
    public override fun fromJson(reader: JsonReader): NetworkCheckoutMessage? {
        var id: String? = null
        var text: String? = null
        var customData: Map<String, Any?>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader)
                1 -> text = stringAdapter.fromJson(reader)
                2 -> customData = customDataAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return NetworkCheckoutMessage(
            id = id,
            text = text,
            customData = customData,
        )
    }

    /**
     * Writes id, text and customData in that fixed order, so the output key order never depends on
     * the input's. Null fields are still named, and the writer's serializeNulls setting decides
     * whether they appear.
     */
    public override fun toJson(writer: JsonWriter, value_: NetworkCheckoutMessage?): Unit {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("text")
        stringAdapter.toJson(writer, value_.text)
        writer.name("customData")
        customDataAdapter.toJson(writer, value_.customData)
        writer.endObject()
    }

    /**
     * The capacity 44 equals the label length: 21 for GeneratedJsonAdapter(, 22 for
     * NetworkCheckoutMessage and 1 for the closing parenthesis.
     */
    public override fun toString(): String = buildString(44) {
            append("GeneratedJsonAdapter(").append("NetworkCheckoutMessage").append(')') }
}
