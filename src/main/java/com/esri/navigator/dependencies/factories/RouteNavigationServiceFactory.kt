/*
 * Declares a factory that makes route navigation services with no arguments.
 */
package com.esri.navigator.dependencies.factories

import com.esri.navigator.navigation.temp.RouteNavigationService

interface RouteNavigationServiceFactory {
  fun create(): RouteNavigationService
}
