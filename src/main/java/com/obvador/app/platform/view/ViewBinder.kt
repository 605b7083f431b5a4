package com.obvador.app.platform.view

/** Puts a screen's view model on its views (content, lists, events). */
interface ViewBinder {
    fun bind(viewModel: Any)
}
