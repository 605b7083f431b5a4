/*
 * Converts NetworkProfile objects to and from JSON objects with Moshi. fromJson matches each key
 * against the shared options table and parses its value with one of three delegate adapters:
 * String, nullable Boolean or a NetworkCookie list. It records per field whether the key appeared,
 * then builds a fresh NetworkProfile and assigns only the fields whose keys were present. toJson
 * hands all sixteen properties to the same delegates in a fixed order.
 */
package com.obvador.app.platform.data.network.api.account.models

import com.obvador.app.platform.data.network.api.models.NetworkCookie
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types


class NetworkProfileJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NetworkProfile>() {
    /**
     * The position of each name here is the index selectName returns, so the when branches 0 to 15
     * in fromJson depend on this exact order; adding or reordering a name means renumbering those
     * branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("firstName",
            "lastName", "email", "username", "phone", "encryptedPassword", "accessToken",
            "refreshToken", "loyaltyCardNumber", "expressCheckout", "isPromotion", "storeId",
            "employeeId", "isBagMerged", "isBagMergedMessage", "cookies")

    /**
     * One instance serves all twelve String properties; the "firstName" argument is only a label
     * passed to the lookup, not a restriction to that field.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(),
                "firstName")

    /**
     * javaObjectType asks for the boxed Boolean adapter, which accepts a JSON null and returns
     * null; the primitive boolean adapter would reject it.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(),
                "expressCheckout")

    /**
     * Types.newParameterizedType builds the List<NetworkCookie> type, so Moshi supplies a
     * collection adapter that parses each element with the NetworkCookie adapter.
     */
    private val nullableListOfNetworkCookieAdapter:
            JsonAdapter<List<NetworkCookie>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
            NetworkCookie::class.java), emptySet(), "cookies")

    /**
     * Capacity 36 is the exact result length: "GeneratedJsonAdapter(" has 21 characters,
     * "NetworkProfile" has 14 and ")" has 1.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("NetworkProfile").append(')')
    }

    /**
     * Each field gets a value and a Set flag, because the value alone cannot tell a missing key
     * from a key explicitly given as null.
     */
    override fun fromJson(reader: JsonReader): NetworkProfile {
        var firstName: String? = null
        var firstNameSet = false
        var lastName: String? = null
        var lastNameSet = false
        var email: String? = null
        var emailSet = false
        var username: String? = null
        var usernameSet = false
        var phone: String? = null
        var phoneSet = false
        var encryptedPassword: String? = null
        var encryptedPasswordSet = false
        var accessToken: String? = null
        var accessTokenSet = false
        var refreshToken: String? = null
        var refreshTokenSet = false
        var loyaltyCardNumber: String? = null
        var loyaltyCardNumberSet = false
        var expressCheckout: Boolean? = null
        var expressCheckoutSet = false
        var isPromotion: Boolean? = null
        var isPromotionSet = false
        var storeId: String? = null
        var storeIdSet = false
        var employeeId: String? = null
        var employeeIdSet = false
        var isBagMerged: Boolean? = null
        var isBagMergedSet = false
        var isBagMergedMessage: String? = null
        var isBagMergedMessageSet = false
        var cookies: List<NetworkCookie>? = null
        var cookiesSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 when the key is not listed.
            when (reader.selectName(options)) {
                -1 -> {
                    // Both the name and its value must be consumed for an unknown pair such as
                    // {"extra":1}, or the next hasNext/selectName would read from the wrong
                    // position.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A repeated key is simply parsed again, so the last occurrence in the object
                    // wins.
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
                    username = nullableStringAdapter.fromJson(reader)
                    usernameSet = true
                }
                4 -> {
                    phone = nullableStringAdapter.fromJson(reader)
                    phoneSet = true
                }
                5 -> {
                    encryptedPassword = nullableStringAdapter.fromJson(reader)
                    encryptedPasswordSet = true
                }
                6 -> {
                    accessToken = nullableStringAdapter.fromJson(reader)
                    accessTokenSet = true
                }
                7 -> {
                    refreshToken = nullableStringAdapter.fromJson(reader)
                    refreshTokenSet = true
                }
                8 -> {
                    loyaltyCardNumber = nullableStringAdapter.fromJson(reader)
                    loyaltyCardNumberSet = true
                }
                9 -> {
                    expressCheckout = nullableBooleanAdapter.fromJson(reader)
                    expressCheckoutSet = true
                }
                10 -> {
                    isPromotion = nullableBooleanAdapter.fromJson(reader)
                    isPromotionSet = true
                }
                11 -> {
                    storeId = nullableStringAdapter.fromJson(reader)
                    storeIdSet = true
                }
                12 -> {
                    employeeId = nullableStringAdapter.fromJson(reader)
                    employeeIdSet = true
                }
                13 -> {
                    isBagMerged = nullableBooleanAdapter.fromJson(reader)
                    isBagMergedSet = true
                }
                14 -> {
                    isBagMergedMessage = nullableStringAdapter.fromJson(reader)
                    isBagMergedMessageSet = true
                }
                15 -> {
                    cookies = nullableListOfNetworkCookieAdapter.fromJson(reader)
                    cookiesSet = true
                }
            }
        }
        // endObject fails unless the reader is at the closing brace, so an unterminated object
        // throws instead of returning a partial profile.
        reader.endObject()
        // Only flagged fields are assigned. For example, {"email":null} sets email to null, while
        // {} leaves email at whatever value NetworkProfile's constructor gives it.
        return NetworkProfile().apply {
            if (firstNameSet) {
                this.firstName = firstName
            }
            if (lastNameSet) {
                this.lastName = lastName
            }
            if (emailSet) {
                this.email = email
            }
            if (usernameSet) {
                this.username = username
            }
            if (phoneSet) {
                this.phone = phone
            }
            if (encryptedPasswordSet) {
                this.encryptedPassword = encryptedPassword
            }
            if (accessTokenSet) {
                this.accessToken = accessToken
            }
            if (refreshTokenSet) {
                this.refreshToken = refreshToken
            }
            if (loyaltyCardNumberSet) {
                this.loyaltyCardNumber = loyaltyCardNumber
            }
            if (expressCheckoutSet) {
                this.expressCheckout = expressCheckout
            }
            if (isPromotionSet) {
                this.isPromotion = isPromotion
            }
            if (storeIdSet) {
                this.storeId = storeId
            }
            if (employeeIdSet) {
                this.employeeId = employeeId
            }
            if (isBagMergedSet) {
                this.isBagMerged = isBagMerged
            }
            if (isBagMergedMessageSet) {
                this.isBagMergedMessage = isBagMergedMessage
            }
            if (cookiesSet) {
                this.cookies = cookies
            }
        }
    }

    /**
     * A null value is rejected rather than written as JSON null; callers that need null support
     * wrap this adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: NetworkProfile?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written even when its value is null; whether null pairs actually appear in
        // the output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("firstName")
        nullableStringAdapter.toJson(writer, value.firstName)
        writer.name("lastName")
        nullableStringAdapter.toJson(writer, value.lastName)
        writer.name("email")
        nullableStringAdapter.toJson(writer, value.email)
        writer.name("username")
        nullableStringAdapter.toJson(writer, value.username)
        writer.name("phone")
        nullableStringAdapter.toJson(writer, value.phone)
        writer.name("encryptedPassword")
        nullableStringAdapter.toJson(writer, value.encryptedPassword)
        writer.name("accessToken")
        nullableStringAdapter.toJson(writer, value.accessToken)
        writer.name("refreshToken")
        nullableStringAdapter.toJson(writer, value.refreshToken)
        writer.name("loyaltyCardNumber")
        nullableStringAdapter.toJson(writer, value.loyaltyCardNumber)
        writer.name("expressCheckout")
        nullableBooleanAdapter.toJson(writer, value.expressCheckout)
        writer.name("isPromotion")
        nullableBooleanAdapter.toJson(writer, value.isPromotion)
        writer.name("storeId")
        nullableStringAdapter.toJson(writer, value.storeId)
        writer.name("employeeId")
        nullableStringAdapter.toJson(writer, value.employeeId)
        writer.name("isBagMerged")
        nullableBooleanAdapter.toJson(writer, value.isBagMerged)
        writer.name("isBagMergedMessage")
        nullableStringAdapter.toJson(writer, value.isBagMergedMessage)
        writer.name("cookies")
        // A null cookies list goes to the list delegate like any other null; a non-empty list is
        // written as a JSON array of cookie objects.
        nullableListOfNetworkCookieAdapter.toJson(writer, value.cookies)
        writer.endObject()
    }
}
