package com.esri.arcgisruntime.portal;

import java.io.IOException;
import java.util.concurrent.Callable;

/**
 * A Callable that runs portal.loadBasemapGallery() so the call can be handed to an executor; it is a raw type, so
 * the result type is unchecked.
 */
class PortalOCallable implements Callable {
    private final Portal portal;

    public PortalOCallable(final Portal portal) {
        this.portal = portal;
    }

    @Override
    public Object call() throws IOException {
        return this.portal.loadBasemapGallery();
    }
}
