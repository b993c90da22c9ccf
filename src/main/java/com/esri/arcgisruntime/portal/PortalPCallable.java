package com.esri.arcgisruntime.portal;

import java.io.IOException;
import java.util.concurrent.Callable;

/**
 * A Callable that runs portal.loadVectorBasemapGallery() so the call can be handed to an executor; it is a raw type, so
 * the result type is unchecked.
 */
class PortalPCallable implements Callable {
    private final Portal portal;

    public PortalPCallable(final Portal portal) {
        this.portal = portal;
    }

    @Override
    public Object call() throws IOException {
        return this.portal.loadVectorBasemapGallery();
    }
}
