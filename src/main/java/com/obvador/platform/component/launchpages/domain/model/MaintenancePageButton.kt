package com.obvador.platform.component.launchpages.domain.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * Data class representing a maintenance page button.
 *
 * @property title The title and the text to display in button.
 * @property webLink The webLink associated with the button to open.
 */
@Keep
data class MaintenancePageButton(
    val title: String,
    val webLink: String
) : Parcelable {

    /**
     * Describes the contents of this [Parcelable] object.
     *
     * @return An integer value indicating the set of special object types marshaled
     * by this [Parcelable] object; always **0**, as no special object types are marshaled.
     */
    override fun describeContents() = 0

    /**
     * Writes the [MaintenancePageButton] instance to the given [dest] parcel.
     *
     * @param dest The parcel to write the [MaintenancePageButton] instance to.
     * @param flags Additional flags about how the instance should be written.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Order matters: createFromParcel reads title first and then webLink. Changing the order
        // on one side only swaps the two values.
        dest.writeString(title)
        // Neither field may be null when read back. createFromParcel applies !! to both strings,
        // so a null in the parcel throws a NullPointerException.
        dest.writeString(webLink)
    }

    /**
     * CREATOR is responsible for creating instances of the [MaintenancePageButton] data class from a [Parcel].
     */
    companion object CREATOR : Parcelable.Creator<MaintenancePageButton> {
        /**
         * Creates an instance of [MaintenancePageButton] from the given [Parcel].
         *
         * @param parcel The [Parcel] from which to create the [MaintenancePageButton].
         * @return The created [MaintenancePageButton] instance.
         */
        override fun createFromParcel(parcel: Parcel) = MaintenancePageButton(parcel.readString()!!, parcel.readString()!!)

        /**
         * Creates an array of [MaintenancePageButton] objects with the given size.
         *
         * @param size The size of the array.
         * @return An array of [MaintenancePageButton] objects with the given size.
         */
        override fun newArray(size: Int): Array<MaintenancePageButton?> = arrayOfNulls(size)
    }
}
