package com.esri.arcgisruntime.internal.kmltour.audio;

/**
 * Provides a contract for audio control of a KML Audio element tied to a tour.
 */
public interface AudioPlayer {

    /**
     * Handles a play request.
     */
    void play();

    /**
     * Handles a pause request.
     */
    void pause();

    /**
     * Releases the underlying audio player.
     */
    void release();

    /**
     * Gets the source identifier such as a URL or reference to the KML specification as a string.
     *
     * @return source identifier
     */
    String getSource();

    /**
     * Gets the total play duration in seconds.
     *
     * @return duration in seconds
     */
    double getDurationSeconds();

    /**
     * Gets the current play position in seconds.
     *
     * @return current position in seconds
     */
    double getCurrentPositionSeconds();
}
