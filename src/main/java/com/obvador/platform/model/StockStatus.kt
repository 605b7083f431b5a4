package com.obvador.platform.model

/** Whether an option can be had. */
sealed class StockStatus {
    object InStock : StockStatus()
    object OutOfStock : StockStatus()
}
