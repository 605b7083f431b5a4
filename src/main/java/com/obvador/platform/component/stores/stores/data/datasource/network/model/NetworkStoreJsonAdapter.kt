/*
 * Converts a NetworkStore to and from a JSON object using Moshi's streaming reader and writer. The
 * key table in options and the index branches in fromJson must stay in the same order, because
 * selectName reports a matched key by its position. Reading fills one local per property and
 * builds the store only after the object closes. Writing emits every key in the table's order. All
 * twenty-five text keys share one String adapter, while customData uses its own map adapter; both
 * are fetched from the Moshi instance once, when this adapter is built.
 */
package com.obvador.platform.component.stores.stores.data.datasource.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class NetworkStoreJsonAdapter(moshi: Moshi) : JsonAdapter<NetworkStore>() {

    /**
     * Position in this list is the contract with fromJson: index 0 is id, 10 is longitude, 11 to
     * 24 alternate open and close times from Monday to Sunday, and 25 is customData. Inserting a
     * key shifts every later index, so the when branches must shift with it.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "name", "address", "address2", "city",
            "county", "country", "postCode", "phone", "latitude", "longitude",
            "mondayOpenTime", "mondayCloseTime",
            "tuesdayOpenTime", "tuesdayCloseTime",
            "wednesdayOpenTime", "wednesdayCloseTime",
            "thursdayOpenTime", "thursdayCloseTime",
            "fridayOpenTime", "fridayCloseTime",
            "saturdayOpenTime", "saturdayCloseTime",
            "sundayOpenTime", "sundayCloseTime",
            "customData")

    /**
     * This adapter serves every text field, not only id.
     */
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * A Map<String, Any> adapter, so customData can carry any JSON object under string keys rather
     * than a fixed shape.
     */
    private val customDataAdapter:
        JsonAdapter<Map<String, Any?>?> =
        moshi.adapter(Types.newParameterizedType(Map::class.java,
            String::class.java, Any::class.java),
            emptySet(), "customData")

    /**
     * This method never returns null. An empty object {} yields a store with every property null,
     * because each local starts as null and only a matched key changes it.
     */
    override fun fromJson(reader: JsonReader): NetworkStore? {
        var id: String? = null
        var name: String? = null
        var address: String? = null
        var address2: String? = null
        var city: String? = null
        var county: String? = null
        var country: String? = null
        var postCode: String? = null
        var phone: String? = null
        var latitude: String? = null
        var longitude: String? = null
        var mondayOpenTime: String? = null
        var mondayCloseTime: String? = null
        var tuesdayOpenTime: String? = null
        var tuesdayCloseTime: String? = null
        var wednesdayOpenTime: String? = null
        var wednesdayCloseTime: String? = null
        var thursdayOpenTime: String? = null
        var thursdayCloseTime: String? = null
        var fridayOpenTime: String? = null
        var fridayCloseTime: String? = null
        var saturdayOpenTime: String? = null
        var saturdayCloseTime: String? = null
        var sundayOpenTime: String? = null
        var sundayCloseTime: String? = null
        var customData: Map<String, Any?>? = null
        // Consumes the opening brace, so the reader must be positioned at the start of an object.
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the key's index in options, or -1 for any other key. If a key
            // repeats, the later value overwrites the earlier one: {"id":"1","id":"2"} ends with
            // id "2".
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader)
                1 -> name = stringAdapter.fromJson(reader)
                2 -> address = stringAdapter.fromJson(reader)
                3 -> address2 = stringAdapter.fromJson(reader)
                4 -> city = stringAdapter.fromJson(reader)
                5 -> county = stringAdapter.fromJson(reader)
                6 -> country = stringAdapter.fromJson(reader)
                7 -> postCode = stringAdapter.fromJson(reader)
                8 -> phone = stringAdapter.fromJson(reader)
                9 -> latitude = stringAdapter.fromJson(reader)
                10 -> longitude = stringAdapter.fromJson(reader)
                11 -> mondayOpenTime = stringAdapter.fromJson(reader)
                12 -> mondayCloseTime = stringAdapter.fromJson(reader)
                13 -> tuesdayOpenTime = stringAdapter.fromJson(reader)
                14 -> tuesdayCloseTime = stringAdapter.fromJson(reader)
                15 -> wednesdayOpenTime = stringAdapter.fromJson(reader)
                16 -> wednesdayCloseTime = stringAdapter.fromJson(reader)
                17 -> thursdayOpenTime = stringAdapter.fromJson(reader)
                18 -> thursdayCloseTime = stringAdapter.fromJson(reader)
                19 -> fridayOpenTime = stringAdapter.fromJson(reader)
                20 -> fridayCloseTime = stringAdapter.fromJson(reader)
                21 -> saturdayOpenTime = stringAdapter.fromJson(reader)
                22 -> saturdayCloseTime = stringAdapter.fromJson(reader)
                23 -> sundayOpenTime = stringAdapter.fromJson(reader)
                24 -> sundayCloseTime = stringAdapter.fromJson(reader)
                25 -> customData = customDataAdapter.fromJson(reader)
                -1 -> {
                    // Unknown keys are dropped. skipName and skipValue step past the name and its
                    // whole value, nested arrays and objects included, so {"foo":[1,2],"id":"7"}
                    // still reads id "7".
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace so the reader is left just after this object, which lets an
        // enclosing parser, such as one reading a list of stores, move on to the next element.
        reader.endObject()
        return NetworkStore(
            id = id,
            name = name,
            address = address,
            address2 = address2,
            city = city,
            county = county,
            country = country,
            postCode = postCode,
            phone = phone,
            latitude = latitude,
            longitude = longitude,
            mondayOpenTime = mondayOpenTime,
            mondayCloseTime = mondayCloseTime,
            tuesdayOpenTime = tuesdayOpenTime,
            tuesdayCloseTime = tuesdayCloseTime,
            wednesdayOpenTime = wednesdayOpenTime,
            wednesdayCloseTime = wednesdayCloseTime,
            thursdayOpenTime = thursdayOpenTime,
            thursdayCloseTime = thursdayCloseTime,
            fridayOpenTime = fridayOpenTime,
            fridayCloseTime = fridayCloseTime,
            saturdayOpenTime = saturdayOpenTime,
            saturdayCloseTime = saturdayCloseTime,
            sundayOpenTime = sundayOpenTime,
            sundayCloseTime = sundayCloseTime,
            customData = customData
        )
    }

    /**
     * Writes all 26 keys in options order even when a property is null; null properties are passed
     * to the same adapters rather than skipped.
     */
    override fun toJson(writer: JsonWriter, value: NetworkStore?) {
        // A null store is rejected with NullPointerException, so callers that may pass null need
        // the nullSafe wrapper named in the message.
        if (value === null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("address")
        stringAdapter.toJson(writer, value.address)
        writer.name("address2")
        stringAdapter.toJson(writer, value.address2)
        writer.name("city")
        stringAdapter.toJson(writer, value.city)
        writer.name("county")
        stringAdapter.toJson(writer, value.county)
        writer.name("country")
        stringAdapter.toJson(writer, value.country)
        writer.name("postCode")
        stringAdapter.toJson(writer, value.postCode)
        writer.name("phone")
        stringAdapter.toJson(writer, value.phone)
        writer.name("latitude")
        stringAdapter.toJson(writer, value.latitude)
        writer.name("longitude")
        stringAdapter.toJson(writer, value.longitude)
        writer.name("mondayOpenTime")
        stringAdapter.toJson(writer, value.mondayOpenTime)
        writer.name("mondayCloseTime")
        stringAdapter.toJson(writer, value.mondayCloseTime)
        writer.name("tuesdayOpenTime")
        stringAdapter.toJson(writer, value.tuesdayOpenTime)
        writer.name("tuesdayCloseTime")
        stringAdapter.toJson(writer, value.tuesdayCloseTime)
        writer.name("wednesdayOpenTime")
        stringAdapter.toJson(writer, value.wednesdayOpenTime)
        writer.name("wednesdayCloseTime")
        stringAdapter.toJson(writer, value.wednesdayCloseTime)
        writer.name("thursdayOpenTime")
        stringAdapter.toJson(writer, value.thursdayOpenTime)
        writer.name("thursdayCloseTime")
        stringAdapter.toJson(writer, value.thursdayCloseTime)
        writer.name("fridayOpenTime")
        stringAdapter.toJson(writer, value.fridayOpenTime)
        writer.name("fridayCloseTime")
        stringAdapter.toJson(writer, value.fridayCloseTime)
        writer.name("saturdayOpenTime")
        stringAdapter.toJson(writer, value.saturdayOpenTime)
        writer.name("saturdayCloseTime")
        stringAdapter.toJson(writer, value.saturdayCloseTime)
        writer.name("sundayOpenTime")
        stringAdapter.toJson(writer, value.sundayOpenTime)
        writer.name("sundayCloseTime")
        stringAdapter.toJson(writer, value.sundayCloseTime)
        // customData is written last with the map adapter, mirroring index 25 on the read side.
        writer.name("customData")
        customDataAdapter.toJson(writer, value.customData)
        writer.endObject()
    }

    /**
     * Returns the fixed label GeneratedJsonAdapter(NetworkStore). The starting capacity of 34 is
     * exactly its length: 21 characters of prefix, 12 of the class name and 1 closing parenthesis.
     */
    override fun toString(): String =
        buildString(34) {
            append("GeneratedJsonAdapter(").append("NetworkStore").append(')')
        }
}
