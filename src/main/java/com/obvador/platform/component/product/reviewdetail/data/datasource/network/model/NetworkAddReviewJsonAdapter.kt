/*
 * Converts a review submission to and from JSON with Moshi. Each JSON name is matched to a slot in
 * the options table, read with one of the typed delegate adapters, and held in a local until the
 * object ends. The constructor is then called with those locals. productId, rating, username,
 * email and isRecommended must be present and non-null. The other five fields may be null or
 * absent. Writing emits all ten names in one fixed order, so a write followed by a read gives back
 * the same values.
 */
package com.obvador.platform.component.product.reviewdetail.data.datasource.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Generated moshi json adapter for [NetworkAddReview]
 */
internal class NetworkAddReviewJsonAdapter(moshi: Moshi) : JsonAdapter<NetworkAddReview>() {
    /**
     * The position of each name in this table is the index that selectName returns in fromJson,
     * from 0 for productId to 9 for customData, so reordering it requires the same change to the
     * when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "productId",
        "listingId",
        "variantId",
        "title",
        "reviewText",
        "rating",
        "username",
        "email",
        "isRecommended",
        "customData"
    )

    /**
     * This single non-null String adapter also reads and writes username and email, because those
     * two fields share productId's non-null String type.
     */
    private val productIdAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java,
        emptySet(),
        "productId"
    )

    /**
     * Shared by listingId, variantId, title and reviewText, which all accept a JSON null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
        String::class.java,
        emptySet(),
        "listingId"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(
        Int::class.java,
        emptySet(),
        "rating"
    )

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(
        Boolean::class.java,
        emptySet(),
        "isRecommended"
    )

    /**
     * Values in customData are typed Any, so nested objects, arrays, numbers and strings all pass
     * through as whatever the map adapter produces for them.
     */
    private val mapAdapter: JsonAdapter<Map<String, Any>?> = moshi.adapter<Map<String,
        Any>?>(
        Types.newParameterizedType(
            Map::class.java,
            String::class.java,
            Any::class.java
        ),
        emptySet(),
        "customData"
    )

    /**
     * Example:
     * {"productId":"p1","rating":5,"username":"u","email":"e","isRecommended":true,"extra":1}
     * yields listingId, variantId, title, reviewText and customData as null, and "extra" is
     * skipped. If a key appears twice, the later value overwrites the earlier one.
     */
    override fun fromJson(reader: JsonReader): NetworkAddReview {
        var productId: String? = null
        var listingId: String? = null
        var variantId: String? = null
        var title: String? = null
        var reviewText: String? = null
        var rating: Int? = null
        var username: String? = null
        var email: String? = null
        var isRecommended: Boolean? = null
        var customData: Map<String, Any>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for a required field fails here, at the point it is read.
                // A field that is absent fails only after endObject, through missingProperty.
                0 -> productId = productIdAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull(
                        "productId",
                        "productId",
                        reader
                    )
                1 -> listingId = nullableStringAdapter.fromJson(reader)
                2 -> variantId = nullableStringAdapter.fromJson(reader)
                3 -> title = nullableStringAdapter.fromJson(reader)
                4 -> reviewText = nullableStringAdapter.fromJson(reader)
                5 -> rating = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "rating",
                    "rating",
                    reader
                )
                6 -> username = productIdAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("username", "username", reader)
                7 -> email = productIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "email",
                    "email",
                    reader
                )
                8 -> isRecommended = booleanAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("isRecommended", "isRecommended", reader)
                9 -> customData = mapAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A required field still null at this point never appeared in the input. For example,
        // omitting "email" throws a missing-property error here even when every other field is
        // valid.
        return NetworkAddReview(
            productId = productId ?: throw Util.missingProperty("productId", "productId", reader),
            listingId = listingId,
            variantId = variantId,
            title = title,
            reviewText = reviewText,
            rating = rating ?: throw Util.missingProperty("rating", "rating", reader),
            username = username ?: throw Util.missingProperty("username", "username", reader),
            email = email ?: throw Util.missingProperty("email", "email", reader),
            isRecommended = isRecommended ?: throw Util.missingProperty("isRecommended",
                "isRecommended", reader),
            customData = customData
        )
    }

    override fun toJson(writer: JsonWriter, value_: NetworkAddReview?) {
        if (value_ == null) {
            // A null review cannot be written directly. The caller has to use a null-safe wrapper
            // instead.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Nullable fields are still named here. Whether a null value then appears in the output or
        // is dropped depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("productId")
        productIdAdapter.toJson(writer, value_.productId)
        writer.name("listingId")
        nullableStringAdapter.toJson(writer, value_.listingId)
        writer.name("variantId")
        nullableStringAdapter.toJson(writer, value_.variantId)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("reviewText")
        nullableStringAdapter.toJson(writer, value_.reviewText)
        writer.name("rating")
        intAdapter.toJson(writer, value_.rating)
        writer.name("username")
        productIdAdapter.toJson(writer, value_.username)
        writer.name("email")
        productIdAdapter.toJson(writer, value_.email)
        writer.name("isRecommended")
        booleanAdapter.toJson(writer, value_.isRecommended)
        writer.name("customData")
        mapAdapter.toJson(writer, value_.customData)
        writer.endObject()
    }

    /**
     * 38 is the exact length of the result: 21 characters for "GeneratedJsonAdapter(", 16 for
     * "NetworkAddReview" and 1 for ")".
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("NetworkAddReview").append(')')
    }
}
