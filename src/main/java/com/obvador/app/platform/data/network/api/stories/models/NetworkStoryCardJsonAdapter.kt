/*
 * Maps NetworkStoryCard to and from JSON with Moshi for its eleven properties. fromJson matches
 * each key to an index in options, decodes the value with one of three shared delegate adapters
 * and records that the key was seen. It then copies only the seen values onto a new card. Products
 * are decoded by the adapter Moshi supplies for NetworkStoryCardProduct, and toJson writes the
 * keys in the same fixed order as options.
 */
package com.obvador.app.platform.data.network.api.stories.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class NetworkStoryCardJsonAdapter(moshi: Moshi) : JsonAdapter<NetworkStoryCard>() {
    /**
     * Positions in this list are the numbers tested by the when branches in fromJson, because
     * selectName returns the index of the matched name; "products" is 6, so inserting a name
     * shifts every later branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("actionLabel", "categoryId",
            "duration", "identifier", "imageUrl", "navigationCategoryId", "products", "title",
            "type", "url", "videoUrl")
    /**
     * One String adapter serves all eight String properties; the name passed here is just the
     * first of them.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "actionLabel")
    /**
     * The boxed Integer type lets a JSON null for categoryId or duration decode to null instead of
     * failing as a primitive int would.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "categoryId")
    private val nullableListOfNetworkStoryCardProductAdapter:
            JsonAdapter<List<NetworkStoryCardProduct>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            NetworkStoryCardProduct::class.java), emptySet(), "products")

    /**
     * Capacity 38 equals the result length: 21 for the prefix, 16 for "NetworkStoryCard" and 1 for
     * the parenthesis.
     */
    override fun toString(): String = buildString(38) {
            append("GeneratedJsonAdapter(").append("NetworkStoryCard")
            append(')') }

    /**
     * Throws if the next token is not an object. Each key found overwrites its local and sets its
     * flag, so a repeated key keeps its last value; two "title" entries keep the second.
     */
    override fun fromJson(reader: JsonReader): NetworkStoryCard {
        reader.beginObject()
        var actionLabel: String? = null
        var categoryId: Int? = null
        var duration: Int? = null
        var identifier: String? = null
        var imageUrl: String? = null
        var navigationCategoryId: String? = null
        var products: List<NetworkStoryCardProduct>? = null
        var title: String? = null
        var type: String? = null
        var url: String? = null
        var videoUrl: String? = null
        var actionLabelSet = false
        var categoryIdSet = false
        var durationSet = false
        var identifierSet = false
        var imageUrlSet = false
        var navigationCategoryIdSet = false
        var productsSet = false
        var titleSet = false
        var typeSet = false
        var urlSet = false
        var videoUrlSet = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    actionLabel = nullableStringAdapter.fromJson(reader)
                    actionLabelSet = true
                }
                1 -> {
                    categoryId = nullableIntAdapter.fromJson(reader)
                    categoryIdSet = true
                }
                2 -> {
                    duration = nullableIntAdapter.fromJson(reader)
                    durationSet = true
                }
                3 -> {
                    identifier = nullableStringAdapter.fromJson(reader)
                    identifierSet = true
                }
                4 -> {
                    imageUrl = nullableStringAdapter.fromJson(reader)
                    imageUrlSet = true
                }
                5 -> {
                    navigationCategoryId = nullableStringAdapter.fromJson(reader)
                    navigationCategoryIdSet = true
                }
                6 -> {
                    products = nullableListOfNetworkStoryCardProductAdapter.fromJson(reader)
                    productsSet = true
                }
                7 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    titleSet = true
                }
                8 -> {
                    type = nullableStringAdapter.fromJson(reader)
                    typeSet = true
                }
                9 -> {
                    url = nullableStringAdapter.fromJson(reader)
                    urlSet = true
                }
                10 -> {
                    videoUrl = nullableStringAdapter.fromJson(reader)
                    videoUrlSet = true
                }
                -1 -> {
                    // selectName gives -1 for names outside options. Skipping the name and its
                    // value together keeps the reader aligned on the next key, so extra keys in
                    // the response do not break decoding.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The flags only gate assignment. Because every property defaults to null, a key sent as
        // JSON null and a missing key give the same card.
        return NetworkStoryCard().also {
            if (actionLabelSet) {
                it.actionLabel = actionLabel
            }
            if (categoryIdSet) {
                it.categoryId = categoryId
            }
            if (durationSet) {
                it.duration = duration
            }
            if (identifierSet) {
                it.identifier = identifier
            }
            if (imageUrlSet) {
                it.imageUrl = imageUrl
            }
            if (navigationCategoryIdSet) {
                it.navigationCategoryId = navigationCategoryId
            }
            if (productsSet) {
                it.products = products
            }
            if (titleSet) {
                it.title = title
            }
            if (typeSet) {
                it.type = type
            }
            if (urlSet) {
                it.url = url
            }
            if (videoUrlSet) {
                it.videoUrl = videoUrl
            }
        }
    }

    /**
     * Rejects a null card rather than writing JSON null; callers needing that wrap the adapter
     * with nullSafe(). Every key is named even when its value is null, and the writer's
     * serializeNulls setting decides whether such pairs appear in the output.
     */
    override fun toJson(writer: JsonWriter, value_: NetworkStoryCard?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("actionLabel")
        nullableStringAdapter.toJson(writer, value_.actionLabel)
        writer.name("categoryId")
        nullableIntAdapter.toJson(writer, value_.categoryId)
        writer.name("duration")
        nullableIntAdapter.toJson(writer, value_.duration)
        writer.name("identifier")
        nullableStringAdapter.toJson(writer, value_.identifier)
        writer.name("imageUrl")
        nullableStringAdapter.toJson(writer, value_.imageUrl)
        writer.name("navigationCategoryId")
        nullableStringAdapter.toJson(writer, value_.navigationCategoryId)
        writer.name("products")
        nullableListOfNetworkStoryCardProductAdapter.toJson(writer, value_.products)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value_.type)
        writer.name("url")
        nullableStringAdapter.toJson(writer, value_.url)
        writer.name("videoUrl")
        nullableStringAdapter.toJson(writer, value_.videoUrl)
        writer.endObject()
    }
}
