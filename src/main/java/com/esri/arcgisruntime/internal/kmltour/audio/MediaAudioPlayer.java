package com.esri.arcgisruntime.internal.kmltour.audio;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.webkit.URLUtil;

import com.esri.arcgisruntime.internal.jni.CoreKMLAudioPlayer;
import com.esri.arcgisruntime.internal.util.Preconditions;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * An {@link AudioPlayer} implementation using native KML audio control for the ArcGIS for Android SDK. It is
 * used to play KML audio from a supported local or remote source.
 */
public final class MediaAudioPlayer implements AudioPlayer {

    private final AtomicBoolean mIsPendingPlay;
    private final String mMediaSource;
    private final CoreAudioPlayerBridge mKmlAudioPlayerImpl;

    private MediaPlayer mMediaPlayer;
    private Context mContext;

    /**
     * Constructor.
     *
     * @param context to access Android services
     * @param source to the KML audio
     */
    public MediaAudioPlayer(Context context, String source) {
        // The flag exists before any other work so play() can consult it even if the remote load
        // below sets it during construction.
        mIsPendingPlay = new AtomicBoolean(false);

        Preconditions.checkNotNull(context, "context");
        Preconditions.checkNotNull(source, "source");

        mContext = context;
        mMediaSource = source;

        // Create a bridge to initialize an CoreKMLAudioPLayer that will provide access to the native audio
        // controls.
        mKmlAudioPlayerImpl = new CoreAudioPlayerBridge(this);

        mMediaPlayer = new MediaPlayer();

        try {

            // Only http and https sources take the asynchronous path; anything else, including a
            // file path, is prepared synchronously and blocks until ready.
            boolean isRemote = URLUtil.isHttpUrl(mMediaSource) || URLUtil.isHttpsUrl(mMediaSource);
            if (isRemote) {

                loadRemoteSource(mMediaSource);
            } else {

                mMediaPlayer.setDataSource(mMediaSource);
                mMediaPlayer.prepare();
            }
        } catch (IOException e) {
            // A source that cannot be opened is never prepared, so play() must not start it.
            mIsPendingPlay.set(true);
        }
    }

    private void loadRemoteSource(String remoteSource) throws IOException {

        // Captured before prepareAsync so the prepared callback can measure how long preparation
        // took and skip that much audio.
        final double currentTime = System.currentTimeMillis();

        // Set before prepareAsync so a play() arriving while preparing does not start an
        // unprepared player; seekAndStart clears it.
        mIsPendingPlay.set(true);
        mMediaPlayer.setDataSource(mContext, Uri.parse(remoteSource));
        mMediaPlayer.setOnPreparedListener(new MediaPreparedListener(this, currentTime));
        mMediaPlayer.prepareAsync();
    }

    final void seekAndStart(double preservedTime, MediaPlayer player) {

        // Wall-clock milliseconds since loading began, e.g. a load started at 1000 and prepared at
        // 3500 seeks to 2500 ms so audio lines up with the tour.
        final double timeElapsed = System.currentTimeMillis() - preservedTime;

        mMediaPlayer.seekTo((int) timeElapsed);
        // Cleared only after the seek, so the following play() starts from the caught-up position.
        mIsPendingPlay.set(false);

        play();
    }

    @Override
    public void play() {

        if (!mIsPendingPlay.get()) {

            mMediaPlayer.start();
        }
    }

    @Override
    public void pause() {

        mMediaPlayer.pause();
    }

    @Override
    public void release() {
        if (mMediaPlayer != null) {

            mMediaPlayer.release();
            mMediaPlayer = null;
        }

        mContext = null;
    }

    @Override
    public String getSource() {

        return mMediaSource;
    }

    @Override
    public double getDurationSeconds() {

        // MediaPlayer reports milliseconds; e.g. 90500 ms becomes 90.5 seconds. An unprepared
        // player has no duration yet.
        return mIsPendingPlay.get() ? 0 : mMediaPlayer.getDuration() / 1000.0;
    }

    @Override
    public double getCurrentPositionSeconds() {

        return mMediaPlayer.getCurrentPosition() / 1000.0;
    }

    /**
     * Gets the {@link CoreKMLAudioPlayer} for this audio player.
     *
     * @return CoreKMLAudioPlayer for the MediaAudioPlayer
     */
    public CoreKMLAudioPlayer getCoreKmlAudioPlayer() {
        return mKmlAudioPlayerImpl.getCoreKmlAudioPlayer();
    }
}
