package com.obvador.app.platform.presentation.base.adapter

/** A list adapter of any items that lets go of them when its screen goes away. */
abstract class BaseAdapter : BaseListAdapter<Any>() {
    open fun dispose() = setItems(emptyList())
}
