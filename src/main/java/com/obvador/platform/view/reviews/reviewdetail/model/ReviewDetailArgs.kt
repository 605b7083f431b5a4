/*
 * Carries a product id and optional listing and variant ids between screens as a Parcelable.
 * writeToParcel and CREATOR must handle the three strings in the same order.
 */
package com.obvador.platform.view.reviews.reviewdetail.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class ReviewDetailArgs(
    val productId: String,
    val listingId: String? = null,
    val variantId: String? = null
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(productId)
        dest.writeString(listingId)
        dest.writeString(variantId)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ReviewDetailArgs> {
            override fun createFromParcel(parcel: Parcel): ReviewDetailArgs {
                return ReviewDetailArgs(
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<ReviewDetailArgs?> {
                return arrayOfNulls(size)
            }
        }
    }
}
