/*
 * Base of the heart-toggle image views; being a KoinComponent, a subclass can fetch its
 * dependencies from Koin.
 */
package com.obvador.platform.favouriteview.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.obvador.platform.favouriteview.model.FavouriteItem
import org.koin.core.component.KoinComponent

/** A favourite (heart) toggle for one product. */
abstract class BaseFavouriteView(context: Context, attrs: AttributeSet?) :
    AppCompatImageView(context, attrs), KoinComponent {

    /**
     * Gives the view the product whose favourite state it shows.
     */
    abstract fun bindItem(favouriteItem: FavouriteItem)
}
