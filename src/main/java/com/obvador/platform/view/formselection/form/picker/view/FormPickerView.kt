/*
 * Base of the form picker views: subclasses supply setForms and may override setTitle, which does
 * nothing here. As a lifecycle observer, each picker removes itself from its owner's lifecycle
 * when that owner is destroyed.
 */
package com.obvador.platform.view.formselection.form.picker.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.obvador.platform.view.formselection.form.picker.model.FormPickerItem
import org.koin.core.component.KoinComponent

/** A picker of one product form's choices, following its screen's lifecycle. */
abstract class FormPickerView(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs), KoinComponent, DefaultLifecycleObserver {

    abstract fun setForms(id: String?, formList: List<FormPickerItem>, selectFormAction: (FormPickerItem) -> Unit)

    open fun setTitle(title: String) {}

    override fun onDestroy(owner: LifecycleOwner) {
        owner.lifecycle.removeObserver(this)
    }
}
