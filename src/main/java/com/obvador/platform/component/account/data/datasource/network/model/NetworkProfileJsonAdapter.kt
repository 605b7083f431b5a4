/*
 * Converts NetworkProfile to and from a JSON object with seven optional keys. fromJson starts
 * every field as null and fills only the keys that are present. It skips unknown keys and never
 * fails for a missing or null value, so {} yields a profile of all nulls. The five string fields
 * share one nullable string adapter, while the flag and the map each have their own, and toJson
 * writes all seven keys in the order of options.
 */
package com.obvador.platform.component.account.data.datasource.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

public class NetworkProfileJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<NetworkProfile>() {
    /**
     * The indices 0 to 6 from selectName follow this order and must match the when branches in
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "firstName",
        "lastName",
        "email",
        "phone",
        "dateOfBirth",
        "isNewsletterEnabled",
        "customData",
    )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "firstName")

    /**
     * javaObjectType asks for the boxed Boolean, whose Moshi adapter accepts a JSON null; the
     * primitive boolean adapter would reject it.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isNewsletterEnabled")

    private val nullableAnyAdapter: JsonAdapter<Map<String, Any>?> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableMap::class.java,
                String::class.java,
                Any::class.java,
            ),
            emptySet(),
            "customData",
        )

    override fun fromJson(reader: JsonReader): NetworkProfile {
        reader.beginObject()
        var firstName: String? = null
        var lastName: String? = null
        var email: String? = null
        var phone: String? = null
        var dateOfBirth: String? = null
        var isNewsletterEnabled: Boolean? = null
        var customData: Map<String, Any>? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> firstName = nullableStringAdapter.fromJson(reader)
                1 -> lastName = nullableStringAdapter.fromJson(reader)
                2 -> email = nullableStringAdapter.fromJson(reader)
                3 -> phone = nullableStringAdapter.fromJson(reader)
                4 -> dateOfBirth = nullableStringAdapter.fromJson(reader)
                // Only true, false or null are accepted; a string such as "true" fails in the
                // Boolean adapter.
                5 -> isNewsletterEnabled = nullableBooleanAdapter.fromJson(reader)
                6 -> customData = nullableAnyAdapter.fromJson(reader)
                -1 -> {
                    // An unmatched name is still unread after selectName, so it is skipped before
                    // its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return NetworkProfile(
            firstName = firstName,
            lastName = lastName,
            email = email,
            phone = phone,
            dateOfBirth = dateOfBirth,
            isNewsletterEnabled = isNewsletterEnabled,
            customData = customData,
        )
    }

    override fun toJson(writer: JsonWriter, value: NetworkProfile?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("firstName")
        // Null fields still get their key, and the writer's serializeNulls setting decides whether
        // they appear.
        nullableStringAdapter.toJson(writer, value.firstName)
        writer.name("lastName")
        nullableStringAdapter.toJson(writer, value.lastName)
        writer.name("email")
        nullableStringAdapter.toJson(writer, value.email)
        writer.name("phone")
        nullableStringAdapter.toJson(writer, value.phone)
        writer.name("dateOfBirth")
        nullableStringAdapter.toJson(writer, value.dateOfBirth)
        writer.name("isNewsletterEnabled")
        nullableBooleanAdapter.toJson(writer, value.isNewsletterEnabled)
        writer.name("customData")
        nullableAnyAdapter.toJson(writer, value.customData)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(NetworkProfile)"
}
