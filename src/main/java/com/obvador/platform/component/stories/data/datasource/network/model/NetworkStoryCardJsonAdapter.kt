/*
 * Converts one story card object between JSON and NetworkStoryCard. Three nested adapters from the
 * Moshi instance cover the field types: one shared by every String field, one for the boxed Int
 * duration and one for the products list. fromJson keeps one local per field and fills it as
 * matching names arrive, so a field missing from the JSON stays null. toJson writes all ten names
 * in a fixed order.
 */
package com.obvador.platform.component.stories.data.datasource.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class NetworkStoryCardJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NetworkStoryCard>() {
    /**
     * The when branches in fromJson match on these positions, so inserting or reordering a name
     * shifts every branch after it. For example, "navigationCategoryId" is index 9.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "identifier",
            "title",
            "imageUrl",
            "duration",
            "type",
            "actionLabel",
            "products",
            "videoUrl",
            "url",
            "navigationCategoryId"
        )

    /**
     * Title, url and every other String property go through this adapter as well. The label passed
     * is that of the first field using it.
     */
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "identifier"
        )

    /**
     * Int::class.javaObjectType asks for java.lang.Integer rather than primitive int, to match the
     * nullable duration.
     */
    private val integerAdapter: JsonAdapter<Int?> =
        moshi.adapter(
            Int::class.javaObjectType,
            emptySet(),
            "duration"
        )

    private val productsAdapter: JsonAdapter<List<NetworkStoryCardProduct>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, NetworkStoryCardProduct::class.java),
            emptySet(),
            "products"
        )

    override fun fromJson(reader: JsonReader): NetworkStoryCard {
        var identifier: String? = null
        var title: String? = null
        var imageUrl: String? = null
        var duration: Int? = null
        var type: String? = null
        var actionLabel: String? = null
        var products: List<NetworkStoryCardProduct>? = null
        var videoUrl: String? = null
        var url: String? = null
        var navigationCategoryId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // An unknown name gives -1. A name that appears twice keeps the later value, so keys
            // "duration":5 then "duration":8 leave 8.
            when (reader.selectName(options)) {
                0 -> identifier = stringAdapter.fromJson(reader)
                1 -> title = stringAdapter.fromJson(reader)
                2 -> imageUrl = stringAdapter.fromJson(reader)
                3 -> duration = integerAdapter.fromJson(reader)
                4 -> type = stringAdapter.fromJson(reader)
                5 -> actionLabel = stringAdapter.fromJson(reader)
                6 -> products = productsAdapter.fromJson(reader)
                7 -> videoUrl = stringAdapter.fromJson(reader)
                8 -> url = stringAdapter.fromJson(reader)
                9 -> navigationCategoryId = stringAdapter.fromJson(reader)
                -1 -> {
                    // skipName is needed because selectName does not consume a name it fails to
                    // match.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return NetworkStoryCard(
            identifier = identifier,
            title = title,
            imageUrl = imageUrl,
            duration = duration,
            type = type,
            actionLabel = actionLabel,
            products = products,
            videoUrl = videoUrl,
            url = url,
            navigationCategoryId = navigationCategoryId
        )
    }

    override fun toJson(writer: JsonWriter, value: NetworkStoryCard?) {
        // The parameter is nullable by signature but null is rejected here, so callers with null
        // values must go through a nullSafe wrapper, as the message says.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("identifier")
        stringAdapter.toJson(writer, value.identifier)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("imageUrl")
        stringAdapter.toJson(writer, value.imageUrl)
        writer.name("duration")
        integerAdapter.toJson(writer, value.duration)
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("actionLabel")
        stringAdapter.toJson(writer, value.actionLabel)
        writer.name("products")
        productsAdapter.toJson(writer, value.products)
        writer.name("videoUrl")
        stringAdapter.toJson(writer, value.videoUrl)
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.name("navigationCategoryId")
        stringAdapter.toJson(writer, value.navigationCategoryId)
        writer.endObject()
    }

    /**
     * Capacity 38 is the exact text length: 21 characters of prefix, 16 for the class name and one
     * for the parenthesis.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("NetworkStoryCard").append(')')
    }
}
