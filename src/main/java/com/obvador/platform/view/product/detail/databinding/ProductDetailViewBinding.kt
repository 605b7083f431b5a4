/*
 * Binds the product detail screen from the coordinator view model and the add-to-cart view model.
 * Setting either one, directly or through setVariable, calls invalidateAll. executeBindings then
 * registers ten LiveData slots, so any later change flags the binding dirty, and rewrites texts,
 * price, visibility and pickers on each pass. Heavier set-ups are guarded by cached fields and
 * rerun only when the product id, the images to show or the selected variant change: the gallery,
 * description, links, share, wishlist, add-to-bag button and quantity picker. bindForms turns each
 * product form into picker items whose taps go back to the coordinator's selectForm.
 */
package com.obvador.platform.view.product.detail.databinding

import android.graphics.Paint
import com.obvador.core.ui.view.price.PriceView
import com.obvador.platform.view.product.promotion.ui.PromotionListView
import com.obvador.app.client.view.product.banner.HotTopicKlarnaBannerView
import com.obvador.platform.view.productcommon.model.ProductCommonModel
import com.obvador.platform.component.product.detail.domain.model.ProductDescription
import com.obvador.platform.component.product.detail.domain.model.ProductLink
import com.obvador.platform.view.product.link.ui.BaseLinkListSectionView
import com.obvador.platform.view.product.description.ui.PoqDescriptionSectionBase
import com.obvador.app.client.view.product.form.picker.view.gridtext.ui.HotTopicFormPickerGridView
import com.obvador.app.client.view.product.form.picker.view.gridtext.ui.HotTopicInseamFormPickerGridView
import com.obvador.platform.view.formselection.form.picker.model.FormPickerItem
import com.obvador.app.client.view.formselection.addtocart.ui.HotTopicAddToCartButton
import com.obvador.app.client.view.product.form.picker.view.gridtext.ui.HotTopicQuantityPickerGridView
import com.obvador.platform.component.product.selection.domain.model.ProductSelectionModel
import com.obvador.platform.view.formselection.addtocart.model.AddToCartViewDTO
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.obvador.platform.notifications.NotificationPermissionRequester
import com.obvador.app.client.view.product.detail.ui.AddToWishlistButton
import com.obvador.platform.component.product.domain.model.ProductDetailIds
import com.obvador.platform.view.addtowishlistv3.model.AddToWishlistDTO
import com.obvador.platform.view.product.share.model.ShareContent
import com.obvador.platform.view.product.share.ui.ShareSectionView
import com.obvador.platform.view.formselection.addtocart.viewmodel.AddToCartViewModel
import com.obvador.platform.view.product.detail.BR
import com.obvador.platform.view.product.detail.R
import com.obvador.platform.view.product.detail.viewmodel.ProductDetailCoordinatorViewModel
import com.obvador.platform.view.product.detail.viewmodel.ProductSelectionRules
import com.obvador.platform.view.product.gallery.base.model.GalleryImage
import com.obvador.platform.view.product.gallery.base.model.ProductGallery
import com.obvador.platform.view.product.gallery.productgallery.ui.BaseGalleryView
import com.obvador.platform.view.product.info.poqdefault.ui.PoqDefaultProductInfoView

/**
 * Binding of product_detail_view: the gallery, name, price, one row of choices per form (a choice
 * that no variant has in stock is marked), the client's quantity picker and add-to-bag button (enabled
 * only for a chosen variant in stock) or, for a chosen variant out of stock, the back-in-stock alert.
 */
