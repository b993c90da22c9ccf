/*
 * Hands out one shared wrapper stream per distinct configuration, building each wrapper's source
 * from the pluggable factory or a default LocationStream. Wrappers live in a map keyed by
 * configuration. Replacing the factory re-points every cached wrapper at a freshly built source,
 * so subscribers keep the wrapper they already hold. Pausable wrappers can be suspended or resumed
 * together.
 */
package com.esri.apps.location.streams

import com.esri.apps.asal.location.Location
import com.esri.apps.asal.streams.LocationStream
import com.esri.apps.core.observable
import com.esri.apps.stream.Stream
import com.esri.apps.stream.WrapperStream
import com.esri.apps.stream.WrapperStreamImpl

class LocationStreamCacheImpl(locationStreamFactory: LocationStreamFactory?) : LocationStreamCache, LocationStreamFactory {

    /**
     * Keyed by a data class, so equal configurations share one wrapper; nothing here removes
     * entries.
     */
    private val streamCache = HashMap<LocationStreamConfiguration, WrapperStream<Location>>()
    /**
     * Reassigning the factory triggers a rebuild of every cached source.
     */
    override var locationStreamFactory by observable(locationStreamFactory) { onLocationStreamFactoryChanged() }

    override fun createLocationStream(locationStreamConfiguration: LocationStreamConfiguration): Stream<Location> {
        // Example: two calls with LocationStreamConfiguration() both get the same wrapper, the
        // second from the cache.
        var stream: WrapperStream<Location>? = streamCache[locationStreamConfiguration]

        if (stream == null) {
            stream = createNewLocationStream(locationStreamConfiguration)
            streamCache[locationStreamConfiguration] = stream
        }

        return stream
    }

    fun resumeAllStreams() {
        // Only pausable wrappers are reached; the type filter skips WrapperStreamImpl entries.
        streamCache.values.filterIsInstance<SuspendibleLocationStream>().forEach { it.resume() }
    }

    fun pauseAllStreams() {
        streamCache.values.filterIsInstance<SuspendibleLocationStream>().forEach { it.suspend() }
    }

    private fun createNewLocationStream(locationStreamConfiguration: LocationStreamConfiguration): WrapperStream<Location> {
        val locationStream = createSourceStream(locationStreamConfiguration)

        return if (locationStreamConfiguration.pausable)
            SuspendibleLocationStream(locationStream)
        else
            WrapperStreamImpl(locationStream)
    }

    private fun createSourceStream(locationStreamConfiguration: LocationStreamConfiguration): Stream<Location> {
        // Read once into a local so the null check holds for the mutable delegated property.
        val factory = locationStreamFactory
        if (factory != null) {
            try {
                return factory.createLocationStream(locationStreamConfiguration)
            } catch (ignored: Exception) {
                // Fallback to a LocationStream if the factory throws an exception
            }
        }

        // Reached when there is no factory or the factory threw.
        return createDefaultLocationStream()
    }

    private fun recreateSourceStreams() {
        for (entry in streamCache.entries)
            // Swaps the source inside the existing wrapper, so callers holding that wrapper keep
            // working with it.
            entry.value.sourceStream = createSourceStream(entry.key)
    }

    private fun createDefaultLocationStream() = LocationStream()

    private fun onLocationStreamFactoryChanged() {
        recreateSourceStreams()
    }
}
