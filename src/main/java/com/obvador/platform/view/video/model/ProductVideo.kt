package com.obvador.platform.view.video.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * Contains the data of a video associated to a product.
 *
 * @property productId the variant/product ID of the product
 * @property clientId the client ID of the variant/product
 * @property productTitle the title of the product that has this video
 * @property videoData the [VideoData] with configuration to show the media
 */
@Keep
data class ProductVideo(
    val productId: String,
    val clientId: String,
    val productTitle: String,
    val videoData: VideoData,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Fields are written in the same order that createFromParcel reads them. Reordering either
     * side shifts every later value.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeString(productId)
            writeString(clientId)
            writeString(productTitle)
            writeParcelable(videoData, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<ProductVideo> {

        /**
         * The `!!` reads hold because writeToParcel always stores non-null strings and a non-null
         * VideoData. The ProductVideo class loader lets readParcelable find the concrete VideoData
         * subclass named in the parcel.
         */
        override fun createFromParcel(parcel: Parcel): ProductVideo {
            return ProductVideo(
                productId = parcel.readString()!!,
                clientId = parcel.readString()!!,
                productTitle = parcel.readString()!!,
                videoData = parcel.readParcelable(ProductVideo::class.java.classLoader)!!,
            )
        }

        override fun newArray(size: Int): Array<ProductVideo?> {
            return arrayOfNulls(size)
        }
    }
}
