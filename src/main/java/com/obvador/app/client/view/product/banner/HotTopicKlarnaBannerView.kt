/*
 * Product detail banner for Klarna's four-payment option. setUp takes a price from the product
 * pricing and compares it with the injected threshold. It formats either the instalment amount or
 * the threshold into one of two strings and lays the Klarna logo over the text's end. It then sets
 * a click listener that opens a content screen, with an img tag put in place of the placeholder. A
 * null argument leaves the banner unchanged.
 */
package com.obvador.app.client.view.product.banner

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ImageSpan
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.TextView
import com.hottopic.android.R
import com.obvador.app.client.domain.KlarnaThresholdUseCase
import com.obvador.app.platform.domain.interactor.countryconfig.CountryConfigUseCase
import com.obvador.app.platform.domain.models.ProductPricing
import com.obvador.core.ui.view.BaseProductView
import com.obvador.platform.core.ui.ViewBindingFactory
import com.obvador.platform.core.ui.navigation.NavigationHelper
import com.obvador.platform.view.product.detail.ui.ProductDetailFragmentDirections
import com.obvador.platform.view.productcommon.model.ProductCommonModel
import kotlin.math.ceil
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class HotTopicKlarnaBannerView(
    context: Context,
    attrs: AttributeSet?
) : BaseProductView(context, attrs),
    KoinComponent {

    private val binding = ViewBindingFactory.inflate(this, R.layout.hot_topic_klarna_banner_view)

    private val getCurrentCountryConfig: CountryConfigUseCase by inject()

    private val getKlarnaPayIn4Threshold: KlarnaThresholdUseCase by inject()

    /**
     * Single prices use price, and ranged Min or Max use range.value. Any other pricing gives 0,
     * which reaches the threshold only if the threshold is 0 or less.
     */
    private fun ProductPricing.getPriceToSplit(): Float {
        return when (this) {
            is ProductPricing.Single.Regular -> price
            is ProductPricing.Single.Sale -> price
            is ProductPricing.Ranged.Min -> range.value
            is ProductPricing.Ranged.Max -> range.value
            else -> 0.0f
        }
    }

    private fun setUpClickListener() {
        val content = resources.getString(R.string.product_detail_klarna_banner_detail_content).replace(
            KLARNA_IMAGE_PLACEHOLDER, KLARNA_LOGO_IMAGE, false
        )

        binding.root.findViewById<ViewGroup>(R.id.klarna_banner_container)?.setOnClickListener {
            openKlarnaDetails(content)
        }
    }

    private fun openKlarnaDetails(content: String) {
        NavigationHelper.navigate(
            this,
            R.id.product_detail_destination,
            ProductDetailFragmentDirections.actionToContent(
                content,
                resources.getString(R.string.product_detail_klarna_banner_detail_title)
            )
        )
    }

    fun setUp(uiProductDetailParam: ProductCommonModel?) {
        uiProductDetailParam?.let {
            val klarnaThreshold = getKlarnaPayIn4Threshold()
            val priceToSplit = it.pricing.getPriceToSplit()

            // For example, with a price of 49.99 and a threshold of 35, 49.99 / 4 = 12.4975 is
            // rounded up to 13, so the text shows the currency sign followed by 13. With a price
            // of 20, the text shows the threshold 35 instead.
            val text = if (priceToSplit >= klarnaThreshold) {
                val priceText =
                    getCurrentCountryConfig().currencySign + ceil(priceToSplit / KLARNA_PRICE_STEPS).toInt()

                SpannableStringBuilder(context.getString(R.string.product_detail_klarna_banner_more_threshold, priceText))
            } else {
                val priceText =
                    getCurrentCountryConfig().currencySign + klarnaThreshold.toInt()

                SpannableStringBuilder(context.getString(R.string.product_detail_klarna_banner_less_threshold, priceText))
            }

            // The logo span covers the last six characters of the formatted string. Each string
            // resource must therefore give a result of at least six characters, or the start index
            // becomes negative.
            text.setSpan(
                ImageSpan(
                    context,
                    R.drawable.ic_klarna_logo,
                    ImageSpan.ALIGN_BASELINE
                ),
                text.length - SPACING,
                text.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            binding.root.findViewById<TextView>(R.id.klarna_banner_text)?.text = text

            // Each setUp call sets the listener again, replacing the previous one. If the
            // container is not found, no listener is set.
            setUpClickListener()
        }
    }

    private companion object Constants {
        const val KLARNA_IMAGE_PLACEHOLDER = "klarna_image_placeholder"
        const val KLARNA_LOGO_IMAGE = "<img src=\"file:///android_asset/klarna_logo.png\" width=\"60px\"/> "
        const val SPACING = 6
        const val KLARNA_PRICE_STEPS = 4
    }
}
