package com.obvador.app.platform.domain.page.models

/** A content page: its html, header image, the link its button opens ([baseUrl]/[subPath]) and its sub pages. */
class PageContent(
    val id: Int,
    val title: String,
    val html: String,
    val imageUrl: String,
    val linkText: String,
    val baseUrl: String,
    val subPath: String,
    val subPages: List<PageContent> = emptyList()
)
