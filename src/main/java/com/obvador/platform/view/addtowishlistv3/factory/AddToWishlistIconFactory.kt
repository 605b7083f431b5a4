package com.obvador.platform.view.addtowishlistv3.factory

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.hottopic.android.R

/** The heart icons: full when the item is in the wishlist, outlined when not. */
class AddToWishlistIconFactory {
    fun createAddedIcon(context: Context): Drawable? = ContextCompat.getDrawable(context, R.drawable.ic_heart_full)

    fun createNotAddedIcon(context: Context): Drawable? = ContextCompat.getDrawable(context, R.drawable.ic_heart_outline)
}
