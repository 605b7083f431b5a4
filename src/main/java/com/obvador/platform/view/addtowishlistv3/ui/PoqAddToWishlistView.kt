/*
 * Shows a wishlist toggle icon whose image and content description follow the boolean wishlist
 * state from an injected view model. The DTO passed to setUp is kept in the view and also given to
 * the view model, which is set up again on every attach and cleared on every detach. Once a DTO
 * exists, clicks go to the login gate handler together with the navigator and view model. Without
 * a DTO, clicks go to an optional fallback listener.
 */
package com.obvador.platform.view.addtowishlistv3.ui

import android.content.Context
import android.util.AttributeSet
import com.obvador.platform.core.ui.livedata.LiveDataObserver
import com.obvador.platform.view.addtowishlistv3.AddToWishlistStrings
import com.obvador.platform.view.addtowishlistv3.factory.AddToWishlistIconFactory
import com.obvador.platform.view.addtowishlistv3.model.AddToWishlistDTO
import com.obvador.platform.view.addtowishlistv3.navigator.AddToWishlistNavigator
import com.obvador.platform.view.addtowishlistv3.viewmodel.AddToWishlistViewModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

/**
 * Implementation of [AddToWishlistBaseView]
 * Use [setUp] method with a [AddToWishlistDTO] that describes the item to add to the wishlist.
 *
 * It also encapsulates the login gate and click management.
 */
open class PoqAddToWishlistView(
    context: Context,
    attributeSet: AttributeSet?
) : AddToWishlistBaseView(context, attributeSet), KoinComponent {

    /**
     * Koin resolves this lazily on first access, passing this view's context to the view model
     * definition; the first access happens in init through observeViewModel.
     */
    protected val addToWishlistViewModel: AddToWishlistViewModel by inject(parameters = ::viewModelParameters)

    private val addToWishlistIconFactory: AddToWishlistIconFactory by inject()

    private val loginGateHandler: LoginGateHandler by inject()

    private val addToWishlistNavigator: AddToWishlistNavigator by inject(parameters = ::navigatorParameters)

    /**
     * Both parameter functions are passed as references, so the context is read only when the
     * matching lazy inject first resolves.
     */
    private fun navigatorParameters() = parametersOf(context)

    private fun viewModelParameters() = parametersOf(context)

    /**
     * Called with this view on click while no DTO is held; if it was never set, such clicks do
     * nothing.
     */
    private var fallbackClickListener: ((view: PoqAddToWishlistView) -> Unit)? = null
    /**
     * Stays null until setUp receives a non-null DTO; it picks the click path and supplies the
     * product name for content descriptions.
     */
    private var addToWishlistDto: AddToWishlistDTO? = null

    /**
     * Runs during construction, so the view model is resolved and observed before setUp can be
     * called.
     */
    init {
        observeViewModel()
        setupClickListener()
    }

    private fun observeViewModel() {
        LiveDataObserver.observe(addToWishlistViewModel.wishlistState(), context) { updateIcon(it) }
    }

    /**
     * With no DTO, the product name falls back to an empty name, so formatting still succeeds.
     */
    private fun updateIcon(isFavourite: Boolean) {
        if (isFavourite) {
            contentDescription = context.getString(
                AddToWishlistStrings.addedContentDescription,
                addToWishlistDto?.productName.orEmpty()
            )
            setImageDrawable(addToWishlistIconFactory.createAddedIcon(context))
        } else {
            contentDescription = context.getString(
                AddToWishlistStrings.notAddedContentDescription,
                addToWishlistDto?.productName.orEmpty()
            )
            setImageDrawable(addToWishlistIconFactory.createNotAddedIcon(context))
        }
    }

    private fun setupClickListener() {
        setOnClickListener { handleClick() }
    }

    /**
     * The stored DTO picks the branch, not the view model state, so setUp(null) sends later clicks
     * back to the fallback path.
     */
    private fun handleClick() {
        if (addToWishlistDto == null) {
            fallbackClickListener?.invoke(this)
        } else {
            loginGateHandler.handle(context, addToWishlistNavigator, addToWishlistViewModel)
        }
    }

    /**
     * Re-applies the stored DTO, so a view that was detached (which clears the view model) and
     * attached again gets its state back; nothing is called when no DTO is held.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        addToWishlistDto?.let { addToWishlistViewModel.setUp(it) }
    }

    /**
     * The view model is cleared before the superclass detach runs; onAttachedToWindow restores it
     * from the stored DTO.
     */
    override fun onDetachedFromWindow() {
        addToWishlistViewModel.clear()
        super.onDetachedFromWindow()
    }

    override fun setOnClickListenerWhenIsNotSetUp(clickListener: ((view: PoqAddToWishlistView) -> Unit)?) {
        fallbackClickListener = clickListener
    }

    /**
     * A null argument is stored and forwarded as well, so it resets the view to its not-set-up
     * behaviour.
     */
    override fun setUp(addToWishlistDTO: AddToWishlistDTO?) {
        this.addToWishlistDto = addToWishlistDTO
        addToWishlistViewModel.setUp(addToWishlistDTO)
    }
}
