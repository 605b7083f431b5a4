/*
 * Maps a JSON listing object to NetworkListing and back, covering eleven keys: identifiers and
 * texts, nested price, promotion, review, form and variant-group data, and free-form customData.
 * All child adapters are fetched from the Moshi instance once, in the constructor, so every nested
 * type must be resolvable when this adapter is built. fromJson fills one nullable local per key as
 * names arrive in any order, then calls the constructor with named arguments. toJson writes the
 * same keys in the declared order.
 */
package com.obvador.platform.component.product.list.data.datasource.network.model

import com.obvador.platform.component.product.selection.data.datasource.network.model.NetworkFormList
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * Generated JsonAdapter for converting json to [NetworkListing].
 */
class NetworkListingJsonAdapter(moshi: Moshi) : JsonAdapter<NetworkListing>() {

    /**
     * Positions in this list must line up with the when branches in fromJson: index 5 is
     * priceRange and 10 is customData. Reordering one without the other sends values to the wrong
     * field.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id",
            "productId",
            "analyticsId",
            "brand",
            "name",
            "priceRange",
            "promotions",
            "reviews",
            "forms",
            "variantGroups",
            "customData"
        )

    /**
     * One String adapter is shared by the five text keys: id, productId, analyticsId, brand and
     * name.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "id"
    )

    private val priceRangeAdapter: JsonAdapter<NetworkListingPrice?> = moshi.adapter(
        NetworkListingPrice::class.java,
        emptySet(),
        "priceRange"
    )

    private val promotionsAdapter: JsonAdapter<NetworkPromotion?> = moshi.adapter(
        NetworkPromotion::class.java,
        emptySet(),
        "promotions"
    )

    private val reviewsAdapter: JsonAdapter<NetworkReview?> = moshi.adapter(
        NetworkReview::class.java,
        emptySet(),
        "reviews"
    )

    /**
     * newParameterizedType builds List<NetworkFormList> so that Moshi can choose the element
     * adapter. A bare List class would lose the element type.
     */
    private val formsAdapter: JsonAdapter<List<NetworkFormList>?> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            NetworkFormList::class.java
        ),
        emptySet(),
        "forms"
    )

    private val variantGroupsAdapter: JsonAdapter<List<NetworkVariantGroup>?> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            NetworkVariantGroup::class.java
        ),
        emptySet(),
        "variantGroups"
    )

    /**
     * Keys stay strings. Values are untyped, so JSON numbers come back as Double and nested
     * objects as maps.
     */
    private val customDataAdapter: JsonAdapter<Map<String, Any>?> = moshi.adapter(
        Types.newParameterizedType(
            Map::class.java,
            String::class.java,
            Any::class.java
        ),
        emptySet(),
        "customData"
    )

    override fun fromJson(reader: JsonReader): NetworkListing? {
        var id: String? = null
        var productId: String? = null
        var analyticsId: String? = null
        var brand: String? = null
        var name: String? = null
        var priceRange: NetworkListingPrice? = null
        var promotions: NetworkPromotion? = null
        var reviews: NetworkReview? = null
        var forms: List<NetworkFormList>? = null
        var variantGroups: List<NetworkVariantGroup>? = null
        var customData: Map<String, Any>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the option index or -1. With input {"name":"A","name":"B"},
            // branch 4 runs twice and name ends as "B".
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader)
                1 -> productId = stringAdapter.fromJson(reader)
                2 -> analyticsId = stringAdapter.fromJson(reader)
                3 -> brand = stringAdapter.fromJson(reader)
                4 -> name = stringAdapter.fromJson(reader)
                5 -> priceRange = priceRangeAdapter.fromJson(reader)
                6 -> promotions = promotionsAdapter.fromJson(reader)
                7 -> reviews = reviewsAdapter.fromJson(reader)
                8 -> forms = formsAdapter.fromJson(reader)
                9 -> variantGroups = variantGroupsAdapter.fromJson(reader)
                10 -> customData = customDataAdapter.fromJson(reader)
                -1 -> {
                    // The unmatched name is still pending after selectName, so it is skipped
                    // before its value, nested content included.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Keys never seen stay null here, so the JSON object {} gives a NetworkListing with every
        // property null.
        return NetworkListing(
            id = id,
            productId = productId,
            analyticsId = analyticsId,
            brand = brand,
            name = name,
            priceRange = priceRange,
            promotions = promotions,
            reviews = reviews,
            forms = forms,
            variantGroups = variantGroups,
            customData = customData
        )
    }

    override fun toJson(writer: JsonWriter, value: NetworkListing?) {
        // A null listing cannot be written directly. Callers holding nullable values need the
        // nullSafe wrapper named in the message.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The output key order is fixed here and does not depend on the order in which fromJson
        // read the keys.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("productId")
        stringAdapter.toJson(writer, value.productId)
        writer.name("analyticsId")
        stringAdapter.toJson(writer, value.analyticsId)
        writer.name("brand")
        stringAdapter.toJson(writer, value.brand)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("priceRange")
        priceRangeAdapter.toJson(writer, value.priceRange)
        writer.name("promotions")
        promotionsAdapter.toJson(writer, value.promotions)
        writer.name("reviews")
        reviewsAdapter.toJson(writer, value.reviews)
        writer.name("forms")
        formsAdapter.toJson(writer, value.forms)
        writer.name("variantGroups")
        variantGroupsAdapter.toJson(writer, value.variantGroups)
        writer.name("customData")
        customDataAdapter.toJson(writer, value.customData)
        writer.endObject()
    }

    /**
     * Capacity 36 matches the result: 21 characters of prefix, 14 for NetworkListing and the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("NetworkListing").append(')')
    }
}
