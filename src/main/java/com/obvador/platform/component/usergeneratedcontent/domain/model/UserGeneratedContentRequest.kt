package com.obvador.platform.component.usergeneratedcontent.domain.model

/**
 * The user generated content to load: the items tagged with the product [id].
 */
data class UserGeneratedContentRequest(val id: String)
