/*
 * Mutable pair of stop query and name; toString quotes only query.
 */
package com.esri.navigator.deeplink

data class RouteStopInfo(var query: String, var name: String) {

    override fun toString(): String {
        return "RouteStopInfo(query='" + query + "', name=" + name + ")"
    }
}
