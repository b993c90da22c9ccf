package com.esri.arcgisruntime.internal.kmltour.audio;

import android.media.MediaPlayer;

/**
 * {@link MediaPlayer.OnPreparedListener} implementation that triggers a seek to the elapsed time from a given starting
 * time.
 */
class MediaPreparedListener implements MediaPlayer.OnPreparedListener {

    private final MediaAudioPlayer mMediaAudioPlayer;
    private final double mStartTimeMillis;

    /**
     * Constructor.
     *
     * @param mediaAudioPlayer whose {@link MediaPlayer} is to be prepared
     * @param startTimeMillis from which to calculate seek time to the elapsed time from calling prepare
     */
    public MediaPreparedListener(MediaAudioPlayer mediaAudioPlayer, double startTimeMillis) {
        mMediaAudioPlayer = mediaAudioPlayer;
        mStartTimeMillis = startTimeMillis;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {

        // The start time captured when loading began is passed back so the player can seek past
        // the preparation delay.
        mMediaAudioPlayer.seekAndStart(mStartTimeMillis, mediaPlayer);
    }
}
