/*
 * Converts NetworkAddress to and from JSON one field at a time. Reading matches each key against a
 * prebuilt options table and hands the value to a String, Boolean or Any adapter, while writing
 * emits all seventeen keys in a fixed order. Both directions share the three delegate adapters,
 * which are built once from the supplied Moshi instance. Unknown keys are skipped, missing keys
 * stay null, and a null top-level value is rejected.
 */
package com.obvador.platform.component.addresses.data.datasource.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class NetworkAddressJsonAdapter(moshi: Moshi) : JsonAdapter<NetworkAddress>() {
    /**
     * The index order here must match the when branches in fromJson: selectName returns the
     * position of the matched key, so "state" gives 9, and it returns -1 for an unknown name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "salutation", "firstName",
            "lastName", "company", "phoneNumber", "email", "country", "countryCode", "state",
            "stateCode", "city", "postCode", "address1", "address2", "isDefault", "customData")

    /**
     * One nullable String adapter is shared by all fifteen text fields, and a JSON null decodes to
     * null.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet(), "id")

    /**
     * javaObjectType asks for the boxed Boolean adapter, so a JSON null maps to null instead of
     * failing as a primitive would.
     */
    private val booleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(), "isDefault")

    /**
     * Decodes whatever customData holds into Moshi's generic values, such as maps, lists, strings,
     * doubles or booleans, and writes them back according to their runtime type.
     */
    private val anyAdapter: JsonAdapter<Any?> = moshi.adapter<Any?>(Any::class.java, emptySet(),
            "customData")

    /**
     * Keys may arrive in any order, a repeated key keeps its last value, and a key that never
     * appears leaves its field null.
     */
    public override fun fromJson(reader: JsonReader): NetworkAddress {
        var id: String? = null
        var salutation: String? = null
        var firstName: String? = null
        var lastName: String? = null
        var company: String? = null
        var phoneNumber: String? = null
        var email: String? = null
        var country: String? = null
        var countryCode: String? = null
        var state: String? = null
        var stateCode: String? = null
        var city: String? = null
        var postCode: String? = null
        var address1: String? = null
        var address2: String? = null
        var isDefault: Boolean? = null
        var customData: Any? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader)
                1 -> salutation = stringAdapter.fromJson(reader)
                2 -> firstName = stringAdapter.fromJson(reader)
                3 -> lastName = stringAdapter.fromJson(reader)
                4 -> company = stringAdapter.fromJson(reader)
                5 -> phoneNumber = stringAdapter.fromJson(reader)
                6 -> email = stringAdapter.fromJson(reader)
                7 -> country = stringAdapter.fromJson(reader)
                8 -> countryCode = stringAdapter.fromJson(reader)
                9 -> state = stringAdapter.fromJson(reader)
                10 -> stateCode = stringAdapter.fromJson(reader)
                11 -> city = stringAdapter.fromJson(reader)
                12 -> postCode = stringAdapter.fromJson(reader)
                13 -> address1 = stringAdapter.fromJson(reader)
                14 -> address2 = stringAdapter.fromJson(reader)
                15 -> isDefault = booleanAdapter.fromJson(reader)
                16 -> customData = anyAdapter.fromJson(reader)
                -1 -> {
                    // selectName does not consume an unmatched name, so the name has to be skipped
                    // before its value can be skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Closing the object leaves the reader just past this address, so the adapter also works
        // for each element of a list.
        reader.endObject()
        return NetworkAddress(id = id, salutation = salutation, firstName = firstName, lastName =
                lastName, company = company, phoneNumber = phoneNumber, email = email, country =
                country, countryCode = countryCode, state = state, stateCode = stateCode, city =
                city, postCode = postCode, address1 = address1, address2 = address2, isDefault =
                isDefault, customData = customData)
    }

    /**
     * The method names every key, but with serializeNulls off JsonWriter drops a name whose value
     * is null, so null fields are then left out of the output.
     */
    public override fun toJson(writer: JsonWriter, value: NetworkAddress?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("salutation")
        stringAdapter.toJson(writer, value.salutation)
        writer.name("firstName")
        stringAdapter.toJson(writer, value.firstName)
        writer.name("lastName")
        stringAdapter.toJson(writer, value.lastName)
        writer.name("company")
        stringAdapter.toJson(writer, value.company)
        writer.name("phoneNumber")
        stringAdapter.toJson(writer, value.phoneNumber)
        writer.name("email")
        stringAdapter.toJson(writer, value.email)
        writer.name("country")
        stringAdapter.toJson(writer, value.country)
        writer.name("countryCode")
        stringAdapter.toJson(writer, value.countryCode)
        writer.name("state")
        stringAdapter.toJson(writer, value.state)
        writer.name("stateCode")
        stringAdapter.toJson(writer, value.stateCode)
        writer.name("city")
        stringAdapter.toJson(writer, value.city)
        writer.name("postCode")
        stringAdapter.toJson(writer, value.postCode)
        writer.name("address1")
        stringAdapter.toJson(writer, value.address1)
        writer.name("address2")
        stringAdapter.toJson(writer, value.address2)
        writer.name("isDefault")
        booleanAdapter.toJson(writer, value.isDefault)
        writer.name("customData")
        anyAdapter.toJson(writer, value.customData)
        writer.endObject()
    }

    /**
     * 36 is exactly the length of "GeneratedJsonAdapter(NetworkAddress)", so the builder never has
     * to grow.
     */
    public override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("NetworkAddress").append(')')
    }
}
