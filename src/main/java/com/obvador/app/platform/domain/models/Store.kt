package com.obvador.app.platform.domain.models

import java.io.Serializable

/**
 * A physical store. [distance] is filled in by the store lists with the formatted distance from
 * the user, or null when it is not known.
 */
data class Store(
    val id: Int,
    val externalId: String?,
    val name: String,
    val address1: String,
    val address2: String,
    val city: String,
    val county: String,
    val postCode: String,
    val country: String,
    val phone: String?,
    val latitude: Double,
    val longitude: Double,
    val openingHours: OpeningHours
) : Serializable {

    var distance: String? = null

    /**
     * The store's id paired with its external id, the two keys the store endpoints accept.
     */
    val identifier: Pair<Int, String?>
        get() = id to externalId

    /**
     * The second address line, shown above the formatted address when it is not empty.
     */
    val addressLine: String
        get() = address2

    companion object {

        /**
         * City, county and post code on one line, skipping empty parts: "Leeds, West Yorkshire LS1 4AP".
         */
        @JvmStatic
        fun formatCityLine(store: Store): String {
            val region = listOf(store.county, store.postCode).filter { it.isNotBlank() }.joinToString(" ")
            return listOf(store.city, region).filter { it.isNotBlank() }.joinToString(", ")
        }

        /**
         * First address line, then the city line.
         */
        @JvmStatic
        fun formatAddress(store: Store): String =
            listOf(store.address1, formatCityLine(store)).filter { it.isNotBlank() }.joinToString("\n")
    }
}
