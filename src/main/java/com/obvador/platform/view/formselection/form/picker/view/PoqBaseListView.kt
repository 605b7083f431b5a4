package com.obvador.platform.view.formselection.form.picker.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** A list of a product's form pickers; a chosen [FormPickerItem][com.obvador.platform.view.formselection.form.picker.model.FormPickerItem] goes to the action. */
abstract class PoqBaseListView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    abstract fun setUp(formsList: List<FormPickerDTO>, selectFormAction: (Any) -> Unit)
}
