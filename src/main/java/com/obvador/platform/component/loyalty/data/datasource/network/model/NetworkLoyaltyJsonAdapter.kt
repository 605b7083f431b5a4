/*
 * Converts NetworkLoyalty to and from a JSON object. It delegates each property to one of six
 * adapters that it resolves from Moshi once, in the constructor. The nested address and tier list
 * are read and written by Moshi's adapters for those types, so this class only positions the
 * reader or writer at their keys. fromJson gathers values in locals and constructs once at the
 * end; toJson emits thirteen names in a fixed order.
 */
package com.obvador.platform.component.loyalty.data.datasource.network.model

import com.obvador.platform.component.addresses.data.datasource.network.model.NetworkAddress
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class NetworkLoyaltyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NetworkLoyalty>() {
    /**
     * Each name's position is its branch number in fromJson, from 0 for id to 12 for customData.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "firstName", "lastName",
        "dateOfBirth", "email", "phoneNumber", "address", "isActive", "totalPoints",
        "redeemablePoints", "tiers", "barcodeNumber", "customData")

    /**
     * This adapter is shared by the seven string properties; the "id" label matters only in lookup
     * error messages.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "id")

    /**
     * This uses whichever adapter the Moshi instance supplies for NetworkAddress; its rules for
     * nulls and unknown keys apply inside the address object.
     */
    private val nullableNetworkAddressAdapter: JsonAdapter<NetworkAddress?> =
        moshi.adapter(NetworkAddress::class.java, emptySet(), "address")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isActive")

    /**
     * This adapter serves both totalPoints and redeemablePoints. Nothing here relates the two
     * values, so they pass through exactly as sent, within Int range.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "totalPoints")

    /**
     * Each element of the JSON array goes through Moshi's adapter for NetworkTierInfo, and the
     * list keeps the array's order; [] gives an empty list, not null.
     */
    private val nullableListOfNetworkTierInfoAdapter: JsonAdapter<List<NetworkTierInfo>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, NetworkTierInfo::class.java),
            emptySet(), "tiers")

    /**
     * Arbitrary nested JSON is kept as maps, lists, strings, Double numbers, booleans or nulls.
     */
    private val nullableMapOfStringAnyAdapter: JsonAdapter<Map<String, Any?>?> =
        moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java),
            emptySet(), "customData")

    /**
     * 36 is the length of GeneratedJsonAdapter(NetworkLoyalty), 21 + 14 + 1 characters.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("NetworkLoyalty").append(')')
    }

    override fun fromJson(reader: JsonReader): NetworkLoyalty {
        var id: String? = null
        var firstName: String? = null
        var lastName: String? = null
        var dateOfBirth: String? = null
        var email: String? = null
        var phoneNumber: String? = null
        var address: NetworkAddress? = null
        var isActive: Boolean? = null
        var totalPoints: Int? = null
        var redeemablePoints: Int? = null
        var tiers: List<NetworkTierInfo>? = null
        var barcodeNumber: String? = null
        var customData: Map<String, Any?>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // An unknown key never ends the loop; a duplicate key keeps its last value; an absent
            // key leaves its local null.
            when (reader.selectName(this.options)) {
                0 -> id = this.nullableStringAdapter.fromJson(reader)
                1 -> firstName = this.nullableStringAdapter.fromJson(reader)
                2 -> lastName = this.nullableStringAdapter.fromJson(reader)
                3 -> dateOfBirth = this.nullableStringAdapter.fromJson(reader)
                4 -> email = this.nullableStringAdapter.fromJson(reader)
                5 -> phoneNumber = this.nullableStringAdapter.fromJson(reader)
                6 -> address = this.nullableNetworkAddressAdapter.fromJson(reader)
                7 -> isActive = this.nullableBooleanAdapter.fromJson(reader)
                8 -> totalPoints = this.nullableIntAdapter.fromJson(reader)
                9 -> redeemablePoints = this.nullableIntAdapter.fromJson(reader)
                10 -> tiers = this.nullableListOfNetworkTierInfoAdapter.fromJson(reader)
                11 -> barcodeNumber = this.nullableStringAdapter.fromJson(reader)
                12 -> customData = this.nullableMapOfStringAnyAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the name and the value keeps the reader aligned on the next
                    // key.
                    reader.skipValue()
                }
            }
        }
        // The object must be closed before building, because the constructor runs only once all
        // keys are consumed.
        reader.endObject()
        return NetworkLoyalty(
            id = id,
            firstName = firstName,
            lastName = lastName,
            dateOfBirth = dateOfBirth,
            email = email,
            phoneNumber = phoneNumber,
            address = address,
            isActive = isActive,
            totalPoints = totalPoints,
            redeemablePoints = redeemablePoints,
            tiers = tiers,
            barcodeNumber = barcodeNumber,
            customData = customData
        )
    }

    /**
     * Round-tripping through toJson and fromJson reproduces the object, except that whole numbers
     * inside customData come back as Double.
     */
    override fun toJson(writer: JsonWriter, value_: NetworkLoyalty?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The writer drops each null property's name when serializeNulls is off, so those keys are
        // simply absent from the output.
        writer.beginObject()
        writer.name("id")
        this.nullableStringAdapter.toJson(writer, value_.id)
        writer.name("firstName")
        this.nullableStringAdapter.toJson(writer, value_.firstName)
        writer.name("lastName")
        this.nullableStringAdapter.toJson(writer, value_.lastName)
        writer.name("dateOfBirth")
        this.nullableStringAdapter.toJson(writer, value_.dateOfBirth)
        writer.name("email")
        this.nullableStringAdapter.toJson(writer, value_.email)
        writer.name("phoneNumber")
        this.nullableStringAdapter.toJson(writer, value_.phoneNumber)
        writer.name("address")
        this.nullableNetworkAddressAdapter.toJson(writer, value_.address)
        writer.name("isActive")
        this.nullableBooleanAdapter.toJson(writer, value_.isActive)
        writer.name("totalPoints")
        this.nullableIntAdapter.toJson(writer, value_.totalPoints)
        writer.name("redeemablePoints")
        this.nullableIntAdapter.toJson(writer, value_.redeemablePoints)
        writer.name("tiers")
        this.nullableListOfNetworkTierInfoAdapter.toJson(writer, value_.tiers)
        writer.name("barcodeNumber")
        this.nullableStringAdapter.toJson(writer, value_.barcodeNumber)
        writer.name("customData")
        this.nullableMapOfStringAnyAdapter.toJson(writer, value_.customData)
        writer.endObject()
    }
}
