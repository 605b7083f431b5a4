package com.obvador.platform.model

/** The position of the chosen item of a list. */
data class SelectedIndex(val value: Int)
