package com.obvador.app.client.view.formselection.addtocart.ui

/** What the add-to-cart button shows. */
enum class AddToCartButtonState { LOADING, OUT_OF_STOCK, NORMAL }

/** The add-to-cart button's state and whether it can be tapped. */
data class AddToCartUiState(val isEnabled: Boolean, val state: AddToCartButtonState)
