package com.obvador.app.client.databinding

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import androidx.lifecycle.MutableLiveData

/** What the layouts' two-way text bindings (`android:text="@={viewModel.field}"`) do. */
internal object BindingSupport {

    /** Edits go to [target]; nothing is written back while the text already matches. */
    fun bindText(editText: EditText, target: () -> MutableLiveData<String?>?) {
        editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val field = target() ?: return
                if (field.value.orEmpty() != s.toString()) field.value = s.toString()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    fun setText(editText: EditText, value: String?) {
        if (editText.text.toString() != value.orEmpty()) editText.setText(value.orEmpty())
    }
}
