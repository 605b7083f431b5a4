package com.obvador.platform.component.launchpages.domain.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * Model class to store data related to the content available in the [LaunchPage] instance.
 */
@Keep
sealed interface LaunchPageMedia : Parcelable {

    /**
     * Shared constant for both media kinds; neither Image nor Video applies it itself.
     */
    companion object {
        /**
         * Default empty url of a [LaunchPageMedia]
         */
        const val DEFAULT_URL = ""
    }

    /**
     * Never null. Each CREATOR applies !! to the first string it reads, so a parcel holding null
     * here throws a NullPointerException.
     */
    val url: String

    /**
     * May be null; writeString stores the null and readString returns it, so a null label survives
     * the round trip.
     */
    val accessibilityLabel: String?

    /**
     * Data class representing the model of an image.
     *
     * @property url The URL of the image.
     * @property accessibilityLabel The label to be used for accessibility purposes.
     *
     * This data class is annotated with [@Keep] and implements the [Parcelable] interface.
     * It provides methods for reading and writing the data from/to a [Parcel] object.
     */
    @Keep
    data class Image(
        override val url: String,
        override val accessibilityLabel: String?
    ) : LaunchPageMedia {
        /**
         * Describes the contents of this [Parcelable] object.
         *
         * @return an integer code representing the contents
         */
        override fun describeContents(): Int = 0

        /**
         * Writes the image model data to the given [dest] parcel.
         *
         * @param dest the [Parcel] to write the image model data to
         * @param flags additional flags for the write operation
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Write order must match createFromParcel, which reads url first and then the label.
            // Swapping either side swaps the two fields.
            dest.writeString(url)
            // A null label is written as a null marker, not as an empty string.
            dest.writeString(accessibilityLabel)
        }

        /**
         * Creator for the Parcelable implementation of the [Image] class.
         */
        companion object CREATOR : Parcelable.Creator<Image> {
            /**
             * Creates an instance of [Image] from the given [Parcel].
             *
             * @param parcel the [Parcel] to read from
             * @return the created [Image] instance
             */
            override fun createFromParcel(parcel: Parcel) = Image(parcel.readString()!!, parcel.readString())

            /**
             * Creates a new array of [Image] objects.
             *
             * @param size the size of the array to create
             * @return the new array of [Image] objects
             */
            override fun newArray(size: Int): Array<Image?> = arrayOfNulls(size)
        }
    }

    /**
     * Class representing a video media for a launch page.
     *
     * @property url The URL of the video.
     * @property accessibilityLabel The accessibility label of the video.
     */
    @Keep
    data class Video(
        override val url: String,
        override val accessibilityLabel: String?
    ) : LaunchPageMedia {

        /**
         * Describes the contents of this [Parcelable] object.
         *
         * @return a bitmask indicating the set of special object types
         * contained within the marshalled representation
         */
        override fun describeContents(): Int = 0

        /**
         * Writes the video media data to the given [Parcel].
         *
         * @param dest the [Parcel] object to write the video media data to
         * @param flags additional flags about how the object should be written
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Same layout as Image: url and then label. Which type comes back depends on the
            // CREATOR that reads it, not on the bytes.
            dest.writeString(url)
            // Must stay second, matching the second readString in createFromParcel.
            dest.writeString(accessibilityLabel)
        }

        /**
         * CREATOR is a companion object that implements the [Parcelable.Creator] interface, allowing instances of [Video] to be
         * reconstructed from a [Parcel].
         */
        companion object CREATOR : Parcelable.Creator<Video> {

            /**
             * Creates a new instance of [Video] from the given [Parcel].
             *
             * @param parcel the [Parcel] containing the serialized [Video] data
             * @return a new instance of [Video] constructed from the [Parcel] data
             */
            override fun createFromParcel(parcel: Parcel) = Video(parcel.readString()!!, parcel.readString())

            /**
             * Creates a new array of [Video] objects with the given [size].
             *
             * @param size the size of the array to be created
             * @return a new array of [Video] objects
             */
            override fun newArray(size: Int): Array<Video?> = arrayOfNulls(size)
        }
    }
}
