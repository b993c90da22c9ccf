package com.esri.apps.mapdatatransfer.download.tilecounter

class VectorTileMap(data: ByteArray) {

    companion object {
        init {
            // Loaded once when the class is first used, before any native call.
            System.loadLibrary("native-tile-count")
        }
    }

    internal val nativeHandle: Long

    init {
        // Handle owned by this instance; dispose() must be called exactly once to release it.
        nativeHandle = nativeCreateTileMap(data)
    }

    fun dispose() {
        nativeFreeTileMap(nativeHandle)
    }

    /// Creates a native tile map from the given tilemap data.
    private external fun nativeCreateTileMap(data: ByteArray): Long

    /// Frees the specified tilemap.
    private external fun nativeFreeTileMap(nativeTileMap: Long)
}
