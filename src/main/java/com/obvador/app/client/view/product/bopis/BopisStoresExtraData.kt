/*
 * Carries the product details for the store flow across a Parcel. writeToParcel and
 * ExtraDataCreator.createFromParcel must handle the fields in exactly the same order. The nullable
 * Boolean is sent as a presence flag followed by its value.
 */
package com.obvador.app.client.view.product.bopis

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class BopisStoresExtraData(
        val sku: String,
        val notAvailableShipToStore: Boolean?,
        val name: String,
        val size: String?,
        val color: String?,
        val storeId: String?
) : Parcelable {

    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(sku)
        // Presence flag first, then the value itself when present
        if (notAvailableShipToStore == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // For example, true writes 1 then 1, false writes 1 then 0, and null writes a single
            // 0. The reader reads the flag first and reads a second int only when the flag is
            // non-zero.
            dest.writeInt(if (notAvailableShipToStore) 1 else 0)
        }
        dest.writeString(name)
        dest.writeString(size)
        dest.writeString(color)
        dest.writeString(storeId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BopisStoresExtraData> = ExtraDataCreator()
    }

    class ExtraDataCreator : Parcelable.Creator<BopisStoresExtraData> {
        override fun createFromParcel(parcel: Parcel) = BopisStoresExtraData(
                sku = parcel.readString()!!,
                notAvailableShipToStore = run {
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0
                },
                name = parcel.readString()!!,
                size = parcel.readString(),
                color = parcel.readString(),
                storeId = parcel.readString()
        )

        override fun newArray(size: Int): Array<BopisStoresExtraData?> {
            return arrayOfNulls(size)
        }
    }
}
