/*
 * Models a postal address in two forms: Saved, which carries an id string, and New, which has
 * none. Both share the same address fields through the sealed Address interface. compareWithoutId
 * turns any Saved into a New before comparing, so only the address fields decide equality. Each
 * class parcels itself by hand, so its write order and read order must match field for field.
 */
package com.obvador.platform.component.addresses.domain.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

/**
 * Sealed, so Saved and New are its only implementations.
 */
sealed interface Address : Parcelable {

    /**
     * Nullable fields may be written to a parcel as null. The non-null ones are read back with !!,
     * so a parcel holding null in any of those slots throws while it is being read.
     */
    val salutation: String?

    val firstName: String

    val lastName: String

    val company: String?

    val phoneNumber: String?

    val email: String?

    val country: String?

    val countryCode: com.obvador.platform.component.addresses.domain.model.CountryCode?

    val state: String?

    val stateCode: String?

    val city: String

    val postCode: String

    val address1: String

    val address2: String?

    val customData: CustomData?

    val isDefault: Boolean

    /**
     * Compares through data-class equality after dropping the id, so every other field counts,
     * isDefault and customData included. For example, Saved(id="a") and Saved(id="b") with
     * identical fields give true, while a New that differs from a Saved only in isDefault gives
     * false.
     */
    fun compareWithoutId(address: Address): Boolean {
        return when {
            // Each branch normalizes whichever side is Saved, so the comparison works the same in
            // either argument order.
            this is Saved && address is Saved -> this.toNewAddress() == address.toNewAddress()
            this is Saved -> this.toNewAddress() == address
            address is Saved -> this == address.toNewAddress()
            else -> this == address
        }
    }

    @Keep
    data class Saved(
        val id: String,
        override val salutation: String?,
        override val firstName: String,
        override val lastName: String,
        override val company: String?,
        override val phoneNumber: String?,
        override val email: String?,
        override val country: String?,
        override val countryCode: com.obvador.platform.component.addresses.domain.model.CountryCode?,
        override val state: String?,
        override val stateCode: String?,
        override val city: String,
        override val postCode: String,
        override val address1: String,
        override val address2: String?,
        override val isDefault: Boolean,
        override val customData: CustomData?
    ) : Address {

        /**
         * Copies every field except id into a New. countryCode and customData are passed as the
         * same references, not duplicated.
         */
        fun toNewAddress(): New {
            return New(
                salutation = salutation,
                firstName = firstName,
                lastName = lastName,
                company = company,
                phoneNumber = phoneNumber,
                email = email,
                country = country,
                countryCode = countryCode,
                state = state,
                stateCode = stateCode,
                city = city,
                postCode = postCode,
                address1 = address1,
                address2 = address2,
                isDefault = isDefault,
                customData = customData
            )
        }

        /**
         * Zero means the parcel holds no special objects such as file descriptors.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * The id comes first, ahead of the fields that New also writes. This order must match
         * createFromParcel exactly, or the fields shift into the wrong slots.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(id)
            dest.writeString(salutation)
            dest.writeString(firstName)
            dest.writeString(lastName)
            dest.writeString(company)
            dest.writeString(phoneNumber)
            dest.writeString(email)
            dest.writeString(country)
            // Nested parcelables are read back with this class's class loader so their CREATORs
            // can be found.
            dest.writeParcelable(countryCode, flags)
            dest.writeString(state)
            dest.writeString(stateCode)
            dest.writeString(city)
            dest.writeString(postCode)
            dest.writeString(address1)
            dest.writeString(address2)
            // The boolean is stored as 1 or 0 and read back as != 0, so any nonzero value counts
            // as true.
            dest.writeInt(if (isDefault) 1 else 0)
            dest.writeParcelable(customData, flags)
        }

        /**
         * A companion named CREATOR becomes the static CREATOR field that the Android parcel
         * system looks up by name.
         */
        companion object CREATOR : Parcelable.Creator<Saved> {
            /**
             * Reads the values in write order. The !! on id, firstName, lastName, city, postCode
             * and address1 turns a null slot into a NullPointerException.
             */
            override fun createFromParcel(parcel: Parcel): Saved {
                return Saved(
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readParcelable(Saved::class.java.classLoader),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readInt() != 0,
                    parcel.readParcelable(Saved::class.java.classLoader)
                )
            }

            /**
             * Gives the framework an empty typed array to fill when it unparcels arrays.
             */
            override fun newArray(size: Int): Array<Saved?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Has the same fields as Saved without the id, so its parcel layout is one string shorter. A
     * parcel written by one class cannot be read by the other.
     */
    @Keep
    data class New(
        override val salutation: String?,
        override val firstName: String,
        override val lastName: String,
        override val company: String?,
        override val phoneNumber: String?,
        override val email: String?,
        override val country: String?,
        override val countryCode: com.obvador.platform.component.addresses.domain.model.CountryCode?,
        override val state: String?,
        override val stateCode: String?,
        override val city: String,
        override val postCode: String,
        override val address1: String,
        override val address2: String?,
        override val isDefault: Boolean,
        override val customData: CustomData?
    ) : Address {

        override fun describeContents(): Int {
            return 0
        }

        /**
         * The order is the same as in Saved.writeToParcel minus the leading id, and it must match
         * createFromParcel below.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(salutation)
            dest.writeString(firstName)
            dest.writeString(lastName)
            dest.writeString(company)
            dest.writeString(phoneNumber)
            dest.writeString(email)
            dest.writeString(country)
            dest.writeParcelable(countryCode, flags)
            dest.writeString(state)
            dest.writeString(stateCode)
            dest.writeString(city)
            dest.writeString(postCode)
            dest.writeString(address1)
            dest.writeString(address2)
            dest.writeInt(if (isDefault) 1 else 0)
            dest.writeParcelable(customData, flags)
        }

        companion object CREATOR : Parcelable.Creator<New> {
            /**
             * Reads salutation first, because no id precedes it. firstName, lastName, city,
             * postCode and address1 are required to be non-null.
             */
            override fun createFromParcel(parcel: Parcel): New {
                return New(
                    parcel.readString(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readParcelable(New::class.java.classLoader),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readInt() != 0,
                    parcel.readParcelable(New::class.java.classLoader)
                )
            }

            /**
             * Gives the framework an empty typed array to fill when it unparcels arrays.
             */
            override fun newArray(size: Int): Array<New?> {
                return arrayOfNulls(size)
            }
        }
    }
}
