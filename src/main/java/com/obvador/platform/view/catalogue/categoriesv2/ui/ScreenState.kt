package com.obvador.platform.view.catalogue.categoriesv2.ui

import android.os.Bundle
import androidx.navigation.NavArgs

/** The categories screen's navigation arguments: the category whose subcategories it shows (null: the top). */
data class ScreenState(val categoryId: String?) : NavArgs {
    fun toBundle(): Bundle = Bundle().apply { putString("categoryId", categoryId) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ScreenState = ScreenState(bundle.getString("categoryId"))
    }
}
