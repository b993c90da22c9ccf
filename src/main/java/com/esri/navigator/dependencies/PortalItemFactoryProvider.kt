/*
 * Builds a new PortalItemFactoryImpl on every invocation; no instance is cached or shared.
 */
package com.esri.navigator.dependencies

import com.esri.navigator.dependencies.factories.PortalItemFactoryImpl

internal object PortalItemFactoryProvider : (() -> PortalItemFactoryImpl) {
    override fun invoke(): PortalItemFactoryImpl {
        return PortalItemFactoryImpl()
    }
}
