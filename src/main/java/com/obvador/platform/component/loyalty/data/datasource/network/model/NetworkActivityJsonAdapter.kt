/*
 * Converts NetworkActivity to and from a JSON object through four value adapters taken from Moshi
 * once, at construction. fromJson keeps one local per property, fills it whenever the matching key
 * appears and calls the constructor after the object closes. toJson writes the properties back
 * under the same eleven names.
 */
package com.obvador.platform.component.loyalty.data.datasource.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class NetworkActivityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NetworkActivity>() {
    /**
     * Positions 0 to 10 here are the when indices in fromJson; the two lists must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "description",
        "expiryDate", "isExpired", "isApplied", "voucherCode", "points", "link", "imageUrl",
        "customData")

    /**
     * This adapter serves all six string properties, and the "id" label only names the field in
     * lookup errors. nextString also accepts a JSON number, so "id": 42 reads as "42".
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "id")

    /**
     * javaObjectType requests the boxed Boolean, whose Moshi adapter accepts JSON null; a string
     * such as "true" is still rejected.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isExpired")

    /**
     * This reads through nextInt: 250 and 250.0 both give 250, while 12.5 or 3000000000 throw
     * JsonDataException rather than being rounded or wrapped.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "points")

    /**
     * Values decode into plain JSON shapes: numbers become Double, objects become Map and arrays
     * become List, so a 5 written here reads back as 5.0.
     */
    private val nullableMapOfStringAnyAdapter: JsonAdapter<Map<String, Any?>?> =
        moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java),
            emptySet(), "customData")

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("NetworkActivity").append(')')
    }

    override fun fromJson(reader: JsonReader): NetworkActivity {
        var id: String? = null
        var title: String? = null
        var description: String? = null
        var expiryDate: String? = null
        var isExpired: Boolean? = null
        var isApplied: Boolean? = null
        var voucherCode: String? = null
        var points: Int? = null
        var link: String? = null
        var imageUrl: String? = null
        var customData: Map<String, Any?>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> id = this.nullableStringAdapter.fromJson(reader)
                1 -> title = this.nullableStringAdapter.fromJson(reader)
                2 -> description = this.nullableStringAdapter.fromJson(reader)
                3 -> expiryDate = this.nullableStringAdapter.fromJson(reader)
                4 -> isExpired = this.nullableBooleanAdapter.fromJson(reader)
                5 -> isApplied = this.nullableBooleanAdapter.fromJson(reader)
                6 -> voucherCode = this.nullableStringAdapter.fromJson(reader)
                7 -> points = this.nullableIntAdapter.fromJson(reader)
                8 -> link = this.nullableStringAdapter.fromJson(reader)
                9 -> imageUrl = this.nullableStringAdapter.fromJson(reader)
                10 -> customData = this.nullableMapOfStringAnyAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName must run first because selectName leaves an unmatched name unread;
                    // skipValue then discards the value, including any nested content.
                    reader.skipValue()
                }
            }
        }
        // Consuming the closing brace leaves the reader just past this object, which the next
        // element of an enclosing array needs.
        reader.endObject()
        return NetworkActivity(
            id = id,
            title = title,
            description = description,
            expiryDate = expiryDate,
            isExpired = isExpired,
            isApplied = isApplied,
            voucherCode = voucherCode,
            points = points,
            link = link,
            imageUrl = imageUrl,
            customData = customData
        )
    }

    /**
     * Writing a non-object throws here rather than emitting JSON null, as the message states.
     */
    override fun toJson(writer: JsonWriter, value_: NetworkActivity?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        this.nullableStringAdapter.toJson(writer, value_.id)
        writer.name("title")
        this.nullableStringAdapter.toJson(writer, value_.title)
        writer.name("description")
        this.nullableStringAdapter.toJson(writer, value_.description)
        writer.name("expiryDate")
        this.nullableStringAdapter.toJson(writer, value_.expiryDate)
        writer.name("isExpired")
        this.nullableBooleanAdapter.toJson(writer, value_.isExpired)
        writer.name("isApplied")
        this.nullableBooleanAdapter.toJson(writer, value_.isApplied)
        writer.name("voucherCode")
        this.nullableStringAdapter.toJson(writer, value_.voucherCode)
        writer.name("points")
        this.nullableIntAdapter.toJson(writer, value_.points)
        writer.name("link")
        this.nullableStringAdapter.toJson(writer, value_.link)
        writer.name("imageUrl")
        this.nullableStringAdapter.toJson(writer, value_.imageUrl)
        writer.name("customData")
        this.nullableMapOfStringAnyAdapter.toJson(writer, value_.customData)
        writer.endObject()
    }
}
