package com.obvador.app.platform.data.network.api.account.models

import com.squareup.moshi.f
import com.squareup.moshi.k
import com.squareup.moshi.q
import com.squareup.moshi.t

import kotlin.collections.a1

class NetworkUpdateProfileRequestJsonAdapter(
    moshi: t
) : f<NetworkUpdateProfileRequest>() {
    /**
     * This order differs from the class declaration: "isPromotion" is index 4 and
     * "expressCheckout" is 5. The when branches follow this list, not the property order.
     */
    private val options: k.a = k.a.a("firstName",
            "lastName", "email", "phone", "isPromotion", "expressCheckout", "employeeId", "storeId")

    private val nullableStringAdapter: f<String?> =
            moshi.f(String::class.java, a1.e(),
                "firstName")

    /**
     * The boxed Boolean class lets a JSON null be kept as null instead of a primitive false.
     */
    private val nullableBooleanAdapter: f<Boolean?> =
            moshi.f(Boolean::class.javaObjectType, a1.e(),
                "isPromotion")

    /**
     * 49 is the exact length: 21 for "GeneratedJsonAdapter(", 27 for "NetworkUpdateProfileRequest"
     * and 1 for ")".
     */
    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(").append("NetworkUpdateProfileRequest").append(')')
    }

    override fun fromJson(reader: k): NetworkUpdateProfileRequest {
        // The Set flags record which keys appeared. Every NetworkUpdateProfileRequest property
        // already defaults to null, so an absent key and an explicit null produce the same object.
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
        reader.b()
        while (reader.l()) {
            when (reader.Q(options)) {
                -1 -> {
                    reader.b0()
                    reader.c0()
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
        reader.g()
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
     * A null request throws NullPointerException. Otherwise all eight keys are written,
     * null-valued ones included, so the output always carries the full field set.
     */
    override fun toJson(writer: q, value: NetworkUpdateProfileRequest?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.b()
        writer.p("firstName")
        nullableStringAdapter.toJson(writer, value.firstName)
        writer.p("lastName")
        nullableStringAdapter.toJson(writer, value.lastName)
        writer.p("email")
        nullableStringAdapter.toJson(writer, value.email)
        writer.p("phone")
        nullableStringAdapter.toJson(writer, value.phone)
        writer.p("isPromotion")
        nullableBooleanAdapter.toJson(writer, value.isPromotion)
        writer.p("expressCheckout")
        nullableBooleanAdapter.toJson(writer, value.expressCheckout)
        writer.p("employeeId")
        nullableStringAdapter.toJson(writer, value.employeeId)
        writer.p("storeId")
        nullableStringAdapter.toJson(writer, value.storeId)
        writer.h()
    }
}
