package com.obvador.platform.view.formselection.form.picker.view

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.lazy.LazyListState
import com.obvador.platform.view.formselection.form.picker.model.FormPickerItem

/** A one-row form picker drawn in Compose; its scroll position lasts while the view does. */
abstract class FormPickerSmallViewBase(context: Context, attrs: AttributeSet?) : FormPickerView(context, attrs) {

    private val listState = LazyListState()

    abstract fun showForms(formList: List<FormPickerItem>, state: LazyListState, selectFormAction: (FormPickerItem) -> Unit)

    override fun setForms(id: String?, formList: List<FormPickerItem>, selectFormAction: (FormPickerItem) -> Unit) =
        showForms(formList, listState, selectFormAction)
}
