package com.obvador.platform.component.launchpages.data.repository

import com.obvador.platform.component.launchpages.data.datasource.network.api.LaunchPagesApi
import com.obvador.platform.component.launchpages.data.mapper.NetworkLaunchPagesMapper
import com.obvador.platform.component.launchpages.domain.model.LaunchPages
import com.obvador.platform.component.launchpages.domain.model.LaunchPagesRequest

/**
 * Loads the launch pages from the backend. A preview request asks for the named preview instead
 * of the live pages. Network failures are thrown to the caller.
 */
class LaunchPagesRepository internal constructor(
    private val api: LaunchPagesApi,
    private val mapper: NetworkLaunchPagesMapper = NetworkLaunchPagesMapper()
) {

    suspend fun getLaunchPages(request: LaunchPagesRequest): LaunchPages {
        val options = if (request.isPreview && !request.preview.isNullOrEmpty()) {
            mapOf(PREVIEW_QUERY to request.preview)
        } else {
            emptyMap()
        }
        return mapper.map(api.getLaunchPages(emptyMap(), options))
    }

    companion object {
        const val PREVIEW_QUERY = "preview"
    }
}
