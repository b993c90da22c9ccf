package com.esri.apps.asalcomponents.map.viewpoint

/**
 * Implementations report whether the request was handled rather than throwing for unhandled
 * requests.
 */
interface  ViewpointRequestProcessor
{
    /**
     * @return if the processor was able to handle the request.
     */
    suspend fun process(request: ViewpointRequest) : Boolean
}
