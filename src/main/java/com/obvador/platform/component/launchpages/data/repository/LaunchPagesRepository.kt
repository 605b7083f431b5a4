package com.obvador.platform.component.launchpages.data.repository

import com.obvador.platform.component.launchpages.data.datasource.network.api.LaunchPagesApi
import com.obvador.platform.component.launchpages.data.mapper.NetworkLaunchPagesMapper
import com.obvador.platform.component.launchpages.domain.model.LaunchPages
import com.obvador.platform.component.launchpages.domain.model.LaunchPagesRequest

/**
 * Loads the launch pages from the backend. A preview request asks for the named preview instead
 * of the live pages. The request names the app's version, which the backend compares with the
 * version that it requires (force update). Network failures are thrown to the caller.
 */
class LaunchPagesRepository internal constructor(
    private val api: LaunchPagesApi,
    private val mapper: NetworkLaunchPagesMapper = NetworkLaunchPagesMapper(),
    private val appVersion: String? = null
) {

    suspend fun getLaunchPages(request: LaunchPagesRequest): LaunchPages {
        val options = if (request.isPreview && !request.preview.isNullOrEmpty()) {
            mapOf(PREVIEW_QUERY to request.preview)
        } else {
            emptyMap()
        }
        return mapper.map(api.getLaunchPages(emptyMap(), options + listOfNotNull(appVersion?.let { APP_VERSION_QUERY to it })))
    }

    companion object {
        const val PREVIEW_QUERY = "preview"
        const val APP_VERSION_QUERY = "appVersion"
    }
}
