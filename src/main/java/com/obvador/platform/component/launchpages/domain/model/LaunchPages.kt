package com.obvador.platform.component.launchpages.domain.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.obvador.platform.customdata.CustomData
import java.util.ArrayList

/**
 * Data class representing the LaunchPages.
 *
 * @property pages The list of [LaunchPage] that represents the flags/pages.
 * @property customData The custom data associated with the LaunchPages.
 */
@Keep
data class LaunchPages(
    val pages: List<LaunchPage>,
    val customData: CustomData? = null,
    val redirectionKey: String? = null
) : Parcelable {

    /**
     * Describes the contents of this [Parcelable] object.
     *
     * @return A bit mask indicating the set of special object types marshaled
     * by this [Parcelable] instance.
     */
    override fun describeContents() = 0

    /**
     * Writes the [LaunchPages] object to the given [dest] parcel.
     *
     * @param dest The parcel to write the [LaunchPages] object to.
     * @param flags Additional flags that can be used to customize the behavior of the
     * [writeToParcel] method.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The count goes first so the reader knows how many entries follow. A list of 3 pages
        // writes 1 int and then 3 parcelables.
        dest.writeInt(pages.size)
        pages.forEach {
            // writeParcelable also records the class name, so reading back needs a class loader
            // that can see each page's class.
            dest.writeParcelable(it, flags)
        }
        // Written after every page and read back in the same position. A null value is written as
        // a null marker.
        dest.writeParcelable(customData, flags)
        dest.writeString(redirectionKey)
    }

    /**
     * Creator of [LaunchPages] instances from a [Parcel].
     */
    companion object CREATOR : Parcelable.Creator<LaunchPages> {
        /**
         * The cast below is unchecked; generics are erased, so the entries are not inspected at
         * runtime.
         */
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): LaunchPages {
            // Must be read before any page, mirroring the write order. A negative value makes the
            // ArrayList constructor throw IllegalArgumentException.
            val pagesSize = parcel.readInt()
            // Every read entry is added as it is, null included.
            val pages = ArrayList<LaunchPage?>(pagesSize).apply {
                repeat(pagesSize) {
                    add(parcel.readParcelable<LaunchPage>(LaunchPages::class.java.classLoader))
                }
            }

            // customData is read only after all pagesSize entries have been consumed; reading it
            // earlier would misalign the parcel.
            return LaunchPages(
                pages = pages as List<LaunchPage>,
                customData = parcel.readParcelable(LaunchPages::class.java.classLoader),
                redirectionKey = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<LaunchPages?> {
            return arrayOfNulls(size)
        }
    }
}
