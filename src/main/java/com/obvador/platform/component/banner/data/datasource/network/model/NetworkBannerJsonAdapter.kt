/*
 * Converts NetworkBanner to and from JSON with Moshi's streaming reader and writer. The
 * constructor resolves one delegate adapter per distinct field type from the given Moshi instance,
 * and both directions reuse them. fromJson matches each key against the options table, decodes its
 * value into a local, and builds the banner once the object closes. toJson writes all 26 keys in
 * declaration order. The options table and the when branches share index positions, so a field
 * change means editing the table, locals, branch numbers, constructor call and writer sequence
 * together.
 */
package com.obvador.platform.component.banner.data.datasource.network.model

import com.obvador.platform.component.dynamiccontent.content.data.datasource.network.model.NetworkSlotComponent
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class NetworkBannerJsonAdapter(moshi: Moshi) : JsonAdapter<NetworkBanner>() {
    /**
     * Key table whose positions are the indexes selectName returns; for example "sortIndex" is
     * entry 8, so it lands in branch 8 of fromJson. Matching is exact, case included.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "externalId", "title", "description", "body",
        "url", "width", "height", "sortIndex", "publishedDate", "contentType", "actionType",
        "actionParameter", "isFeatured", "showOnFirstLaunchOnly", "categoryType", "paddingLeft",
        "paddingRight", "paddingTop", "paddingBottom", "carouselItems", "albums", "tags", "inStoreActionItems", "dynamicContentComponent", "customData")

    /**
     * One boxed-Int adapter serves id, width, height, sortIndex and all four paddings; the "id"
     * label only names the field in lookup error messages.
     */
    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "id")

    /**
     * Shared by every String field from externalId through categoryType; Moshi's String and boxed
     * adapters accept a JSON null and return null.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "externalId")

    /**
     * Used for both isFeatured and showOnFirstLaunchOnly; javaObjectType requests
     * java.lang.Boolean so the value can be null.
     */
    private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
        emptySet(), "isFeatured")

    private val carouselItemsAdapter: JsonAdapter<List<NetworkCarouselItem>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, NetworkCarouselItem::class.java),
            emptySet(), "carouselItems")

    /**
     * Reused for tags as well as albums, since both are List<String>.
     */
    private val albumsAdapter: JsonAdapter<List<String>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
        String::class.java), emptySet(), "albums")

    private val inStoreActionItemsAdapter: JsonAdapter<List<NetworkInStoreActionItem>?> = moshi.adapter(Types.newParameterizedType(
        List::class.java, NetworkInStoreActionItem::class.java), emptySet(), "inStoreActionItems")

    /**
     * The nested slot component is parsed entirely by whatever adapter the shared Moshi instance
     * holds for NetworkSlotComponent.
     */
    private val dynamicContentComponentAdapter: JsonAdapter<NetworkSlotComponent?> = moshi.adapter(NetworkSlotComponent::class.java,
        emptySet(), "dynamicContentComponent")

    /**
     * Values are typed Any, so Moshi's Object adapter decodes them: nested objects become maps,
     * arrays become lists and numbers become Double, e.g. 3 reads back as 3.0.
     */
    private val customDataAdapter: JsonAdapter<Map<String, Any>?> = moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java),
        emptySet(), "customData")

    /**
     * Expects the reader at a JSON object, otherwise beginObject throws. Absent keys leave their
     * field null, and a repeated key keeps its last value.
     */
    override fun fromJson(reader: JsonReader): NetworkBanner {
        reader.beginObject()
        var id: Int? = null
        var externalId: String? = null
        var title: String? = null
        var description: String? = null
        var body: String? = null
        var url: String? = null
        var width: Int? = null
        var height: Int? = null
        var sortIndex: Int? = null
        var publishedDate: String? = null
        var contentType: String? = null
        var actionType: String? = null
        var actionParameter: String? = null
        var isFeatured: Boolean? = null
        var showOnFirstLaunchOnly: Boolean? = null
        var categoryType: String? = null
        var paddingLeft: Int? = null
        var paddingRight: Int? = null
        var paddingTop: Int? = null
        var paddingBottom: Int? = null
        var carouselItems: List<NetworkCarouselItem>? = null
        var albums: List<String>? = null
        var tags: List<String>? = null
        var inStoreActionItems: List<NetworkInStoreActionItem>? = null
        var dynamicContentComponent: NetworkSlotComponent? = null
        var customData: Map<String, Any>? = null
        // Runs once per key-value pair; each branch must consume exactly one value so the reader
        // stays aligned on the next name.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are dropped: skipName discards the name and skipValue the whole
                    // value, nested arrays or objects included, so extra keys do not break
                    // parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                // A value of the wrong JSON type, e.g. true for id, makes the delegate throw and
                // aborts the whole banner.
                0 -> id = integerAdapter.fromJson(reader)
                1 -> externalId = stringAdapter.fromJson(reader)
                2 -> title = stringAdapter.fromJson(reader)
                3 -> description = stringAdapter.fromJson(reader)
                4 -> body = stringAdapter.fromJson(reader)
                5 -> url = stringAdapter.fromJson(reader)
                6 -> width = integerAdapter.fromJson(reader)
                7 -> height = integerAdapter.fromJson(reader)
                8 -> sortIndex = integerAdapter.fromJson(reader)
                9 -> publishedDate = stringAdapter.fromJson(reader)
                10 -> contentType = stringAdapter.fromJson(reader)
                11 -> actionType = stringAdapter.fromJson(reader)
                12 -> actionParameter = stringAdapter.fromJson(reader)
                13 -> isFeatured = booleanAdapter.fromJson(reader)
                14 -> showOnFirstLaunchOnly = booleanAdapter.fromJson(reader)
                15 -> categoryType = stringAdapter.fromJson(reader)
                16 -> paddingLeft = integerAdapter.fromJson(reader)
                17 -> paddingRight = integerAdapter.fromJson(reader)
                18 -> paddingTop = integerAdapter.fromJson(reader)
                19 -> paddingBottom = integerAdapter.fromJson(reader)
                20 -> carouselItems = carouselItemsAdapter.fromJson(reader)
                21 -> albums = albumsAdapter.fromJson(reader)
                22 -> tags = albumsAdapter.fromJson(reader)
                23 -> inStoreActionItems = inStoreActionItemsAdapter.fromJson(reader)
                24 -> dynamicContentComponent = dynamicContentComponentAdapter.fromJson(reader)
                25 -> customData = customDataAdapter.fromJson(reader)
            }
        }
        // Consumes the closing brace, leaving the reader just past this object for the caller,
        // such as the list adapter moving to the next banner.
        reader.endObject()
        // Arguments are positional and must follow NetworkBanner's constructor order; many share a
        // type, so swapping width and height would still compile.
        return NetworkBanner(
            id,
            externalId,
            title,
            description,
            body,
            url,
            width,
            height,
            sortIndex,
            publishedDate,
            contentType,
            actionType,
            actionParameter,
            isFeatured,
            showOnFirstLaunchOnly,
            categoryType,
            paddingLeft,
            paddingRight,
            paddingTop,
            paddingBottom,
            carouselItems,
            albums,
            tags,
            inStoreActionItems,
            dynamicContentComponent,
            customData)
    }

    /**
     * A null banner throws NullPointerException; callers needing null support must wrap this
     * adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: NetworkBanner?): Unit =
        (value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")).let {
            // A null field goes through its delegate's null handling, so whether its key appears
            // depends on the writer's serializeNulls setting.
            writer.beginObject()
            writer.name("id")
            integerAdapter.toJson(writer, it.id)
            writer.name("externalId")
            stringAdapter.toJson(writer, it.externalId)
            writer.name("title")
            stringAdapter.toJson(writer, it.title)
            writer.name("description")
            stringAdapter.toJson(writer, it.description)
            writer.name("body")
            stringAdapter.toJson(writer, it.body)
            writer.name("url")
            stringAdapter.toJson(writer, it.url)
            writer.name("width")
            integerAdapter.toJson(writer, it.width)
            writer.name("height")
            integerAdapter.toJson(writer, it.height)
            writer.name("sortIndex")
            integerAdapter.toJson(writer, it.sortIndex)
            writer.name("publishedDate")
            stringAdapter.toJson(writer, it.publishedDate)
            writer.name("contentType")
            stringAdapter.toJson(writer, it.contentType)
            writer.name("actionType")
            stringAdapter.toJson(writer, it.actionType)
            writer.name("actionParameter")
            stringAdapter.toJson(writer, it.actionParameter)
            writer.name("isFeatured")
            booleanAdapter.toJson(writer, it.isFeatured)
            writer.name("showOnFirstLaunchOnly")
            booleanAdapter.toJson(writer, it.showOnFirstLaunchOnly)
            writer.name("categoryType")
            stringAdapter.toJson(writer, it.categoryType)
            writer.name("paddingLeft")
            integerAdapter.toJson(writer, it.paddingLeft)
            writer.name("paddingRight")
            integerAdapter.toJson(writer, it.paddingRight)
            writer.name("paddingTop")
            integerAdapter.toJson(writer, it.paddingTop)
            writer.name("paddingBottom")
            integerAdapter.toJson(writer, it.paddingBottom)
            writer.name("carouselItems")
            carouselItemsAdapter.toJson(writer, it.carouselItems)
            writer.name("albums")
            albumsAdapter.toJson(writer, it.albums)
            writer.name("tags")
            albumsAdapter.toJson(writer, it.tags)
            writer.name("inStoreActionItems")
            inStoreActionItemsAdapter.toJson(writer, it.inStoreActionItems)
            writer.name("dynamicContentComponent")
            dynamicContentComponentAdapter.toJson(writer, it.dynamicContentComponent)
            writer.name("customData")
            customDataAdapter.toJson(writer, it.customData)
            writer.endObject()
        }

    /**
     * Capacity 35 is the exact result length: 21 characters of prefix, 13 of "NetworkBanner" and 1
     * for the closing parenthesis.
     */
    override fun toString(): String = StringBuilder(35)
        .append("GeneratedJsonAdapter(")
        .append("NetworkBanner")
        .append(')')
        .toString()
}
