/*
 * Converts NetworkSortOption to and from a JSON object with Moshi's streaming reader and writer.
 * One string adapter serves both id and title, a boxed Boolean adapter reads the default flag, and
 * a map adapter handles customData. Reading collects known keys into locals, skips unknown ones
 * and builds the option at the end. Writing emits the four keys in the order of the options list.
 */
package com.obvador.platform.component.sort.data.datasource.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class NetworkSortOptionJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<NetworkSortOption>() {
    /**
     * The indexes 0 to 3 returned by selectName follow this order, and fromJson's branches depend
     * on it.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id",
            "title",
            "default",
            "customData",
        )

    /**
     * This adapter is reused for title as well.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "id",
        )

    /**
     * javaObjectType asks for java.lang.Boolean rather than the primitive, matching the nullable
     * Boolean field.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(
            Boolean::class.javaObjectType,
            emptySet(),
            "default",
        )

    private val nullableMapOfStringAnyAdapter: JsonAdapter<Map<String, Any>?> =
        moshi.adapter(
            Types.newParameterizedType(
                Map::class.java,
                String::class.java,
                Any::class.java,
            ),
            emptySet(),
            "customData",
        )

    override fun fromJson(reader: JsonReader): NetworkSortOption {
        var id: String? = null
        var title: String? = null
        // The local is named isDefault, but it fills the property named default.
        var isDefault: Boolean? = null
        var customData: Map<String, Any>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key appears twice, the later value wins; a missing key leaves its field null.
            when (reader.selectName(options)) {
                0 -> id = nullableStringAdapter.fromJson(reader)
                1 -> title = nullableStringAdapter.fromJson(reader)
                2 -> isDefault = nullableBooleanAdapter.fromJson(reader)
                3 -> customData = nullableMapOfStringAnyAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The whole value is skipped, nested content included, and the loop goes on to
                    // the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return NetworkSortOption(
            id = id,
            title = title,
            default = isDefault,
            customData = customData,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: NetworkSortOption?,
    ) {
        // A null option is rejected here rather than written as JSON null.
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }

        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value.id)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)
        writer.name("default")
        // A null flag is still passed to the adapter; whether the pair appears depends on the
        // writer's null setting.
        nullableBooleanAdapter.toJson(writer, value.default)
        writer.name("customData")
        nullableMapOfStringAnyAdapter.toJson(writer, value.customData)
        writer.endObject()
    }

    override fun toString(): String {
        // 39 is the exact length: 21 for the prefix, 17 for the type name and 1 for the
        // parenthesis.
        return StringBuilder(39)
            .append("GeneratedJsonAdapter(")
            .append("NetworkSortOption")
            .append(')')
            .toString()
    }
}
