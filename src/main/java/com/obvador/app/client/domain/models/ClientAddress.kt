package com.obvador.app.client.domain.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * An address offered to the user to pick, e.g. one of the suggestions of the address validation.
 */
@Parcelize
data class ClientAddress(
    val address1: String,
    val address2: String?,
    val city: String,
    val state: String,
    val postCode: String,
    val country: String
) : Parcelable
