package com.obvador.platform.view.formselection.form.picker.view.listtext.ui

import android.os.Bundle
import androidx.navigation.NavArgs

/** Arguments of the form picker sheet: the position of the choice chosen so far. */
data class FormPickerArgs(val selectedIndex: Int) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): FormPickerArgs = FormPickerArgs(bundle.getInt("selectedIndex", 0))
    }
}
