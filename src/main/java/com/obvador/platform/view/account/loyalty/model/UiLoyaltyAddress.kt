/*
 * Carries a loyalty address between Android components as a Parcelable: writeToParcel writes the
 * fields in one fixed order, and CREATOR reads them back in that same order, so both lists must
 * change together.
 */
package com.obvador.platform.view.account.loyalty.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.obvador.platform.component.addresses.domain.model.CustomData

/**
 * UI model of a loyalty account address.
 * @param id of the loyalty address
 * @param address1 the first address line
 * @param address2 the optional second address line
 * @param city of the address
 */
@Keep
data class UiLoyaltyAddress(
    val id: String?,
    val firstName: String,
    val lastName: String,
    val phoneNumber: String?,
    val email: String?,
    val country: String?,
    val state: String?,
    val city: String,
    val postCode: String,
    val address1: String,
    val address2: String?,
    val customData: CustomData? = null
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<UiLoyaltyAddress> {

        /**
         * Non-null fields are read with !!, so a null string for firstName, lastName, city,
         * postCode or address1 throws NullPointerException, while nullable fields pass null
         * through; customData is read last, using this class's class loader.
         */
        override fun createFromParcel(parcel: Parcel): UiLoyaltyAddress = UiLoyaltyAddress(
            id = parcel.readString(),
            firstName = parcel.readString()!!,
            lastName = parcel.readString()!!,
            phoneNumber = parcel.readString(),
            email = parcel.readString(),
            country = parcel.readString(),
            state = parcel.readString(),
            city = parcel.readString()!!,
            postCode = parcel.readString()!!,
            address1 = parcel.readString()!!,
            address2 = parcel.readString(),
            customData = parcel.readParcelable(UiLoyaltyAddress::class.java.classLoader)
        )

        /**
         * Returns an array of nulls of the requested size, as Parcelable arrays require.
         */
        override fun newArray(size: Int): Array<UiLoyaltyAddress?> = arrayOfNulls(size)
    }

    /**
     * Zero reports no special contents such as file descriptors.
     */
    override fun describeContents(): Int = 0

    /**
     * Each write here matches one read in createFromParcel by position, so adding or reordering a
     * field on only one side shifts every later read.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeString(id)
        writeString(firstName)
        writeString(lastName)
        writeString(phoneNumber)
        writeString(email)
        writeString(country)
        writeString(state)
        writeString(city)
        writeString(postCode)
        writeString(address1)
        writeString(address2)
        writeParcelable(customData, flags)
    }
}
