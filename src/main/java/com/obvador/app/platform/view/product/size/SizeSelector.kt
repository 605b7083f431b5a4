package com.obvador.app.platform.view.product.size

import android.app.Dialog

/** The size picker shown before a product goes to the bag; [clear] closes one still open. */
open class SizeSelector {
    var dialog: Dialog? = null

    open fun clear() {
        dialog?.dismiss()
        dialog = null
    }
}
