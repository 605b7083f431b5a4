/*
 * Moshi model for an account lookup result: exists and partial flags for two systems plus profile
 * and contact details, all nullable so absent fields parse as null.
 */
package com.obvador.app.client.data.network.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HotTopicNetworkAccountLookup(
    val epsilonExists: Boolean?,
    val sfccExists: Boolean?,
    val epsilonPartial: Boolean?,
    val sfccPartial: Boolean?,
    val profileId: String?,
    val firstName: String?,
    val lastName: String?,
    val emailAddress: String?,
    val phoneNumber: String?,
)
