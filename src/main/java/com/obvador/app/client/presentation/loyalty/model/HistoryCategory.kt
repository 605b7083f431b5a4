package com.obvador.app.client.presentation.loyalty.model

/** The kinds of loyalty history that the history screen lists. */
enum class HistoryCategory { POINTS, REWARDS, HOT_CASH }
