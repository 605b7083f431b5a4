/*
 * Shows a bottom sheet that lists the products of a look. newInstance puts the product ids and a
 * title into the arguments; onCreateView sets the title and asks the product API for all ids in
 * one call; each returned product becomes a row with its name, its price and a tap that opens its
 * detail screen. The request runs on an io thread and the rows are added on the main thread. The
 * subscription is held in a CompositeDisposable that is cleared when the view goes.
 */
package com.obvador.app.platform.view.lookbook

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.hottopic.android.R
import com.obvador.app.client.view.product.detail.ui.HotTopicProductDetailActivity
import com.obvador.platform.component.product.detail.data.datasource.network.api.ProductDetailApi
import com.obvador.platform.core.navigation.ProductDetailArgs
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import org.koin.android.ext.android.inject

/** The products of a look, from the catalogue: name and price; a tap opens the product. */
class LookbookProductSheet : BottomSheetDialogFragment() {

    private val productApi: ProductDetailApi by inject()
    private val disposables = CompositeDisposable()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.sheet_lookbook_products, container, false)
        view.requireViewById<TextView>(R.id.lookbook_products_title).text = requireArguments().getString(TITLE_KEY)
        val list = view.requireViewById<LinearLayout>(R.id.lookbook_products_list)
        // Missing ids count as an empty list, and with no ids no request is made, so the list
        // stays empty.
        val ids = requireArguments().getStringArrayList(PRODUCTS_KEY).orEmpty()
        // All ids go into one query value joined by commas, e.g. ["a1", "b2"] gives "a1,b2"; a
        // failed call reaches the empty error handler, so the list just stays empty.
        if (ids.isNotEmpty()) disposables.add(
            productApi.getProductDetails(emptyMap(), mapOf("ids" to ids.joinToString(",")))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ products ->
                    products.forEach { product ->
                        val id = product.id ?: return@forEach
                        // The variant stored under the meta's default variant id is used first;
                        // when that lookup finds nothing, the first variant in the map's own order
                        // is used.
                        val variant = product.variants?.get(product.meta?.defaultVariantId ?: "") ?: product.variants?.values?.firstOrNull()
                        // Only the variant's first price is shown; a missing variant or price
                        // leaves the price text empty.
                        val price = variant?.prices?.values?.firstOrNull()
                        // The row is inflated against the list for its layout params but is not
                        // attached; addView below attaches it.
                        val row = inflater.inflate(R.layout.item_lookbook_product, list, false)
                        // The name is custom data "name" when it is a String, else the short
                        // description, else empty text.
                        row.requireViewById<TextView>(R.id.lookbook_product_name).text =
                            (product.customData?.get("name") as? String) ?: product.details?.shortDescription.orEmpty()
                        // The text is the currency symbol followed by the now value with two
                        // decimals, e.g. "$" and 12.5 give "$12.50"; with no now value the text is
                        // empty.
                        row.requireViewById<TextView>(R.id.lookbook_product_price).text =
                            price?.now?.let { "${price.currencySymbol.orEmpty()}${"%.2f".format(it)}" }.orEmpty()
                        row.setOnClickListener {
                            // Each row opens the product detail screen with its own product id and
                            // the source "lookbook".
                            startActivity(HotTopicProductDetailActivity.createIntent(requireContext(),
                                ProductDetailArgs.create(productId = id, source = "lookbook")))
                        }
                        list.addView(row)
                    }
                }, {})
        )
        return view
    }

    override fun onDestroyView() {
        // Clearing disposes the pending request, so no row is added to a destroyed view, and the
        // container can still take a new request if the view is created again.
        disposables.clear()
        super.onDestroyView()
    }

    companion object {
        private const val PRODUCTS_KEY = "products"
        private const val TITLE_KEY = "title"

        /**
         * Ids are copied into an ArrayList because the Bundle stores string lists only in that
         * type; onCreateView reads these arguments and throws without them, so the sheet must be
         * built here.
         */
        fun newInstance(products: List<String>, title: String?) = LookbookProductSheet().apply {
            arguments = Bundle().apply {
                putStringArrayList(PRODUCTS_KEY, ArrayList(products))
                putString(TITLE_KEY, title)
            }
        }
    }
}
