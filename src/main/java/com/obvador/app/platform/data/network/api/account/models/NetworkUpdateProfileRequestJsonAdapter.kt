/*
 * Converts NetworkUpdateProfileRequest objects to and from JSON with Moshi, using one String
 * delegate and one Boolean delegate. fromJson tracks per field whether its key appeared, then
 * fills a new request with only those fields, so absent keys keep the class default of null.
 * toJson writes all eight properties in the options order.
 */
package com.obvador.app.platform.data.network.api.account.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi


class NetworkUpdateProfileRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NetworkUpdateProfileRequest>() {
    /**
     * Indices follow this list, not the class's declaration order: branch 4 is isPromotion and
     * branch 5 is expressCheckout, so any change here must be matched in the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("firstName",
            "lastName", "email", "phone", "isPromotion", "expressCheckout", "employeeId", "storeId")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(),
                "firstName")

    /**
     * The boxed Boolean type lets an explicit JSON null parse to null instead of failing.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(),
                "isPromotion")

    /**
     * Capacity 49 is the exact length: 21 characters for "GeneratedJsonAdapter(", 27 for
     * "NetworkUpdateProfileRequest" and 1 for ")".
     */
    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(").append("NetworkUpdateProfileRequest").append(')')
    }

    /**
     * Because every field of the request defaults to null, the Set flags here only matter when a
     * key is present; {"phone":null} and {} both leave phone null.
     */
    override fun fromJson(reader: JsonReader): NetworkUpdateProfileRequest {
        var firstName: String? = null
        var firstNameSet = false
        var lastName: String? = null
        var lastNameSet = false
        var email: String? = null
        var emailSet = false
        var phone: String? = null
        var phoneSet = false
        var isPromotion: Boolean? = null
        var isPromotionSet = false
        var expressCheckout: Boolean? = null
        var expressCheckoutSet = false
        var employeeId: String? = null
        var employeeIdSet = false
        var storeId: String? = null
        var storeIdSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys return -1 and are skipped; a key repeated in the input is parsed again,
            // and the later value replaces the earlier one.
            when (reader.selectName(options)) {
                -1 -> {
                    // Skipping both the name and the value keeps the reader aligned on the next
                    // key of the object.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    firstName = nullableStringAdapter.fromJson(reader)
                    firstNameSet = true
                }
                1 -> {
                    lastName = nullableStringAdapter.fromJson(reader)
                    lastNameSet = true
                }
                2 -> {
                    email = nullableStringAdapter.fromJson(reader)
                    emailSet = true
                }
                3 -> {
                    phone = nullableStringAdapter.fromJson(reader)
                    phoneSet = true
                }
                4 -> {
                    isPromotion = nullableBooleanAdapter.fromJson(reader)
                    isPromotionSet = true
                }
                5 -> {
                    expressCheckout = nullableBooleanAdapter.fromJson(reader)
                    expressCheckoutSet = true
                }
                6 -> {
                    employeeId = nullableStringAdapter.fromJson(reader)
                    employeeIdSet = true
                }
                7 -> {
                    storeId = nullableStringAdapter.fromJson(reader)
                    storeIdSet = true
                }
            }
        }
        reader.endObject()
        // Assignment happens only after endObject has succeeded, so malformed input throws before
        // any request is built.
        return NetworkUpdateProfileRequest().apply {
            if (firstNameSet) {
                this.firstName = firstName
            }
            if (lastNameSet) {
                this.lastName = lastName
            }
            if (emailSet) {
                this.email = email
            }
            if (phoneSet) {
                this.phone = phone
            }
            if (isPromotionSet) {
                this.isPromotion = isPromotion
            }
            if (expressCheckoutSet) {
                this.expressCheckout = expressCheckout
            }
            if (employeeIdSet) {
                this.employeeId = employeeId
            }
            if (storeIdSet) {
                this.storeId = storeId
            }
        }
    }

    /**
     * Passing null throws; use nullSafe() on this adapter when a null request must be written.
     */
    override fun toJson(writer: JsonWriter, value: NetworkUpdateProfileRequest?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The output key order is firstName, lastName, email, phone, isPromotion, expressCheckout,
        // employeeId, storeId, which differs from the order of declarations in the class.
        writer.beginObject()
        writer.name("firstName")
        nullableStringAdapter.toJson(writer, value.firstName)
        writer.name("lastName")
        nullableStringAdapter.toJson(writer, value.lastName)
        writer.name("email")
        nullableStringAdapter.toJson(writer, value.email)
        writer.name("phone")
        nullableStringAdapter.toJson(writer, value.phone)
        writer.name("isPromotion")
        nullableBooleanAdapter.toJson(writer, value.isPromotion)
        writer.name("expressCheckout")
        nullableBooleanAdapter.toJson(writer, value.expressCheckout)
        writer.name("employeeId")
        nullableStringAdapter.toJson(writer, value.employeeId)
        writer.name("storeId")
        nullableStringAdapter.toJson(writer, value.storeId)
        writer.endObject()
    }
}