class ProductDetailViewBinding(bindingComponent: DataBindingComponent?, root: View) :
    ViewDataBinding(bindingComponent, root, 10) {

    /**
     * Views marked with !! must exist in product_detail_view. The nullable ones (promotions,
     * Klarna banner, share, wishlist, links) may be absent, and their calls are skipped with ?.
     * when they are.
     */
    @JvmField val scroll: NestedScrollView = root.findViewById<NestedScrollView>(R.id.product_detail_scroll)!!
    @JvmField val info: PoqDefaultProductInfoView = root.findViewById<PoqDefaultProductInfoView>(R.id.product_detail_info)!!
    @JvmField val loading: ProgressBar = root.findViewById<ProgressBar>(R.id.product_detail_loading)!!
    @JvmField val brand: TextView = root.findViewById<TextView>(R.id.product_detail_brand)!!
    @JvmField val name: TextView = root.findViewById<TextView>(R.id.product_detail_name)!!
    @JvmField val price: PriceView = root.findViewById<PriceView>(R.id.product_detail_price_view)!!
    @JvmField val promotions: PromotionListView? = root.findViewById<PromotionListView>(R.id.product_detail_promotions)
    @JvmField val klarnaBanner: HotTopicKlarnaBannerView? = root.findViewById<HotTopicKlarnaBannerView>(R.id.product_detail_klarna_banner)
    @JvmField val rating: TextView = root.findViewById<TextView>(R.id.product_detail_rating)!!
    @JvmField val forms: LinearLayout = root.findViewById<LinearLayout>(R.id.product_detail_forms)!!
    @JvmField val sizePicker: HotTopicFormPickerGridView = root.findViewById<HotTopicFormPickerGridView>(R.id.product_detail_size_picker)!!
    @JvmField val inseamPicker: HotTopicInseamFormPickerGridView = root.findViewById<HotTopicInseamFormPickerGridView>(R.id.product_detail_inseam_picker)!!
    @JvmField val quantityPicker: HotTopicQuantityPickerGridView = root.findViewById<HotTopicQuantityPickerGridView>(R.id.product_detail_quantity_picker)!!
    @JvmField val addToBag: HotTopicAddToCartButton = root.findViewById<HotTopicAddToCartButton>(R.id.product_detail_add_to_bag)!!
    @JvmField val bagCount: TextView = root.findViewById<TextView>(R.id.product_detail_bag_count)!!
    @JvmField val share: ShareSectionView? = root.findViewById<ShareSectionView>(R.id.product_detail_share)
    @JvmField val addToWishlist: AddToWishlistButton? = root.findViewById<AddToWishlistButton>(R.id.product_detail_add_to_wishlist)
    @JvmField val notifyMeGroup: View = root.findViewById<View>(R.id.product_detail_notify_me_group)!!
    @JvmField val notifyMeEmail: EditText = root.findViewById<EditText>(R.id.product_detail_notify_me_email)!!
    @JvmField val notifyMe: Button = root.findViewById<Button>(R.id.product_detail_notify_me)!!
    @JvmField val message: TextView = root.findViewById<TextView>(R.id.product_detail_message)!!
    @JvmField val description: PoqDescriptionSectionBase = root.findViewById<PoqDescriptionSectionBase>(R.id.product_detail_description)!!
    @JvmField val links: BaseLinkListSectionView? = root.findViewById<BaseLinkListSectionView>(R.id.product_detail_links)

    /**
     * Assigning a coordinator, even the same one again, reruns all bindings.
     */
    var coordinator: ProductDetailCoordinatorViewModel? = null
        set(value) {
            field = value
            invalidateAll()
        }
    var addToCartViewModel: AddToCartViewModel? = null
        set(value) {
            field = value
            invalidateAll()
        }
    /**
     * Not observed by the binding. It is read inside the callback passed to notifyMe, so its value
     * at that moment is used.
     */
    var notificationPermissionRequester: NotificationPermissionRequester? = null

    /**
     * Product id whose one-time sections were last set up; a different id sets them up again.
     */
    private var wishlistProductId: String? = null
    /**
     * Images last given to the gallery, compared by list equality, so an equal new list does not
     * reset the gallery.
     */
    private var shownImages: List<String>? = null
    /**
     * Product id and variant last given to the add-to-bag button and quantity picker; a change in
     * either rebuilds their DTO.
     */
    private var cartProductId: String? = null
    private var cartVariant: Any? = null
    private var dirty = true

    init {
        root.tag = null
        setRootTag(root)
        // Flags the binding dirty and requests a rebind from the start, so the first frame binds
        // with whatever variables are set by then.
        invalidateAll()
    }

    override fun setVariable(variableId: Int, value: Any?): Boolean = when (variableId) {
        // The property setters already call invalidateAll, so this branch only assigns and reports
        // the id as handled.
        BR.coordinator -> { coordinator = value as ProductDetailCoordinatorViewModel?; true }
        BR.addToCartViewModel -> { addToCartViewModel = value as AddToCartViewModel?; true }
        else -> false
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        dirty = true
        return true
    }

    override fun executeBindings() {
        dirty = false
        val vm = coordinator
        val cart = addToCartViewModel
        // Slot numbers 0 to 9 tie each LiveData to its registration. Passing null releases a slot
        // when a view model is missing.
        updateLiveDataRegistration(0, vm?.product)
        updateLiveDataRegistration(1, vm?.selectedForms)
        updateLiveDataRegistration(2, vm?.pricing)
        updateLiveDataRegistration(3, vm?.canAddToBag)
        updateLiveDataRegistration(4, vm?.showNotifyMe)
        updateLiveDataRegistration(5, vm?.quantity)
        updateLiveDataRegistration(6, vm?.isLoading)
        updateLiveDataRegistration(7, vm?.message)
        updateLiveDataRegistration(8, cart?.bagCount)
        updateLiveDataRegistration(9, cart?.message)

        val context = root.context
        val product = vm?.product?.value
        loading.visibility = if (vm?.isLoading?.value == true) View.VISIBLE else View.GONE
        brand.text = product?.details?.brand.orEmpty()
        // The name comes from the custom data entry "name" when it is a String. Otherwise it falls
        // back to the short description, then to empty text.
        name.text = (product?.customData?.get("name") as? String) ?: product?.details?.shortDescription.orEmpty()
        vm?.pricing?.value?.let {
            price.setUp(it)
            klarnaBanner?.setUp(ProductCommonModel(it))
        }
        val review = product?.review
        // Shows a rating only when the review count is positive. For example, count 12 and rating
        // 4.5 are both formatted into product_detail_rating, while a count of 0 or no review gives
        // empty text.
        rating.text = if (review?.count ?: 0 > 0) {
            context.getString(R.string.product_detail_rating, review?.rating ?: 0f, review?.count ?: 0)
        } else ""
        // The first variant's default images are the fallback; a product without variants gives an
        // empty list.
        val images = product?.variants?.values?.firstOrNull()?.images?.default.orEmpty()
        val selectedImages = vm?.selectedVariant?.value?.images?.default
        // The selected variant's default images win when they are not null, even if empty. With no
        // selection, or null images, the first variant's images are used.
        val galleryImages = selectedImages ?: images
        // Needs a loaded product. The gallery inside the info view is looked up on every such
        // change and skipped if absent.
        if (product != null && galleryImages != shownImages) {
            shownImages = galleryImages
            info.findViewById<BaseGalleryView>(R.id.gallery)?.setUp(ProductGallery(galleryImages.map { GalleryImage.Url(it) }))
        }

        bindForms(vm)
        // These sections depend only on the product, so they are set up once per product id rather
        // than on every selection change.
        product?.id?.takeIf { it != wishlistProductId }?.let { productId ->
            wishlistProductId = productId
            promotions?.setUp(product.promotion?.messages.orEmpty())
            // A product without description text passes null. Otherwise the text is passed with a
            // null URL.
            description.setUp(product.details?.description?.let { ProductDescription(it, null) })
            // Links without a URL are dropped; a missing title becomes empty text.
            links?.setUp(product.meta?.links.orEmpty().mapNotNull { link -> link.url?.let { ProductLink(link.title.orEmpty(), it) } })
            // Uses the text already written to the name view above, so this must run after the
            // name is set.
            share?.setUpShareContent(ShareContent(name.text.toString(), product.meta?.webUrl), R.layout.share_section)
            // The listing id is passed only when the screen's ids are an Item; otherwise it is
            // null.
            addToWishlist?.bind(AddToWishlistDTO(productId, vm?.productDetailIds?.let { (it as? ProductDetailIds.Item)?.listingId }, null))
        }
        val variant = vm?.selectedVariant?.value
        // Reruns when either the product or the selected variant changes, so the button and picker
        // get a DTO built from the current choice.
        product?.id?.takeIf { it != cartProductId || variant != cartVariant }?.let { productId ->
            cartProductId = productId
            cartVariant = variant
            val addToCart = AddToCartViewDTO(ProductSelectionModel(productId, variant))
            addToBag.setup<ProductSelectionModel>(addToCart)
            quantityPicker.setUp<ProductSelectionModel>(addToCart)
        }

        // A missing cart view model or count shows 0.
        val count = cart?.bagCount?.value ?: 0
        bagCount.text = context.getString(R.string.product_detail_bag_count, count)

        notifyMeGroup.visibility = if (vm?.showNotifyMe?.value == true) View.VISIBLE else View.GONE
        // A new listener is set on each pass and captures the current coordinator. The email is
        // trimmed before it is passed to notifyMe.
        notifyMe.setOnClickListener {
            vm?.notifyMe(notifyMeEmail.text.toString().trim()) {
                notificationPermissionRequester?.requestNotificationsPermission()
            }
        }
        // Shows a single message: the coordinator's if it has one, otherwise the cart's, otherwise
        // empty text.
        message.text = listOfNotNull(cart?.message?.value, vm?.message?.value).lastOrNull().orEmpty()
    }

    /** Each form's choices in its picker: the inseam in the inseam grid, the size (any other form) in the size grid. */
    private fun bindForms(vm: ProductDetailCoordinatorViewModel?) {
        // Nothing is bound until the product has loaded; until then the pickers keep their
        // previous contents.
        val product = vm?.product?.value ?: return
        val selected = vm.selectedForms.value.orEmpty()
        val context = root.context
        // Hidden first and shown again only for an inseam form, so a product without one does not
        // keep a picker left over from an earlier product.
        inseamPicker.visibility = View.GONE
        for (form in product.forms.orEmpty()) {
            // Forms without a name are skipped, and variations without a value are dropped from
            // the items.
            val formName = form.name ?: continue
            // Each item is marked selected when it equals the chosen value for its form. Its
            // availability comes from ProductSelectionRules.isAvailable, given the whole current
            // selection.
            val items = form.variations.orEmpty().mapNotNull { it.value }.map { value ->
                FormPickerItem(formName, value, selected[formName] == value, ProductSelectionRules.isAvailable(product, selected, formName, value))
            }
            // Once a value is chosen the title reads, for example, "Size: M". Before that, the
            // form name is lowercased into product_detail_choose_size.
            val title = selected[formName]?.let { "$formName: $it" }
                ?: context.getString(R.string.product_detail_choose_size, formName.lowercase())
            val select: (FormPickerItem) -> Unit = { vm.selectForm(it.formName, it.value) }
            // Only the exact name "Inseam" goes to the inseam grid. Every other form is set on the
            // same size grid, one after another.
            if (formName == INSEAM) {
                inseamPicker.visibility = View.VISIBLE
                inseamPicker.setForms(null, items, select)
                inseamPicker.setTitle(title)
            } else {
                sizePicker.setFormsWithSizeGuide(items, select, null)
                sizePicker.setTitle(title)
            }
        }
    }

    override fun invalidateAll() {
        dirty = true
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean = dirty

    companion object {
        private const val INSEAM = "Inseam"

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ProductDetailViewBinding {
            // Inflates the layout without attaching it. The root is added only when attachToParent
            // is true and a parent exists, and is then wrapped with no binding component.
            val root = inflater.inflate(R.layout.product_detail_view, parent, false)
            parent?.takeIf { attachToParent }?.addView(root)
            return ProductDetailViewBinding(null, root)
        }
    }
}
