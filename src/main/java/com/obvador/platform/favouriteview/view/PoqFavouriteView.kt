/*
 * Shows a favourite toggle icon for one product and keeps it in step with a FavouriteViewModel. On
 * the first bindItem the view model and snack bar are fetched, and bindViewModel wires a click
 * listener that toggles the favourite plus observers for favourite state, messages, errors and
 * removals. Each later bind only turns the FavouriteItem into a Product and hands it to the same
 * view model. Detaching clears the view model and re-attaching sends the last product again, so
 * the view model's product follows the view across window detach and attach.
 */
package com.obvador.platform.favouriteview.view

import android.content.Context
import android.util.AttributeSet
import com.obvador.app.platform.domain.product.models.Product
import com.obvador.app.platform.domain.product.models.ProductPrice
import com.obvador.app.platform.presentation.system.CustomSnackBar
import com.obvador.platform.core.ui.ContextUtils
import com.obvador.platform.core.ui.livedata.observe
import com.obvador.platform.favouriteview.R
import com.obvador.platform.favouriteview.model.FavouriteItem
import com.obvador.platform.favouriteview.viewmodel.FavouriteViewModel

open class PoqFavouriteView constructor(
  context: Context,
  attrs: AttributeSet?
) : BaseFavouriteView(context, attrs) {

  private lateinit var viewModel: FavouriteViewModel
  private lateinit var customSnackBar: CustomSnackBar
  /**
   * Last bound product, kept so onAttachedToWindow can restore it after onDetachedFromWindow
   * cleared the view model; null until the first bindItem.
   */
  private var favouriteProduct: Product? = null

  override fun bindItem(favouriteItem: FavouriteItem) {
    // Koin is queried only on the first bind, so the click listener and observers are registered
    // once and the same view model is reused for later items.
    if (!::viewModel.isInitialized) {
      val viewModel = getKoin().get<FavouriteViewModel>()
      val customSnackBar = getKoin().get<CustomSnackBar>()
      bindViewModel(viewModel, customSnackBar)
    }
    // Only id, brand, name and price are carried over, with the price amount wrapped by
    // ProductPrice.create.
    val product = Product(
      id = favouriteItem.id,
      brand = favouriteItem.brand,
      name = favouriteItem.name,
      price = ProductPrice.create(amount = favouriteItem.price)
    )
    favouriteProduct = product
    this.viewModel.setProduct(product)
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    // favouriteProduct is only set in bindItem after viewModel has been assigned, so a non-null
    // product means the lateinit field is initialised here.
    favouriteProduct?.let { product -> viewModel.setProduct(product) }
  }

  /**
   * Called when this view is detached from the window.
   */
  override fun onDetachedFromWindow() {
    // The view can be detached without ever being bound, in which case viewModel was never
    // assigned.
    if (::viewModel.isInitialized) {
      viewModel.clear()
    }
    super.onDetachedFromWindow()
  }

  /**
   * Bind view with a view model class
   *
   * @param viewModel instance of FavouriteViewModel
   */
  open fun bindViewModel(viewModel: FavouriteViewModel, customSnackBar: CustomSnackBar) {
    // Both fields must be assigned before the listener and observers below, since they all read
    // them.
    this.viewModel = viewModel
    this.customSnackBar = customSnackBar
    setupClickListener()
    observeFavouriteState()
    observeMessages()
    observeErrors()
    observeRemovals()
  }

  private fun setupClickListener() {
    setOnClickListener { viewModel.toggleFavourite() }
  }

  private fun observeFavouriteState() {
    // The emitted value is ignored; updateIcon reads isFavourite().value again, so only true shows
    // the selected icon and null or false shows the default one.
    this.viewModel.isFavourite().observe(context) { favourite -> updateIcon() }
  }

  private fun updateIcon() {
    if (viewModel.isFavourite().value == true) {
      setImageDrawable(
        ContextUtils.getTintedDrawable(
          context,
          R.drawable.ic_favourite_selected,
          R.color.btnPrimaryTextColor
        )
      )
      // orEmpty keeps the description buildable when the product name has not been emitted yet.
      contentDescription = context
        .getString(R.string.favourites_remove_favs, viewModel.productName().value.orEmpty())
    } else {
      setImageDrawable(
        ContextUtils.getTintedDrawable(
          context,
          R.drawable.ic_favourite_default,
          R.color.defaultColor
        )
      )
      contentDescription = context
        .getString(R.string.favourites_add_favs, viewModel.productName().value.orEmpty())
    }
  }

  private fun observeMessages() {
    // Messages are shown as given, while errors and removals below ignore their payload and show a
    // fixed string resource.
    this.viewModel.messages().observe(context) { customSnackBar.show(this, it) }
  }

  private fun observeErrors() {
    this.viewModel.errors().observe(context) {
      val message = resources.getString(R.string.saved_for_later_error)
      customSnackBar.show(this, message)
    }
  }

  private fun observeRemovals() {
    this.viewModel.removals().observe(context) {
      val message = resources.getString(R.string.saved_for_later_removed)
      customSnackBar.show(this, message)
    }
  }
}
