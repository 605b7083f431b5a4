/*
 * Fetches one page, maps its root component through NetworkSlotComponentMapper, and wraps the
 * outcome in PoqFormResult. A page without a root component is a Failure with no message, an HTTP
 * error carries its status message, and an I/O error carries the exception message; other
 * exceptions propagate to the caller.
 */
package com.obvador.platform.component.dynamiccontent.content.data.repository

import com.obvador.platform.component.dynamiccontent.content.data.datasource.network.api.DynamicContentPageApi
import com.obvador.platform.component.dynamiccontent.content.data.mapper.NetworkSlotComponentMapper
import com.obvador.platform.content.dynamiccontent.model.SlotComponent
import com.obvador.platform.poqresult.PoqFormResult
import retrofit2.HttpException
import java.io.IOException

/** Dynamic content pages from the backend (`content/{pageId}`), as the components the app draws. */
internal class DynamicContentRepository(
    private val api: DynamicContentPageApi,
    private val mapper: NetworkSlotComponentMapper,
) {
    suspend fun getPage(pageId: String): PoqFormResult<SlotComponent> = try {
        val page = api.getPage(emptyMap(), pageId)
        page.component?.let { PoqFormResult.Success(mapper.map(it)) } ?: PoqFormResult.Failure(null)
    } catch (e: HttpException) {
        // Retrofit's HttpException.message() is the HTTP status message, not the response body.
        PoqFormResult.Failure(e.message())
    } catch (e: IOException) {
        PoqFormResult.Failure(e.message)
    }
}
