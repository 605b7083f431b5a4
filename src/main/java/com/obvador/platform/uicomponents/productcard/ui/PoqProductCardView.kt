/*
 * Renders a product card as a data-bound inflated layout with several ComposeView slots for the
 * image, rating and stock labels. The constructor inflates the vertical or horizontal layout from
 * attributes, binds the injected view model and shows a placeholder image. setUp then pushes a
 * card into the view model and replaces each Compose slot's content. On the first attach, children
 * declared in XML with a layout position are moved into matching containers inside the inflated
 * layout. The pager state created during image composition is kept on the view so getImageIndex
 * can report the visible page.
 */
package com.obvador.platform.uicomponents.productcard.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.core.view.children
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.obvador.core.presentation.CoreBindings
import com.obvador.core.presentation.CoreIds
import com.obvador.core.presentation.CoreLayouts
import com.obvador.core.presentation.CoreStyles
import com.obvador.core.presentation.CoreStyleables
import com.obvador.platform.core.ui.BindingUtils
import com.obvador.platform.core.ui.ContextUtils
import com.obvador.platform.core.ui.ViewBindingFactory
import com.obvador.platform.core.ui.compose.ComposeUiUtils
import com.obvador.platform.core.ui.compose.ComposeWrapper
import com.obvador.platform.core.ui.compose.image.ProductImage
import com.obvador.platform.core.ui.compose.image.ProductImagePager
import com.obvador.platform.core.ui.compose.rating.RatingBar
import com.obvador.platform.core.ui.compose.text.TitleSubtitleText
import com.obvador.platform.uicomponents.PositionedLayoutParams
import com.obvador.platform.uicomponents.productcard.model.ProductCardModel
import com.obvador.platform.uicomponents.productcard.viewmodel.ProductCardViewModel
import kotlin.math.roundToInt
import org.koin.core.component.inject

open class PoqProductCardView : BaseProductCardView, DefaultLifecycleObserver {

    /**
     * Assigned in initialize during construction, so setupBinding and setUp can rely on it being
     * set.
     */
    protected lateinit var binding: ViewDataBinding

    protected val productCardViewModel: ProductCardViewModel by inject()

    /**
     * Starts true so relocation runs on the first attach only; later re-attaches skip it because
     * the children have already been moved.
     */
    private var pendingRelocation: Boolean = true

