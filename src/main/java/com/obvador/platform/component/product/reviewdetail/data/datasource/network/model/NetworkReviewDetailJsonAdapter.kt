/*
 * Converts a single review to and from JSON with Moshi. Every field is nullable, so reading never
 * fails because a key is absent or null. A missing key just leaves that property null. fromJson
 * collects values into locals keyed by the options table and builds the object once the JSON
 * object closes. toJson writes all eight names back in the same order as the table.
 */
package com.obvador.platform.component.product.reviewdetail.data.datasource.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * Generated moshi json adapter for [NetworkReviewDetail]
 */
internal class NetworkReviewDetailJsonAdapter(moshi: Moshi) : JsonAdapter<NetworkReviewDetail>() {
    /**
     * Indexes 0 to 7 here correspond to the when branches in fromJson, so the two must stay in the
     * same order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "title",
        "reviewText",
        "rating",
        "username",
        "isRecommended",
        "isIncentivized",
        "customData"
    )

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
        String::class.java,
        emptySet(),
        "id"
    )

    /**
     * javaObjectType asks for the boxed Float, so the adapter accepts a JSON null for rating
     * instead of requiring a number. A value such as 4.5 reads as 4.5f.
     */
    private val floatAdapter: JsonAdapter<Float?> = moshi.adapter<Float?>(Float::class.javaObjectType,
            emptySet(), "rating")

    /**
     * The same boxed Boolean adapter serves both isRecommended and isIncentivized.
     */
    private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter<Boolean?>(Boolean::class.javaObjectType,
            emptySet(), "isRecommended")

    private val mapAdapter: JsonAdapter<Map<String, Any>?> = moshi.adapter<Map<String, Any>?>(
        Types.newParameterizedType(
            Map::class.java, String::class.java, Any::class.java),
        emptySet(), "customData")

    /**
     * Example: {"id":"r1","rating":3} gives id "r1", rating 3.0f and null for the other six
     * fields. Unknown keys are consumed and ignored.
     */
    override fun fromJson(reader: JsonReader): NetworkReviewDetail {
        var id: String? = null
        var title: String? = null
        var reviewText: String? = null
        var rating: Float? = null
        var username: String? = null
        var isRecommended: Boolean? = null
        var isIncentivized: Boolean? = null
        var customData: Map<String, Any>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // When a key repeats, each match reassigns its local, so the last occurrence wins.
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader)
                1 -> title = stringAdapter.fromJson(reader)
                2 -> reviewText = stringAdapter.fromJson(reader)
                3 -> rating = floatAdapter.fromJson(reader)
                4 -> username = stringAdapter.fromJson(reader)
                5 -> isRecommended = booleanAdapter.fromJson(reader)
                6 -> isIncentivized = booleanAdapter.fromJson(reader)
                7 -> customData = mapAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return NetworkReviewDetail(
            id = id,
            title = title,
            reviewText = reviewText,
            rating = rating,
            username = username,
            isRecommended = isRecommended,
            isIncentivized = isIncentivized,
            customData = customData
        )
    }

    override fun toJson(writer: JsonWriter, value_: NetworkReviewDetail?) {
        if (value_ == null) {
            // A null review cannot be written directly; only a null-safe wrapper may pass one.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("reviewText")
        stringAdapter.toJson(writer, value_.reviewText)
        writer.name("rating")
        floatAdapter.toJson(writer, value_.rating)
        writer.name("username")
        stringAdapter.toJson(writer, value_.username)
        writer.name("isRecommended")
        booleanAdapter.toJson(writer, value_.isRecommended)
        writer.name("isIncentivized")
        booleanAdapter.toJson(writer, value_.isIncentivized)
        writer.name("customData")
        mapAdapter.toJson(writer, value_.customData)
        writer.endObject()
    }

    /**
     * Capacity 41 is 21 for "GeneratedJsonAdapter(" plus 19 for "NetworkReviewDetail" plus 1 for
     * ")".
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("NetworkReviewDetail").append(')') }
}
