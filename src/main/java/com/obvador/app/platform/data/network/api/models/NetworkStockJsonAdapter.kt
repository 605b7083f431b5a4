/*
 * Converts NetworkStock to and from a JSON object with Moshi. The six delegate adapters are
 * fetched from the Moshi instance once, in the constructor, and both directions use them. fromJson
 * reads keys in any order and matches each against options by index. It hands each value to the
 * matching nullable adapter and skips unknown keys. Any key that is absent leaves its field null
 * in the NetworkStock it builds. toJson writes all six keys in one fixed order and passes each
 * field, null or not, to its delegate.
 */
package com.obvador.app.platform.data.network.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

public class NetworkStockJsonAdapter(moshi: Moshi) : JsonAdapter<NetworkStock>() {
    /**
     * The position of each name here is the index that selectName returns, and the when branches
     * in fromJson depend on it. If a name is reordered without its branch, values land in the
     * wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("available",
        "lowOnStock",
        "maxOrderableQuantity",
        "quantity",
        "leadTime",
        "customData")
    /**
     * One adapter serves both available and lowOnStock.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "available")
    /**
     * One adapter serves both maxOrderableQuantity and quantity.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "maxOrderableQuantity")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "leadTime")
    /**
     * customData is an open string-keyed map with values of type Any, so any JSON object is
     * accepted here.
     */
    private val nullableMapOfStringAnyAdapter: JsonAdapter<Map<String, Any>?> =
        moshi.adapter(Types.newParameterizedType(Map::class.java,
            String::class.java,
            Any::class.java), emptySet(), "customData")

    public override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("NetworkStock").append(')') }

    public override fun fromJson(reader: JsonReader): NetworkStock {
        var available: Boolean? = null
        var lowOnStock: Boolean? = null
        var maxOrderableQuantity: Int? = null
        var quantity: Int? = null
        var leadTime: String? = null
        var customData: Map<String, Any>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 if the key is not one of the
            // six.
            when (reader.selectName(this.options)) {
                0 -> available = this.nullableBooleanAdapter.fromJson(reader)
                1 -> lowOnStock = this.nullableBooleanAdapter.fromJson(reader)
                2 -> maxOrderableQuantity = this.nullableIntAdapter.fromJson(reader)
                3 -> quantity = this.nullableIntAdapter.fromJson(reader)
                4 -> leadTime = this.nullableStringAdapter.fromJson(reader)
                5 -> customData = this.nullableMapOfStringAnyAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value must be skipped along with the name, so the reader moves on to the
                    // next key instead of reading this value as one.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that occurs twice keeps its last value, because each branch overwrites its
        // variable. For example, {"quantity":3,"quantity":5} gives quantity 5.
        return NetworkStock(
            available = available,
            lowOnStock = lowOnStock,
            maxOrderableQuantity = maxOrderableQuantity,
            quantity = quantity,
            leadTime = leadTime,
            customData = customData
        )
    }

    public override fun toJson(writer: JsonWriter, value_: NetworkStock?) {
        if (value_ == null) {
            // A null top-level value is rejected here, while null fields inside a non-null value
            // are written normally.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("available")
        this.nullableBooleanAdapter.toJson(writer, value_.available)
        writer.name("lowOnStock")
        this.nullableBooleanAdapter.toJson(writer, value_.lowOnStock)
        writer.name("maxOrderableQuantity")
        this.nullableIntAdapter.toJson(writer, value_.maxOrderableQuantity)
        writer.name("quantity")
        this.nullableIntAdapter.toJson(writer, value_.quantity)
        writer.name("leadTime")
        this.nullableStringAdapter.toJson(writer, value_.leadTime)
        writer.name("customData")
        this.nullableMapOfStringAnyAdapter.toJson(writer, value_.customData)
        writer.endObject()
    }
}
