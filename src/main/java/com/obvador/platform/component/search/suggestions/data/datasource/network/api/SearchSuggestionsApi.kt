/*
 * Declares the Retrofit call for predictive search suggestions. It sends a GET to
 * search/predictive/v2 with caller-supplied headers and the keyword as a query parameter, and
 * suspends until the response decodes.
 */
package com.obvador.platform.component.search.suggestions.data.datasource.network.api

import com.obvador.platform.component.search.suggestions.data.datasource.network.model.NetworkSearchResponse
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Query

/**
 * Search suggestions network API.
 */
public interface SearchSuggestionsApi {

    @GET("search/predictive/v2")
    public suspend fun getSuggestions(
        @HeaderMap headers: Map<String, String>,
        @Query("keyword") keyword: String,
    ): NetworkSearchResponse
}
