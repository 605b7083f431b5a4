package com.obvador.app.platform.view.store

/** One weekday row of a store's hours: opening and closing time (null when closed), and whether it is today. */
data class StoreHourItem(val openTime: String?, val closeTime: String?, val isToday: Boolean)
