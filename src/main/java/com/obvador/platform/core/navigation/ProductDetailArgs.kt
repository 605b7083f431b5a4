package com.obvador.platform.core.navigation

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * Custom class that encapsulates ProductDetail screen arguments, and custom data intended to pass along.
 * It contains:
 * - The required [productId] to be queried.
 * - The [source] of the call
 * - The optional url [String] used to launch the navigation to the PDP.
 * - The modal flag [isModal]
 * - Custom data of type [CustomData]
 */
@Keep
sealed class ProductDetailArgs(
    open val productId: String,
    open val source: String,
    open val url: String?,
    open val isModal: Boolean,
    open val customData: CustomData?
) : Parcelable {

    /**
     * Parcelize generates the Parcelable code from the primary constructor properties, so each
     * subtype's extra id is parceled along with the shared fields.
     */
    @Parcelize
    internal data class Product(
        override val productId: String,
        override val source: String,
        override val url: String? = null,
        override val isModal: Boolean,
        override val customData: CustomData? = null
    ) : ProductDetailArgs(productId, source, url, isModal, customData)

    /**
     * Holds only listingId beyond the shared fields; no variant or form ids are kept.
     */
    @Parcelize
    internal data class Listing(
        override val productId: String,
        val listingId: String,
        override val source: String,
        override val url: String? = null,
        override val isModal: Boolean,
        override val customData: CustomData? = null
    ) : ProductDetailArgs(productId, source, url, isModal, customData)

    @Parcelize
    internal data class Variant(
        override val productId: String,
        val variantId: String,
        override val source: String,
        override val url: String? = null,
        override val isModal: Boolean,
        override val customData: CustomData? = null
    ) : ProductDetailArgs(productId, source, url, isModal, customData)

    @Parcelize
    internal data class SelectedForms(
        override val productId: String,
        val selectedFormIds: List<String>,
        override val source: String,
        override val url: String? = null,
        override val isModal: Boolean,
        override val customData: CustomData? = null
    ) : ProductDetailArgs(productId, source, url, isModal, customData)

    /**
     * The subclasses are internal, so code outside this module can build args only through create,
     * which fixes the precedence between ids.
     */
    companion object {
        /**
         * Picks the args type by the first id given, checked in the order:
         * selected forms, variant, listing; plain product otherwise.
         */
        fun create(
            productId: String,
            listingId: String? = null,
            variantId: String? = null,
            selectedFormIds: List<String>? = null,
            source: String,
            url: String? = null,
            isModal: Boolean = false,
            customData: CustomData? = null
        ): ProductDetailArgs = when {
            // An empty list is still non-null, so it yields SelectedForms with no ids, and any
            // variantId or listingId passed alongside is dropped.
            selectedFormIds != null -> SelectedForms(
                productId = productId,
                selectedFormIds = selectedFormIds,
                source = source,
                url = url,
                isModal = isModal,
                customData = customData
            )
            // Reached only when selectedFormIds is null; a listingId passed together with
            // variantId is ignored.
            variantId != null -> Variant(
                productId = productId,
                variantId = variantId,
                source = source,
                url = url,
                isModal = isModal,
                customData = customData
            )
            // Reached only when selectedFormIds and variantId are both null.
            listingId != null -> Listing(
                productId = productId,
                listingId = listingId,
                source = source,
                url = url,
                isModal = isModal,
                customData = customData
            )
            else -> Product(
                productId = productId,
                source = source,
                url = url,
                isModal = isModal,
                customData = customData
            )
        }
    }
}
