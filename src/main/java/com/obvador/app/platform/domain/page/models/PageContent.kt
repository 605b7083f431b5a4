package com.obvador.app.platform.domain.page.models

/** A content page: its html, header image and the link its button opens ([baseUrl]/[subPath]). */
class PageContent(
    val id: Int,
    val title: String,
    val html: String,
    val imageUrl: String,
    val linkText: String,
    val baseUrl: String,
    val subPath: String
)
