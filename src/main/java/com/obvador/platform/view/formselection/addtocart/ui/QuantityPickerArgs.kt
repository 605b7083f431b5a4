package com.obvador.platform.view.formselection.addtocart.ui

import android.os.Bundle
import androidx.navigation.NavArgs

/** Arguments of the quantity picker: the highest quantity, the current one and the form (product) it is for. */
internal data class QuantityPickerArgs(val maxQuantity: Int, val selectedQuantity: Int, val formId: String) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): QuantityPickerArgs = QuantityPickerArgs(
            bundle.getInt("maxQuantity"),
            bundle.getInt("selectedQuantity", 1),
            requireNotNull(bundle.getString("formId")) { "The quantity picker needs a formId" }
        )
    }
}
