package com.esri.apps.commoncomponents.http

import retrofit2.Call
import retrofit2.http.GET

/**
 * Portal endpoints.
 */
interface PortalHttpService {

    /**
     * Retrieves the info of the current portal.
     */
    @GET("portals/self/info?f=json")
    fun getSelf(): Call<String>
}
