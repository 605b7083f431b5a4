package com.obvador.platform.view.content.launchpages.mapper

import com.obvador.platform.component.launchpages.domain.model.LaunchPagesRequest

/** A preview key (from a preview link) to the request for its pages; none asks for the live pages. */
class LaunchPagesPreviewToRequestMapper {
    fun map(preview: String?): LaunchPagesRequest = LaunchPagesRequest(preview = preview, isPreview = !preview.isNullOrEmpty())
}
