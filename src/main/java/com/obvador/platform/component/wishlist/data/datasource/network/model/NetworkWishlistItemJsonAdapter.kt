/*
 * Converts wishlist item JSON objects to NetworkWishlistItem and back using Moshi's streaming
 * reader and writer. When reading, each property name is matched by index against a fixed name
 * table. Its value is decoded by a per-type sub-adapter that is obtained once from the Moshi
 * instance. The collected locals are then passed to the constructor by position. When writing, all
 * thirteen keys are emitted in a fixed order from the item's properties, using the same
 * sub-adapters.
 */
package com.obvador.platform.component.wishlist.data.datasource.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

@Suppress("ClassNaming")
internal class NetworkWishlistItemJsonAdapter(moshi: Moshi) : JsonAdapter<NetworkWishlistItem>() {
    /**
     * Each index here is a when branch in fromJson. Reordering or inserting a name shifts every
     * later case: for example, "price" is index 7 and "productSizes" is index 12.
     */
    private val options = JsonReader.Options.of(
        "id", "externalID", "compatibility",
        "colorGroupID", "brand", "title",
        "thumbnailUrl", "price", "specialPrice",
        "isInStock", "relatedProductIDs", "relatedExternalProductIDs",
        "productSizes"
    )

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "id")

    private val compatibilityAdapter = moshi.adapter<NetworkWishlistCompatibility>(
        NetworkWishlistCompatibility::class.java, emptySet(), "compatibility"
    )

    /**
     * Shared by price and specialPrice. The boxed Float class is requested rather than the
     * primitive float.
     */
    private val floatAdapter = moshi.adapter<Float?>(Float::class.javaObjectType, emptySet(), "price")

    private val booleanAdapter = moshi.adapter<Boolean>(Boolean::class.javaObjectType, emptySet(), "isInStock")

    /**
     * Types.newParameterizedType rebuilds List<Integer> at runtime, because the Kotlin type
     * argument is erased from List::class.
     */
    private val intListAdapter = moshi.adapter<List<Int>>(
        Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
        emptySet(), "relatedProductIDs"
    )

    private val stringListAdapter = moshi.adapter<List<String>>(
        Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(), "relatedExternalProductIDs"
    )

    private val sizeListAdapter = moshi.adapter<List<NetworkWishlistItemSize>>(
        Types.newParameterizedType(List::class.java, NetworkWishlistItemSize::class.java),
        emptySet(), "sizeList"
    )

    /**
     * Every field starts as null and stays null when its key is absent. If a key repeats, the last
     * value wins, because each branch simply reassigns.
     */
    override fun fromJson(reader: JsonReader): NetworkWishlistItem {
        var id: String? = null
        var externalId: String? = null
        var compatibility: NetworkWishlistCompatibility? = null
        var colorGroupId: String? = null
        var brand: String? = null
        var title: String? = null
        var thumbnailUrl: String? = null
        var price: Float? = null
        var specialPrice: Float? = null
        var inStock: Boolean? = null
        var relatedProductIds: List<Int>? = null
        var relatedExternalProductIds: List<String>? = null
        var sizeList: List<NetworkWishlistItemSize>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader)
                1 -> externalId = stringAdapter.fromJson(reader)
                2 -> compatibility = compatibilityAdapter.fromJson(reader)
                3 -> colorGroupId = stringAdapter.fromJson(reader)
                4 -> brand = stringAdapter.fromJson(reader)
                5 -> title = stringAdapter.fromJson(reader)
                6 -> thumbnailUrl = stringAdapter.fromJson(reader)
                7 -> price = floatAdapter.fromJson(reader)
                8 -> specialPrice = floatAdapter.fromJson(reader)
                9 -> inStock = booleanAdapter.fromJson(reader)
                10 -> relatedProductIds = intListAdapter.fromJson(reader)
                11 -> relatedExternalProductIds = stringListAdapter.fromJson(reader)
                12 -> sizeList = sizeListAdapter.fromJson(reader)
                -1 -> {
                    // selectName consumes nothing when it returns -1, so the unknown name and its
                    // whole value are skipped explicitly before the loop continues.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The arguments are positional, so their order must match the parameter order of the
        // NetworkWishlistItem constructor.
        return NetworkWishlistItem(
            id, externalId, compatibility, colorGroupId, brand,
            title, thumbnailUrl, price, specialPrice, inStock,
            relatedProductIds, relatedExternalProductIds, sizeList
        )
    }

    /**
     * Names all thirteen properties in a fixed order and passes each value, null included, to its
     * sub-adapter. The key written for sizeList is "productSizes", the same name fromJson reads,
     * so output can be read back by this adapter.
     */
    override fun toJson(writer: JsonWriter, value: NetworkWishlistItem?) {
        // A null item is rejected with a NullPointerException; callers that need to write null
        // must wrap this adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("externalID")
        stringAdapter.toJson(writer, value.externalID)
        writer.name("compatibility")
        compatibilityAdapter.toJson(writer, value.compatibility)
        writer.name("colorGroupID")
        stringAdapter.toJson(writer, value.colorGroupID)
        writer.name("brand")
        stringAdapter.toJson(writer, value.brand)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("thumbnailUrl")
        stringAdapter.toJson(writer, value.thumbnailUrl)
        writer.name("price")
        floatAdapter.toJson(writer, value.price)
        writer.name("specialPrice")
        floatAdapter.toJson(writer, value.specialPrice)
        writer.name("isInStock")
        booleanAdapter.toJson(writer, value.isInStock)
        writer.name("relatedProductIDs")
        intListAdapter.toJson(writer, value.relatedProductIDs)
        writer.name("relatedExternalProductIDs")
        stringListAdapter.toJson(writer, value.relatedExternalProductIDs)
        writer.name("productSizes")
        sizeListAdapter.toJson(writer, value.sizeList)
        writer.endObject()
    }

    /**
     * Produces "GeneratedJsonAdapter(NetworkWishlistItem)". The capacity argument only sizes the
     * builder's initial buffer.
     */
    override fun toString(): String = buildString(38 + 3) {
        append("GeneratedJsonAdapter(").append("NetworkWishlistItem").append(')')
    }
}
