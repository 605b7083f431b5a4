/*
 * Shows a loyalty card screen. It reads a card number from the host activity's intent and installs
 * the toolbar as the action bar. It then shows either an error with a failure icon, or the
 * labelled number with a CODE_128 barcode sized to its image view. onCreateView must assign the
 * binding before onViewCreated calls bindCardNumber, and barcode drawing waits for layout so the
 * bitmap matches the view's measured size.
 */
package com.obvador.app.client.presentation.loyalty

import com.obvador.platform.core.ui.models.ScreenConfig
import com.obvador.platform.core.ui.edgetoedge.EdgeToEdgeHelper
import android.graphics.Bitmap
import android.graphics.Matrix
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.text.bold
import androidx.core.text.buildSpannedString
import com.google.zxing.BarcodeFormat
import com.hottopic.android.R
import com.obvador.app.client.databinding.FragmentHotTopicLoyaltyCardBinding
import com.obvador.app.client.util.BarcodeUtils
import com.obvador.platform.core.ui.BaseFragment
import com.obvador.platform.core.ui.tintActionBarIcons

/**
 * Fragment that displays the loyalty card information
 */
class HotTopicLoyaltyCardFragment : BaseFragment() {
    override val screenConfig: ScreenConfig = ScreenConfig.Default(R.string.screen_name_loyalty_card_fragment)

    /**
     * Read lazily on first use, after the fragment is attached; a missing extra becomes an empty
     * string, which bindCardNumber treats as having no card.
     */
    private val cardNumber by lazy {
        requireActivity().intent.getStringExtra("cardNumber") ?: ""
    }

    /**
     * Assigned in onCreateView; reading it earlier throws.
     */
    private lateinit var binding: FragmentHotTopicLoyaltyCardBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentHotTopicLoyaltyCardBinding.inflate(inflater, container, false)
        val activity = requireActivity() as AppCompatActivity
        val toolbar = binding.toolbar
        // Insets are applied only when the binding provides a toolbar.
        toolbar?.let { EdgeToEdgeHelper.applyTopInsets(it) }
        activity.setSupportActionBar(toolbar)
        // Tint and title are set after setSupportActionBar so they act on the action bar just
        // installed.
        activity.tintActionBarIcons(R.color.product_detail_toolbar_icons_tint)
        activity.supportActionBar?.title = activity.getString(R.string.loyalty_card_title)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindCardNumber()
    }

    private fun bindCardNumber() {
        // For example, a missing extra gives "", so the error view is VISIBLE, the number view
        // GONE and the barcode view shows the failure icon.
        val hasCardNumber = cardNumber.isNotEmpty()
        val emptyVisibility = if (hasCardNumber) {
            View.GONE
        } else {
            View.VISIBLE
        }
        binding.loyaltyCardError.visibility = emptyVisibility
        binding.loyaltyCardNumber.visibility = View.VISIBLE.takeIf { hasCardNumber } ?: View.GONE
        if (!hasCardNumber) {
            binding.barcodeImage.setImageResource(R.drawable.asset_icon_completeFailure)
        } else {
            // Produces the bold label, one space, then the number.
            binding.loyaltyNumber = buildSpannedString {
                bold {
                    append(getString(R.string.loyalty_number))
                }
                append(" ")
                append(cardNumber)
            }
            loadBarcodeImage()
        }
    }

    private fun loadBarcodeImage() = with(binding.barcodeImage) {
        // Inside with, isLaidOut, measuredWidth, measuredHeight and matrix all belong to the
        // barcode ImageView. Once it is laid out with no pending layout, its measured size is
        // final and the barcode can be drawn now; otherwise drawing is deferred.
        if (isLaidOut && !isLayoutRequested) {
            val bitmap = generateBarcode(
                cardNumber,
                measuredWidth,
                measuredHeight,
                matrix,
            )
            setImageBitmap(bitmap)
        } else {
            // Wait for the first layout pass so the measured size is known
            this.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int,
                ) {
                    // The listener removes itself first, so the barcode is generated once rather
                    // than on every later layout change.
                    v.removeOnLayoutChangeListener(this)
                    val bitmap = generateBarcode(
                        cardNumber,
                        measuredWidth,
                        measuredHeight,
                        matrix,
                    )
                    setImageBitmap(bitmap)
                }
            })
        }
    }

    /**
     * Generates the barcode for the loyalty card number
     *
     * @param number Card number to generate the barcode
     * @param measuredWidth Width of the image
     * @param measuredHeight Height of the image
     * @param matrix Matrix applied to the generated barcode
     * @return The generated bitmap, null if something failed
     */
    private fun generateBarcode(
        number: String,
        measuredWidth: Int,
        measuredHeight: Int,
        matrix: Matrix,
    ): Bitmap? = BarcodeUtils
        .encodeBitmap(number, BarcodeFormat.CODE_128, measuredWidth, measuredHeight)
        ?.let {
            // Redraws the encoded bitmap through the view's transform matrix with filtering; when
            // encodeBitmap returns null the result is null and setImageBitmap clears the image.
            Bitmap.createBitmap(it, 0, 0, it.width, it.height, matrix, true)
        }

    private companion object
}
