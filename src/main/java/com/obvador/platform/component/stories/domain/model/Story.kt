package com.obvador.platform.component.stories.domain.model

/** A story of the home carousel: its icon and title, and the link its first card leads to. */
data class Story(
    val identifier: String,
    val title: String,
    val iconUrl: String?,
    val link: String?,
)
