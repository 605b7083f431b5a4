package com.obvador.app.platform.view

/** Sets up a screen's views and binds them to its view model (when it has one); [unbind] lets go of them. */
interface ViewBinder {
    fun bind(viewModel: Any? = null)

    fun unbind()
}
