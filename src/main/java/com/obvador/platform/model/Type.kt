package com.obvador.platform.model

/** Whether a product card is the shop's own pick or a paid placement. */
sealed class Type {
    object Default : Type()
    object Sponsored : Type()
}
