package com.obvador.platform.view.addtowishlistv3.ui

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.obvador.platform.view.addtowishlistv3.model.AddToWishlistDTO

/**
 * A heart icon that adds an item to the wishlist, or removes it, when tapped.
 */
abstract class AddToWishlistBaseView(context: Context, attributeSet: AttributeSet?) :
    AppCompatImageView(context, attributeSet) {

    /** The item that taps add or remove; null: none (taps go to the fallback listener). */
    abstract fun setUp(addToWishlistDTO: AddToWishlistDTO?)

    /** What a tap does while no item is set up. */
    abstract fun setOnClickListenerWhenIsNotSetUp(clickListener: ((view: PoqAddToWishlistView) -> Unit)?)
}
