package com.obvador.app.platform.view.lookbook

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.hottopic.android.R
import com.obvador.app.platform.domain.product.lookbook.models.LookbookPage
import com.obvador.app.platform.domain.product.lookbook.models.LookbookProduct

/**
 * A lookbook page: the look's picture with a spot on each of its products, and a button that
 * shows all the look's products. The host activity is the [LookbookListener].
 */
class LookbookPageFragment : Fragment() {

    /** Told when a product spot or the look's products are asked for. */
    interface LookbookListener {
        fun onHotspotClicked(id: Int, label: String, link: String?)

        fun openProducts(lookbookProduct: LookbookProduct)
    }

    private val page: LookbookPage by lazy { requireArguments().getSerializable(PAGE_KEY) as LookbookPage }

    private val listener: LookbookListener? get() = activity as? LookbookListener

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_lookbook_page, container, false)
        val picture = view.requireViewById<FrameLayout>(R.id.lookbook_page_picture)
        val image = view.requireViewById<ImageView>(R.id.lookbook_page_image)
        page.imageUrl?.let { Glide.with(image).load(it).into(image) }
        val spots = page.hotspots.map { hotspot ->
            (inflater.inflate(R.layout.view_lookbook_hotspot, picture, false) as TextView).apply {
                contentDescription = getString(R.string.lookbook_hotspot_description, hotspot.externalId)
                setOnClickListener { listener?.onHotspotClicked(hotspot.productId, hotspot.externalId, null) }
                picture.addView(this)
            } to hotspot
        }
        // Spots sit at their percentages of the picture, once its size is known.
        picture.addOnLayoutChangeListener { v, _, _, _, _, _, _, _, _ ->
            spots.forEach { (spot, hotspot) ->
                spot.translationX = v.width * hotspot.x / 100f - spot.width / 2f
                spot.translationY = v.height * hotspot.y / 100f - spot.height / 2f
            }
        }
        view.requireViewById<TextView>(R.id.lookbook_page_title).text = page.product.title
        view.requireViewById<View>(R.id.lookbook_page_shop_the_look).setOnClickListener { listener?.openProducts(page.product) }
        return view
    }

    companion object {
        private const val PAGE_KEY = "page"

        fun newInstance(page: LookbookPage) = LookbookPageFragment().apply {
            arguments = Bundle().apply { putSerializable(PAGE_KEY, page) }
        }
    }
}
