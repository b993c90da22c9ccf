package com.esri.arcgisruntime.internal.kmltour.audio;

import com.esri.arcgisruntime.internal.jni.CoreKMLAudioPlayer;
import com.esri.arcgisruntime.internal.jni.CompletionListener;
import com.esri.arcgisruntime.internal.jni.CancelListener;
import com.esri.arcgisruntime.internal.jni.FailureListener;
import com.esri.arcgisruntime.internal.jni.RefreshListener;
import com.esri.arcgisruntime.internal.jni.ii;
import com.esri.arcgisruntime.internal.util.Preconditions;

/**
 * A bridge to a CoreKMLAudioPlayer that provides play control over the audio linked to the tour. The underlying
 * implementation provides a bridge between native code and the Android SDK so that audio implementation
 * and control may be shared.
 */
public final class CoreAudioPlayerBridge {

    private final AudioPlayer mKmlAudioPlayer;
    private final CoreKMLAudioPlayer mCoreKMLAudioPlayer;

    /**
     * Listener types are reused for unrelated purposes: a RefreshListener means play,
     * FailureListener pause, CancelListener release, CompletionListener a position query,
     * GetTotalDurationListener a duration query.
     */
    private final RefreshListener mPlayCallback = new PlayCallback(this);
    private final FailureListener mPauseCallback = new PauseCallback(this);
    private final CancelListener mDestroyCallback = new DestroyCallback(this);
    private final CompletionListener mCurrentPositionCallback = new CurrentPositionCallback(this);
    private final ii mTotalDurationChangedCallback = new TotalDurationCallback(this);

    /**
     * Constructor.
     *
     * @param kmlAudioPlayer to which this wrapper delegates control
     */
    public CoreAudioPlayerBridge(AudioPlayer kmlAudioPlayer) {

        Preconditions.checkNotNull(kmlAudioPlayer, "kmlAudioPlayer");

        mKmlAudioPlayer = kmlAudioPlayer;

        // The native player is built from the wrapped player's source, so that player must already
        // return its source when this constructor runs.
        mCoreKMLAudioPlayer = new CoreKMLAudioPlayer(mKmlAudioPlayer.getSource());
        // Each native request is routed through a callback back into this bridge, which forwards
        // it to the wrapped AudioPlayer.
        mCoreKMLAudioPlayer.setPlayListener(mPlayCallback);
        mCoreKMLAudioPlayer.setPauseListener(mPauseCallback);
        mCoreKMLAudioPlayer.setDestroyListener(mDestroyCallback);
        mCoreKMLAudioPlayer.setGetCurrentPositionListener(mCurrentPositionCallback);
        mCoreKMLAudioPlayer.setGetTotalDurationListener(mTotalDurationChangedCallback);
    }

    /**
     * Set the current play position in seconds.
     *
     * @param currentPositionChanged to notify registered listeners of the new current position of the audio
     *
     * <p>See also {@link CoreKMLAudioPlayer#setCurrentPosition(double)}.</p>
     */
    public void setCurrentPosition(double currentPositionChanged) {

        mCoreKMLAudioPlayer.setCurrentPosition(currentPositionChanged);
    }

    /**
     * Sets the total duration in seconds.
     *
     * @param totalDurationChanged to notify registered listeners of the new total duration if changed by setting
     *
     * <p>See also {@link CoreKMLAudioPlayer#setTotalDuration(double)}.</p>
     */
    public void setTotalDuration(double totalDurationChanged) {

        mCoreKMLAudioPlayer.setTotalDuration(totalDurationChanged);
    }

    /**
     * Handles a play request from a native callback.
     */
    final void play() {

        mKmlAudioPlayer.play();
    }

    /**
     * Handles a pause request from a native callback.
     */
    final void pause() {

        mKmlAudioPlayer.pause();
    }

    /**
     * Handles a release request from a native callback.
     */
    final void release() {

        mKmlAudioPlayer.release();
    }

    /**
     * Gets the current position of the audio player from a native callback and updates the CoreKmlAudioPlayer.
     */
    final void updateCurrentPosition() {

        // Native code asks for the position and receives it through setCurrentPosition, not as a
        // return value.
        setCurrentPosition(mKmlAudioPlayer.getCurrentPositionSeconds());
    }

    /**
     * Gets the total audio duration from a native callback and updates the CoreKmlAudioPlayer.
     */
    final void updateTotalDuration() {

        // Native code asks for the duration and receives it through setTotalDuration, not as a
        // return value.
        setTotalDuration(mKmlAudioPlayer.getDurationSeconds());
    }

    /**
     * Gets the {@link CoreKMLAudioPlayer} for this audio player.
     *
     * @return CoreKMLAudioPlayer for the MediaAudioPlayer
     */
    public CoreKMLAudioPlayer getCoreKmlAudioPlayer() {
        return mCoreKMLAudioPlayer;
    }
}
