/*
 * Declares a factory that builds route symbol properties with no arguments.
 */
package com.esri.navigator.dependencies.factories

import com.esri.navigator.routing.RouteSymbolProperties

interface RouteSymbolPropertiesFactory {
  fun create(): RouteSymbolProperties
}
