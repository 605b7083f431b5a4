package com.obvador.platform.core.navigation

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * Defines the different type of navigation that support product list view as the end destination.
 *
 * Implementing [Parcelable] so it can be passed as a navigation argument.
 */
@Keep
public sealed class ProductListArgs(open val screenTitle: String) : Parcelable {
    /**
     * This class purpose is to navigate to product list screen using a Product Url as navigation variable.
     *
     * To construct with a [url] of a specific product catalog, a [screenTitle],
     * and a [customData] optional parcelable containing any additional data.
     */
    public data class UrlArgs(
        val url: String,
        override val screenTitle: String,
        val customData: Parcelable? = null
    ) : ProductListArgs(screenTitle) {

        override fun describeContents(): Int = 0

        /**
         * Write order is the parcel layout. createFromParcel reads url, screenTitle, customData in
         * this same order, so change both together. A null customData is written as a null marker
         * and read back as null.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(url)
            dest.writeString(screenTitle)
            dest.writeParcelable(customData, flags)
        }

        override fun toString(): String =
            "Url(url=" + url + ", screenTitle=" + screenTitle + ", customData=" + customData + ")"

        /**
         * The companion is named CREATOR so it compiles to the static CREATOR field that Parcel
         * looks up by reflection.
         */
        public companion object CREATOR : Parcelable.Creator<UrlArgs> {
            /**
             * Both strings are non-null when written, so the !! assertions hold for parcels
             * written above. customData's class must be loadable through this class loader.
             */
            override fun createFromParcel(parcel: Parcel): UrlArgs {
                return UrlArgs(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readParcelable(UrlArgs::class.java.classLoader)
                )
            }

            override fun newArray(size: Int): Array<UrlArgs?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * This class purpose is to navigate to product list screen using keyword as navigation variable.
     *
     * A [searchType] is mandatory.
     *
     * @param keyword search keyword.
     * @param searchType search type.
     */
    public data class KeywordArgs(
        val keyword: String,
        val searchType: String,
        val customData: Parcelable? = null
    ): ProductListArgs(keyword) {

        override fun describeContents(): Int = 0

        /**
         * screenTitle is not written because the constructor derives it from keyword, so reading
         * keyword back restores it.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(keyword)
            dest.writeString(searchType)
            dest.writeParcelable(customData, flags)
        }

        override fun toString(): String =
            "Keyword(keyword=" + keyword + ", searchType=" + searchType + ", customData=" + customData + ")"

        public companion object CREATOR : Parcelable.Creator<KeywordArgs> {
            /**
             * Reads keyword, searchType and customData in the order writeToParcel wrote them.
             */
            override fun createFromParcel(parcel: Parcel): KeywordArgs {
                return KeywordArgs(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readParcelable(KeywordArgs::class.java.classLoader)
                )
            }

            override fun newArray(size: Int): Array<KeywordArgs?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * This class purpose is to navigate to product list screen using an category id as navigation variable.
     *
     * @param categoryId the category id.
     * @param parentCategoryId the parent category id.
     * @param categoryTitle the title.
     * @param categoryTree the category tree.
     */
    public data class CategoryArgs(
        val categoryId: String,
        val parentCategoryId: String,
        val categoryTitle: String,
        val categoryTree: String,
        val customData: Parcelable? = null
    ): ProductListArgs(categoryTitle) {

        override fun describeContents(): Int = 0

        /**
         * categoryTitle also serves as screenTitle, so no separate title is written. The four
         * strings must stay in the order createFromParcel reads them.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(categoryId)
            dest.writeString(parentCategoryId)
            dest.writeString(categoryTitle)
            dest.writeString(categoryTree)
            dest.writeParcelable(customData, flags)
        }

        /**
         * The prefix drops the "Args" suffix, unlike the generated data class text.
         */
        override fun toString(): String =
            "Category(categoryId=" + categoryId + ", parentCategoryId=" + parentCategoryId +
                ", categoryTitle=" + categoryTitle + ", categoryTree=" + categoryTree +
                ", customData=" + customData + ")"

        public companion object CREATOR : Parcelable.Creator<CategoryArgs> {
            override fun createFromParcel(parcel: Parcel): CategoryArgs {
                return CategoryArgs(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readParcelable(CategoryArgs::class.java.classLoader)
                )
            }

            override fun newArray(size: Int): Array<CategoryArgs?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * This class purpose is to navigate to product list with a custom argument.
     *
     * Whoever receives this argument must know what to do with it.
     *
     * @param screenTitle the screen title.
     * @param customType a parcelable.
     */
    public data class CustomArgs(
        override val screenTitle: String,
        private val customType: Parcelable
    ): ProductListArgs(screenTitle) {

        override fun describeContents(): Int = 0

        /**
         * customType is non-null, so a value is always written here.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(screenTitle)
            dest.writeParcelable(customType, flags)
        }

        override fun toString(): String =
            "Custom(screenTitle=" + screenTitle + ", customType=" + customType + ")"

        public companion object CREATOR : Parcelable.Creator<CustomArgs> {
            /**
             * customType is required. A parcel holding null in its place fails the !! assertion
             * instead of producing an object.
             */
            override fun createFromParcel(parcel: Parcel): CustomArgs {
                return CustomArgs(
                    parcel.readString()!!,
                    parcel.readParcelable<Parcelable>(CustomArgs::class.java.classLoader)!!
                )
            }

            override fun newArray(size: Int): Array<CustomArgs?> {
                return arrayOfNulls(size)
            }
        }
    }
}