    /**
     * Stays null until a card with more than one image is composed; getImageIndex falls back to 0
     * while it is null.
     */
    private var pagerState: PagerState? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, CoreStyles.ProductCardDefault) {
        initialize(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initialize(attrs)
    }

    /**
     * The layout is inflated before any findViewById call, because the image view and the Compose
     * slots only exist after inflation.
     */
    private fun initialize(attrs: AttributeSet?, defLayout: ProductCardLayout = ProductCardLayout.Vertical) {
        context.obtainStyledAttributes(attrs, CoreStyleables.PoqProductCard, 0, 0).let { a ->
            val layoutValue = a.getInteger(CoreStyleables.PoqProductCard_layout, defLayout.ordinal)
            // An attribute value of 0 selects the vertical layout and any other value selects the
            // horizontal one; when the attribute is unset, the default is the ordinal of
            // defLayout.
            val layout: Int = if (layoutValue == 0) CoreLayouts.view_poq_product_card else CoreLayouts.view_poq_product_card_horizontal

            binding = ViewBindingFactory.inflate(this, layout)

            // Stays 0f when the attribute is missing; the value is rounded to whole pixels, so
            // 120.6 becomes a minimum height of 121.
            val minImageHeight = a.getDimension(CoreStyleables.PoqProductCard_minImageHeight, 0f)

            findViewById<View>(CoreIds.image_product_card)?.also {
                it.minimumHeight = minImageHeight.roundToInt()
            }

            // Recycled only after every attribute has been read, because the typed array cannot be
            // used afterwards.
            a.recycle()
        }

        setupBinding()

        // A placeholder fills the image slot until setUp supplies a real card.
        getProductImageCompose()?.setContent {
            ProductCardPlaceholder()
        }
    }

    /**
     * The view model and lifecycle owner are set before executePendingBindings, so the first
     * evaluation of the bindings already sees both.
     */
    private fun setupBinding() {
        // Binding ViewModel
        BindingUtils.bind(binding, CoreBindings.viewModel, productCardViewModel)

        // Binding lifecycle
        binding.setLifecycleOwner(ContextUtils.findLifecycleOwner(context))
        binding.executePendingBindings()
    }

    @Composable
    private fun composeProductImage(productCard: ProductCardModel, view: PoqProductCardView) {
        ComposeWrapper {
            composeProductImageContent(productCard, view)
        }
    }

    @Composable
    private fun composeProductImageContent(productCard: ProductCardModel, view: PoqProductCardView) {
        val images = productCard.images

        when {
            images.size > 1 -> {
                // Keyed on the card, so a different card gets a new state that starts on the first
                // page, while recompositions with the same card keep the current page.
                val pagerState = remember(productCard) { ImagePagerState(productCard) }
                view.pagerState = pagerState

                // Remembered per view so the pager receives the same lambda across recompositions;
                // taps on images are forwarded as clicks on the whole card.
                val onClick: (View) -> Unit = remember(view) {
                    { _: View -> view.performClick() }
                }

                ProductImagePager(
                    pagerState = pagerState,
                    images = productCard.images,
                    onClick = onClick,
                )
            }

            else -> {
                // One image is shown directly; with zero images an empty URL is passed instead of
                // indexing an empty list.
                ProductImage(imageUrl = if (images.size > 0) images[0] else "")
            }
        }
    }

    @Composable
    private fun composeRating(productCard: ProductCardModel) {
        ComposeWrapper {
            composeRatingContent(productCard)
        }
    }

    @Composable
    private fun composeRatingContent(productCard: ProductCardModel) {
        // Nothing is drawn when the card has no rating.
        productCard.rating?.also {
            RatingBar(
                rating = it.value,
                starSize = 18.dp,
                starColor = it.starColor,
                textColor = MaterialTheme.colors.onSurface,
            )
        }
    }

    @Composable
    private fun composeStockLabels(productCard: ProductCardModel) {
        ComposeWrapper {
            composeStockLabelsContent(productCard)
        }
    }

    @Composable
    private fun composeStockLabelsContent(productCard: ProductCardModel) {
        // Builds the test tag from the status, for example status InStock gives the tag "Stock
        // InStock".
        val stockLabel = String.format("Stock %s", productCard.stockStatus)
        TitleSubtitleText(
            modifier = ComposeUiUtils.withTag(Modifier, stockLabel),
            titleText = productCard.stockTitle,
            subTitleText = productCard.stockSubtitle
        )
    }

    private fun getPriceCompose(): ComposeView? {
        // The price ComposeView is looked up inside the image container, so this returns null when
        // that container is absent.
        return (findViewById<FrameLayout?>(CoreIds.image_product_card_container))?.let { productImageContainer ->
            productImageContainer.findViewById<ComposeView>(CoreIds.price_compose_view_product_card)
        }
    }

    private fun getProductImageCompose(): ComposeView? {
        return findViewById<View>(CoreIds.image_compose_view_product_card) as? ComposeView
    }

    private fun getRatingCompose(): ComposeView? {
        return findViewById<View>(CoreIds.rating_compose_view_product_card) as? ComposeView
    }

    private fun getStockTextsCompose(): ComposeView? {
        return findViewById<View>(CoreIds.stock_text_compose_view_product_card) as? ComposeView
    }

    /**
     * Only ProductCardLayoutParams are accepted, which ensures that children inflated into the
     * card carry a layout position that relocateChildren can read.
     */
    override fun checkLayoutParams(p: ViewGroup.LayoutParams?): Boolean {
        return p is ProductCardLayoutParams
    }

    override fun generateDefaultLayoutParams(): ProductCardLayoutParams {
        return ProductCardLayoutParams(context, null)
    }

    override fun generateLayoutParams(attrs: AttributeSet?): ProductCardLayoutParams {
        return ProductCardLayoutParams(context, attrs)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registration here is paired with removal in onDetachedFromWindow, so the card observes
        // the lifecycle only while it is attached.
        ContextUtils.getLifecycle(context).addObserver(this)
        if (pendingRelocation) {
            // Moves children declaring a layout position into the matching container
            relocateChildren(
                mapOf(
                    0 to CoreIds.position_0_container,
                    1 to CoreIds.position_1_container,
                    2 to CoreIds.position_2_container,
                    3 to CoreIds.title_text_compose_view_product_card,
                    4 to CoreIds.boxthis_price_product_card,
                    5 to CoreIds.position_5_container,
                    6 to CoreIds.wishlist,
                    7 to CoreIds.limited_edition
                )
            )
            pendingRelocation = false
        }
    }

    override fun onDetachedFromWindow() {
        ContextUtils.getLifecycle(context).removeObserver(this)
        super.onDetachedFromWindow()
    }

    private fun relocateChildren(containerIds: Map<Int, Int>) {
        // Iterates over a copy of the children, because each matched child is removed from this
        // view during the loop.
        children.toList().forEach { child ->
            val position = when (child.layoutParams) {
                is ProductCardLayoutParams -> (child.layoutParams as ProductCardLayoutParams).position
                else -> -1
            }
            val layoutId = containerIds[position]

            // The child must leave its current parent before it can be added to the container; the
            // container is then made visible because it now has content.
            layoutId?.let {
                (child.parent as ViewGroup).removeView(child)
                findViewById<ViewGroup>(layoutId).also { view ->
                    view?.addView(child)
                    view?.visibility = View.VISIBLE
                }
            }
        }

        // Requests a redraw and a new layout pass after children have moved.
        if (containerIds.isNotEmpty()) {
            invalidate()
            requestLayout()
        }
    }

    override fun getImageIndex(): Int {
        // Returns the page the pager currently shows, or 0 when no pager has been composed.
        return pagerState?.currentPage ?: 0
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

    /**
     * The view model is bound first, so executePendingBindings pushes the new card's values to the
     * data-bound views synchronously, before layout is requested.
     */
    override fun setUp(productCard: ProductCardModel) {
        productCardViewModel.bind(productCard)
        setProductImageCompose(productCard)
        setRating(productCard)
        setStockLabels(productCard)
        binding.executePendingBindings()
        invalidate()
        requestLayout()
        // Asks the host view inside each ComposeView to measure again, because the new content may
        // have a different size; a slot with no child is skipped.
        getRatingCompose()?.getChildAt(0)?.requestLayout()
        getStockTextsCompose()?.getChildAt(0)?.requestLayout()
        getPriceCompose()?.getChildAt(0)?.requestLayout()
    }

    /**
     * Open so subclasses can replace how each Compose slot is filled; each one does nothing when
     * its ComposeView is missing from the inflated layout.
     */
    protected open fun setProductImageCompose(productCard: ProductCardModel) {
        getProductImageCompose()?.setContent {
            composeProductImage(productCard, this@PoqProductCardView)
        }
    }

    protected open fun setRating(productCard: ProductCardModel) {
        getRatingCompose()?.setContent {
            composeRating(productCard)
        }
    }

    protected open fun setStockLabels(productCard: ProductCardModel) {
        getStockTextsCompose()?.setContent {
            composeStockLabels(productCard)
        }
    }

    /**
     * Reads the child's layout_position attribute from the PoqProductCard styleable;
     * relocateChildren uses this value to choose the target container.
     */
    class ProductCardLayoutParams(c: Context, attrs: AttributeSet?) : PositionedLayoutParams(c, attrs, CoreStyleables.PoqProductCard, CoreStyleables.PoqProductCard_Layout_layout_position) {
        companion object
    }
}
