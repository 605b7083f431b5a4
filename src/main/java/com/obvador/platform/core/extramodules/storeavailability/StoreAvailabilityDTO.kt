/*
 * A Parcelable bundle of product fields, selected form pairs and optional custom data, written and
 * read by hand. writeToParcel and DtoCreator.createFromParcel must keep the same field order and
 * types, because a parcel carries no field names. Android rebuilds instances through the CREATOR
 * field.
 */
package com.obvador.platform.core.extramodules.storeavailability

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class StoreAvailabilityDTO(
    val productId: String,
    val listingId: String,
    val variantId: String,
    val imageUrl: String,
    val brand: String,
    val title: String,
    val selectedForms: List<Pair<String, String>>,
    val customData: Parcelable? = null
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StoreAvailabilityDTO> = DtoCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(productId)
            writeString(listingId)
            writeString(variantId)
            writeString(imageUrl)
            writeString(brand)
            writeString(title)
            // The count goes first so the reader knows how many pairs follow; an empty list writes
            // just 0.
            writeInt(selectedForms.size)
            // Each Pair is written as a Serializable, which works because Kotlin's Pair implements
            // Serializable.
            selectedForms.forEach { writeSerializable(it) }
            // A null customData is written as null and read back as null.
            writeParcelable(customData, flags)
        }
    }

    class DtoCreator : Parcelable.Creator<StoreAvailabilityDTO> {

        override fun createFromParcel(parcel: Parcel): StoreAvailabilityDTO {
            with(parcel) {
                return StoreAvailabilityDTO(
                    productId = readString()!!,
                    listingId = readString()!!,
                    variantId = readString()!!,
                    imageUrl = readString()!!,
                    brand = readString()!!,
                    title = readString()!!,
                    selectedForms = readInt().let { count ->
                        ArrayList<Pair<String, String>>(count).apply {
                            // The list is pre-sized to count, and the pairs are read back in
                            // written order; for example, a count of 2 reads two serialized pairs.
                            repeat(count) {
                                @Suppress("UNCHECKED_CAST")
                                add(readSerializable() as Pair<String, String>)
                            }
                        }
                    },
                    customData = readParcelable(StoreAvailabilityDTO::class.java.classLoader)
                )
            }
        }

        override fun newArray(size: Int): Array<StoreAvailabilityDTO?> {
            // The framework uses this to build arrays of this type; every slot starts null.
            return arrayOfNulls(size = size)
        }
    }
}
