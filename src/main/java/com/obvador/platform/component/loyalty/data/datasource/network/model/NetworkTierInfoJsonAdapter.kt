/*
 * Converts NetworkTierInfo to and from a JSON object with Moshi. fromJson matches each key against
 * the options table and passes the value to the sub-adapter for that field's type, then builds the
 * object once the closing brace is read. toJson writes the same seven names in a fixed order. The
 * sub-adapters are fetched from Moshi once, at construction, and reused on every call. Every field
 * is nullable, so no key is required.
 */
package com.obvador.platform.component.loyalty.data.datasource.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class NetworkTierInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NetworkTierInfo>() {
    /**
     * selectName returns the position of a key in this list, so this order must match the when
     * branches in fromJson (0 = name through 6 = customData).
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name",
            "points",
            "entryDate",
            "expirationDate",
            "pointsNeededToReach",
            "pointsNeededToMaintain",
            "customData")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "name")

    /**
     * Uses the boxed Integer type, so a JSON null gives null rather than an error. A non-integral
     * number such as 1.5 throws.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "points")

    /**
     * Values come back as Moshi's default types, so {"level": 3} gives customData["level"] == 3.0
     * as a Double.
     */
    private val nullableMapOfStringAnyAdapter: JsonAdapter<Map<String, Any>?> =
            moshi.adapter(Types.newParameterizedType(Map::class.java,
            String::class.java, Any::class.java), emptySet(), "customData")

    /**
     * The capacity of 37 equals the 21 + 15 + 1 characters appended.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("NetworkTierInfo").append(')')
    }

    override fun fromJson(reader: JsonReader): NetworkTierInfo {
        var name: String? = null
        var points: Int? = null
        var entryDate: String? = null
        var expirationDate: String? = null
        var pointsNeededToReach: Int? = null
        var pointsNeededToMaintain: Int? = null
        var customData: Map<String, Any>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key appears twice, the later value wins. A key that never appears leaves its
            // variable null.
            when (reader.selectName(this.options)) {
                0 -> name = this.nullableStringAdapter.fromJson(reader)

                1 -> points = this.nullableIntAdapter.fromJson(reader)

                2 -> entryDate = this.nullableStringAdapter.fromJson(reader)

                3 -> expirationDate = this.nullableStringAdapter.fromJson(reader)

                4 -> pointsNeededToReach = this.nullableIntAdapter.fromJson(reader)

                5 -> pointsNeededToMaintain = this.nullableIntAdapter.fromJson(reader)

                6 -> customData = this.nullableMapOfStringAnyAdapter.fromJson(reader)

                -1 -> {
                    // An unknown key is consumed, name first and then value, so the next hasNext
                    // and selectName start at the following key.
                    reader.skipName()
                    reader.skipValue()
                }

                else -> Unit
            }
        }
        reader.endObject()
        
        return NetworkTierInfo(
            name = name,
            points = points,
            entryDate = entryDate,
            expirationDate = expirationDate,
            pointsNeededToReach = pointsNeededToReach,
            pointsNeededToMaintain = pointsNeededToMaintain,
            customData = customData
        )
    }

    override fun toJson(writer: JsonWriter, value: NetworkTierInfo?) {
        // A null tier throws, but null fields are passed on. With the writer's default settings, a
        // field whose value is null has its name left out of the output.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        this.nullableStringAdapter.toJson(writer, value.name)
        writer.name("points")
        this.nullableIntAdapter.toJson(writer, value.points)
        writer.name("entryDate")
        this.nullableStringAdapter.toJson(writer, value.entryDate)
        writer.name("expirationDate")
        this.nullableStringAdapter.toJson(writer, value.expirationDate)
        writer.name("pointsNeededToReach")
        this.nullableIntAdapter.toJson(writer, value.pointsNeededToReach)
        writer.name("pointsNeededToMaintain")
        this.nullableIntAdapter.toJson(writer, value.pointsNeededToMaintain)
        writer.name("customData")
        this.nullableMapOfStringAnyAdapter.toJson(writer, value.customData)
        writer.endObject()
    }
}
