package com.obvador.app.platform.data.network.api.mightybot.apis

import com.obvador.app.platform.data.network.api.mightybot.models.NetworkConfigItem
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.QueryMap

/**
 * Both calls share one path, so the only difference is the extra query parameters; the trailing 0
 * segment is fixed in the path and never comes from a caller.
 */
interface MightyBotApi {

    /**
     * Retrieve the available settings
     * @param appId The app client id
     * @return The list of settings
     */
    @GET("settings/config/{appId}/0")
    fun getSettings(@Path("appId") appId: Int): Observable<List<NetworkConfigItem>>

    /**
     * Retrieve the available settings
     * @param appId The app client id
     * @param options The options to be mapped as query parameters
     * @return The list of Settings
     */
    @GET("settings/config/{appId}/0")
    fun getSettings(@Path("appId") appId: Int, @QueryMap options: Map<String, String>): Observable<List<NetworkConfigItem>>

}
