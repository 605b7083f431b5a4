package com.obvador.platform.view.account.loyalty.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.obvador.platform.component.loyalty.domain.model.LoyaltyProfileCustomData

/**
 * UI model of the loyalty account profile.
 * @param firstName of the user
 * @param lastName of the user
 * @param dateOfBirth of the user
 * @param email of the user
 * @param phone linked to the account
 * @param address linked to the account
 */
@Keep
data class UiLoyaltyProfile(
    val firstName: String,
    val lastName: String,
    val dateOfBirth: String?,
    val email: String,
    val phone: String?,
    val address: UiLoyaltyAddress?,
    val customData: LoyaltyProfileCustomData? = null
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<UiLoyaltyProfile> {

        /**
         * The read order must match writeToParcel. firstName, lastName and email are asserted
         * non-null.
         */
        override fun createFromParcel(parcel: Parcel): UiLoyaltyProfile = UiLoyaltyProfile(
            firstName = parcel.readString()!!,
            lastName = parcel.readString()!!,
            dateOfBirth = parcel.readString(),
            email = parcel.readString()!!,
            phone = parcel.readString(),
            address = if (parcel.readInt() == 0) null else UiLoyaltyAddress.CREATOR.createFromParcel(parcel),
            customData = parcel.readParcelable(UiLoyaltyProfile::class.java.classLoader)
        )

        override fun newArray(size: Int): Array<UiLoyaltyProfile?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeString(firstName)
        writeString(lastName)
        writeString(dateOfBirth)
        writeString(email)
        writeString(phone)
        // A 0/1 flag precedes the address because the address's own writeToParcel writes no null
        // marker. The reader skips the address on 0.
        if (address == null) {
            writeInt(0)
        } else {
            writeInt(1)
            address.writeToParcel(dest, flags)
        }
        // Must come after the address block to keep reads aligned.
        writeParcelable(customData, flags)
    }
}
