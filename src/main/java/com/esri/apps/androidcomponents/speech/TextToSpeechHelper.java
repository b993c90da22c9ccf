/*
 * Wraps the Android TextToSpeech engine so speech and earcon requests can be made before the
 * engine has finished initializing. Requests that arrive early wait in mQueue, and language checks
 * wait in mPendingRunnables; onInit drains both. Each request becomes a Request whose params carry
 * an utterance id. A single-thread executor then requests transient audio focus, registers a
 * listener that abandons focus when that utterance ends, and calls speak or playEarcon. Engine
 * progress callbacks fan out to every registered listener, and the shared flags mEnabled, mReady
 * and mSpeaking gate requests and report state.
 */
package com.esri.apps.androidcomponents.speech;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.speech.tts.Voice;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.esri.apps.concurrency.ThreadingUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * One instance acts as the engine's init listener and progress listener, as the audio focus
 * listener passed to requestAudioFocus, and as the process-wide default uncaught exception
 * handler.
 */
public class TextToSpeechHelper extends UtteranceProgressListener implements AudioManager
        .OnAudioFocusChangeListener, TextToSpeech.OnInitListener, Thread.UncaughtExceptionHandler {

    /**
     * Receives the result of a language check. languageEnginesInstalled is the engine count
     * reported by getEngines, or 0 when the check threw.
     */
    public interface CheckLanguageCallback {
        void onSuccess(Locale locale);
        void onMismatch(Locale requestedLocale, Locale actualLocale, int languageEnginesInstalled);
        void onFailure(Locale requestedLocale, Throwable cause, int languageEnginesInstalled);
    }

    private static final String TAG = TextToSpeechHelper.class.getSimpleName();
    /**
     * QUEUE_ADD appends behind any utterance already playing instead of flushing it.
     */
    private static final int DEFAULT_QUEUE_MODE = TextToSpeech.QUEUE_ADD;

    /**
     * When false, requests are not spoken, but listeners still get onDone for requests that carry
     * an id.
     */
    private AtomicBoolean mEnabled = new AtomicBoolean(true);
    /**
     * Set in onInit. Until then, new requests are queued and language checks are deferred.
     */
    private final AtomicBoolean mReady = new AtomicBoolean(false);
    private TextToSpeech mTextToSpeech;
    /**
     * Set true eagerly for a request with non-empty text, set false when the request is skipped or
     * queued, and set false again when any utterance ends.
     */
    private AtomicBoolean mSpeaking = new AtomicBoolean(Boolean.FALSE);
    /**
     * Id of the most recently handled request, cleared on done or error. onAudioFocusChange uses
     * it to report an interrupted utterance.
     */
    private String mCurrentUtteranceId;
    /**
     * Holds requests made before onInit. They are drained in arrival order.
     */
    private final Queue<Request> mQueue = new ConcurrentLinkedQueue<>();
    /**
     * Copy-on-write iteration works on a snapshot, so listeners can remove themselves inside the
     * dispatch loops below without a ConcurrentModificationException.
     */
    private final CopyOnWriteArrayList<UtteranceProgressListener> mUtteranceProgressListeners =
            new CopyOnWriteArrayList<>();
    private TelephonyManager mTelephonyManager;
    private AudioManager mAudioManager;
    private Thread.UncaughtExceptionHandler mOriginalUncaughtExceptionHandler;
    private Locale mLocale;
    /**
     * Earcon names the engine accepted, so repeated registrations skip the engine.
     */
    private final List<String> mAddedEarcons = new CopyOnWriteArrayList<>();
    private List<Runnable> mPendingRunnables = new CopyOnWriteArrayList<>();

    private static final String BUILD_BRAND_SAMSUNG = "samsung"; // Hardware manufacturer

    /**
     * Creating the engine starts asynchronous initialization, which ends in onInit. The previous
     * default handler is saved before this object replaces it, so uncaughtException can chain to
     * it and shutdown can restore it.
     */
    public TextToSpeechHelper(Context context){
        mTextToSpeech = createTextToSpeech(context);
        mTextToSpeech.setOnUtteranceProgressListener(this);
        mTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        mOriginalUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
        // This locale is captured once and used by checkCurrentLocaleLanguageAvailable.
        mLocale = context.getResources().getConfiguration().locale;
    }

    /**
     * Writes into the given map and returns that same map; a new map is created only for null.
     * Other entries are kept.
     */
    public static HashMap<String, String> getParamsWithZeroVolume(HashMap<String, String> params){
        if (params == null) {
            params = new HashMap<>(1);
        }
        params.put(TextToSpeech.Engine.KEY_PARAM_VOLUME, "0");
        return params;
    }

    /**
     * After this, getTextToSpeech throws. The previous exception handler is restored even when the
     * engine was already shut down.
     */
    public void shutdown(){
        if (mTextToSpeech != null){
            mTextToSpeech.shutdown();
            mTextToSpeech = null;
        }
        Thread.setDefaultUncaughtExceptionHandler(mOriginalUncaughtExceptionHandler);
    }

    public boolean isSpeaking(){
        return mSpeaking.get();
    }

    /**
     * True only while requests made before initialization are still waiting.
     */
    public boolean hasPendingRequests(){
        return !mQueue.isEmpty();
    }

    public void speak(@NonNull String text) {
        speak(text, DEFAULT_QUEUE_MODE, null, (String) null);
    }

    public void speak(@NonNull String text, int queueMode, @Nullable HashMap<String, String> params,
            String utteranceId) {
        handleRequest(new Request(text, Request.TYPE.SPEECH, queueMode, params, utteranceId));
    }

    /**
     * The generated id links the wrapper to this one utterance. The wrapper is registered before
     * speaking so it is in place for the start callback.
     */
    public void speak(@NonNull String text, int queueMode, @Nullable HashMap<String, String> params,
            UtteranceProgressListener utteranceProgressListener){
        String utteranceId = createRandomString();
        addListener(createOneTimeListenerWrapper(utteranceId, utteranceProgressListener));
        speak(text, queueMode, params, utteranceId);
    }

    public void stopSpeaking(){
        mTextToSpeech.stop();
    }

    /**
     * Only a successful registration is recorded, so a failed name can be tried again. Throws
     * after shutdown.
     */
    public void addEarcon(String text, String path) {
        if (mAddedEarcons.contains(text)) {
            return;
        }
        int result = getTextToSpeech().addEarcon(text, path);
        if (result == TextToSpeech.SUCCESS) {
            mAddedEarcons.add(text);
        }
    }

    public void addEarcon(String text, String packagePath, int resId) {
        if (mAddedEarcons.contains(text)) {
            return;
        }
        int result = getTextToSpeech().addEarcon(text, packagePath, resId);
        if (result == TextToSpeech.SUCCESS) {
            mAddedEarcons.add(text);
        }
    }

    public void playEarcon(String text) {
        playEarcon(text, DEFAULT_QUEUE_MODE, null, null);
    }

    /**
     * text is an earcon name previously registered through addEarcon.
     */
    public void playEarcon(String text, int queueMode, HashMap<String, String> params, String utteranceId) {
        handleRequest(new Request(text, Request.TYPE.EARCON, queueMode, params, utteranceId));
    }

    /**
     * addIfAbsent stops the same instance from receiving each event twice.
     */
    public void addListener(UtteranceProgressListener l){
        mUtteranceProgressListeners.addIfAbsent(l);
    }

    public void removeListener(UtteranceProgressListener l){
        mUtteranceProgressListeners.remove(l);
    }

    /**
     * Disabling also stops the current utterance. Re-enabling does not replay requests skipped in
     * between.
     */
    public void toggleAudio(boolean enable){
        mEnabled.set(enable);
        if (!mEnabled.get()) {
            mTextToSpeech.stop();
        }
    }

    public void checkCurrentLocaleLanguageAvailable(@NonNull CheckLanguageCallback callback) {
        checkLanguageAvailable(mLocale, callback);
    }

    /**
     * Runs at once if the engine is ready, otherwise after onInit. Only LANG_NOT_SUPPORTED counts
     * as failure; any other availability result goes on to the voice comparison.
     */
    public void checkLanguageAvailable(@NonNull final Locale locale, @NonNull final
    CheckLanguageCallback callback) {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                try {
                    TextToSpeech textToSpeech = getTextToSpeech();
                    final int languageAvailableResult = textToSpeech.isLanguageAvailable(locale);
                    final int languageEnginesInstalled = textToSpeech.getEngines().size();
                    if (languageAvailableResult == TextToSpeech.LANG_NOT_SUPPORTED) {
                        callback.onFailure(locale, new RuntimeException("Language not " +
                                "supported"), languageEnginesInstalled);
                        return;
                    }

                    // Sometimes the TTS engine falls back to a different Locale
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                        Voice voice = null;
                        try{
                            voice = textToSpeech.getVoice();
                        } catch(IllegalArgumentException e){
                            Log.d(TAG, "Unable to get Voice from TextToSpeech", e);
                            callback.onSuccess(locale);
                        }
                        // A null voice is treated as a match and falls through to onSuccess.
                        if (voice != null) {
                            Locale actualLocale = voice.getLocale();
                            if (!localesAreEqual(locale, actualLocale)) {
                                callback.onMismatch(locale, actualLocale, languageEnginesInstalled);
                                return;
                            }
                        }
                    }

                    callback.onSuccess(locale);
                } catch(RuntimeException e){
                    // Any RuntimeException, including the one from getTextToSpeech after shutdown,
                    // is reported with an engine count of 0.
                    callback.onFailure(locale, e, 0);
                }
            }
        };

        if (mReady.get()) {
            r.run();
        } else {
            mPendingRunnables.add(r);
        }
    }

    /**
     * Each side counts as equal if the code, the ISO3 code or the display name matches. A missing
     * language makes the locales unequal, while a missing country on either side counts as a
     * match. For example, en_US against en gives equal languages, and the empty country falls back
     * to true, so the result is true; en against fr gives false.
     */
    private boolean localesAreEqual(Locale local1, Locale local2) {
        if (local1 == null || local2 == null) {
            return false;
        }

        boolean languagesAreEqual = areLocaleStringsEqual(local1.getLanguage(), local2.getLanguage
                (), false);
        if(!languagesAreEqual){
            languagesAreEqual = areLocaleStringsEqual(local1.getISO3Language(), local2
                    .getISO3Language(), false);
        }
        if(!languagesAreEqual){
            languagesAreEqual = areLocaleStringsEqual(local1.getDisplayLanguage(), local2
                    .getDisplayLanguage(), false);
        }

        boolean countriesAreEqual = areLocaleStringsEqual(local1.getCountry(), local2.getCountry(),
                true);
        if(!countriesAreEqual){
            countriesAreEqual = areLocaleStringsEqual(local1.getISO3Country(), local2
                    .getISO3Country(), true);
        }
        if(!countriesAreEqual){
            countriesAreEqual = areLocaleStringsEqual(local1.getDisplayCountry(), local2
                    .getDisplayCountry(), true);
        }

        return languagesAreEqual && countriesAreEqual;
    }

    /**
     * Despite the parameter name, the fallback is returned when either string is empty, not only
     * when both are. For example, "US" and "" return valueIfNeitherIsSet.
     */
    private boolean areLocaleStringsEqual(String localeString1, String localeString2, boolean
            valueIfNeitherIsSet) {
        if (isEmpty(localeString1) || isEmpty(localeString2)) {
            return valueIfNeitherIsSet;
        } else {
            return localeString1.equals(localeString2);
        }
    }

    /**
     * The literal text "null", in any case, also counts as unset.
     */
    private boolean isEmpty(String localeString) {
        return localeString == null || localeString.isEmpty() || localeString.equalsIgnoreCase
                ("null");
    }

    /**
     * status is not inspected. Queued requests are replayed with fromQueue true, so they pass the
     * readiness check instead of being queued again. The deferred language checks run after mReady
     * is set, and then their list is cleared.
     */
    @Override
    public void onInit(int status){
        iterateRequestQueue();
        mReady.set(true);

        for (Runnable runnable : mPendingRunnables) {
            runnable.run();
        }
        mPendingRunnables.clear();
    }

    @Override
    public void onStart(String utteranceId) {
        for (UtteranceProgressListener l : mUtteranceProgressListeners) {
            l.onStart(utteranceId);
        }
    }

    /**
     * Clearing the id stops a later focus change from reporting an error for an utterance that
     * already finished.
     */
    @Override
    public void onDone(String utteranceId) {
        mCurrentUtteranceId = null;

        for (UtteranceProgressListener l : mUtteranceProgressListeners) {
            l.onDone(utteranceId);
        }
    }

    @Override
    public void onError(String utteranceId) {
        mCurrentUtteranceId = null;

        for (UtteranceProgressListener l : mUtteranceProgressListeners) {
            l.onError(utteranceId);
        }
    }

    /**
     * This API 21 overload forwards the error code to listeners as well.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void onError(String utteranceId, int errorCode) {
        mCurrentUtteranceId = null;

        for (UtteranceProgressListener l : mUtteranceProgressListeners) {
            l.onError(utteranceId, errorCode);
        }
    }

    /**
     * Any focus change stops the engine, including a gain. Reporting onError for the current id
     * lets the per-request listener abandon focus and lets one-time wrappers notify their callers.
     */
    @Override
    public void onAudioFocusChange(int focusChange) {
        Log.d(TAG, "onAudioFocusChange(), cancelling any output");

        // If another app has requested the audio, then stop all TTS right away.
        // We do not want to hold onto any speech requests while not in focus.
        if (mTextToSpeech != null) {
            mTextToSpeech.stop();
            if (mCurrentUtteranceId != null) {
                onError(mCurrentUtteranceId);
            }
        }
    }

    /**
     * If no handler existed before, the process exits with status 0 after shutdown.
     */
    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        // We catch the uncaughtException simply to make sure that we shut TTS down cleanly.
        shutdown();

        if (mOriginalUncaughtExceptionHandler != null) {
            mOriginalUncaughtExceptionHandler.uncaughtException(thread, throwable);
        } else {
            System.exit(0);
        }
    }

    /**
     * Used by every path that needs the engine after construction, so use after shutdown surfaces
     * as this exception.
     */
    private TextToSpeech getTextToSpeech(){
        if (mTextToSpeech == null) {
            throw new RuntimeException("mTextToSpeech is null. After shutdown() is called, this " +
                    "object is unusable.");
        }
        return mTextToSpeech;
    }

    /**
     * Polls until the queue is empty, handling requests in the order they arrived.
     */
    private void iterateRequestQueue(){
        Request request = mQueue.poll();
        while (request != null){
            handleRequest(request, true);
            request = mQueue.poll();
        }
    }

    private void handleRequest(Request request){
        handleRequest(request, false);
    }

    /**
     * The steps run in this order: disabled requests are skipped, early requests are queued, phone
     * calls are muted, and a missing id is generated before the request is submitted.
     */
    private void handleRequest(final Request request, final boolean fromQueue){
        mSpeaking.set(!TextUtils.isEmpty(request.getValue()));
        mCurrentUtteranceId = request.getUtteranceId();

        // Only requests with an id get the synthetic onDone; a request without an id produces no
        // callback.
        if (!mEnabled.get()) {
            callListenersForRequest(request);
            mSpeaking.set(false);
            return;
        }

        // A request queued here has no generated id yet; it gets one when it is replayed.
        if (!fromQueue && !mReady.get()) {
            mQueue.add(request);
            mSpeaking.set(false);
            return;
        }

        // Any non-idle call state counts, including ringing. The request is still spoken at zero
        // volume, so listeners still receive their callbacks.
        if (isOnPhoneCall()) {
            Log.d(TAG, "On phone call, not speaking \"" + request.getValue() + "\"");
            setVolumeToZero(request);
        }

        // Requests without an utterance id get a generated one so their completion can be tracked.
        if (request.getUtteranceId() == null) {
            // handleParams copies the map and adds the generated id. mCurrentUtteranceId was read
            // before this step.
            request.handleParams(request.getParams(), createRandomString());
        }

        // Fetching the engine on the calling thread makes the shutdown exception reach the caller
        // instead of the executor.
        final TextToSpeech textToSpeech = getTextToSpeech();

        // The single-thread executor runs the focus request, the listener registration and the
        // engine call in submission order, off the caller's thread.
        ThreadingUtils.getSingleThreadExecutor().submit(new Runnable() {
            @Override
            public void run() {
                // Requests transient focus on the music stream and allows other audio to duck.
                // This object receives the focus changes.
                mAudioManager.requestAudioFocus(TextToSpeechHelper.this, AudioManager
                        .STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK);
                // Per-request listener that releases audio focus when this request's utterance
                // finishes. It removes itself only on a matching id; a request with no utterance
                // id is given a generated one above.
                addListener(new UtteranceProgressListener() {
                    @Override
                    public void onStart(String utteranceId) {
                        // This fires for any utterance's start, not only this request's.
                        mSpeaking.set(true);
                    }

                    @Override
                    public void onDone(String utteranceId) {
                        onComplete(utteranceId);
                    }

                    @Override
                    public void onError(String utteranceId) {
                        onComplete(utteranceId);
                    }

                    // mSpeaking is cleared for any finishing utterance. Focus is released, and the
                    // listener removed, only when the id matches this request.
                    private void onComplete(String utteranceId){
                        mSpeaking.set(false);
                        if (utteranceId != null && utteranceId.equals(request.getUtteranceId())) {
                            removeListener(this);
                            mAudioManager.abandonAudioFocus(TextToSpeechHelper.this);
                        }
                    }
                });
                // The type chooses between playing a registered earcon and synthesizing the text.
                if (request.getType().equals(Request.TYPE.EARCON)) {
                    textToSpeech.playEarcon(request.getValue(), request.getQueueMode(), request
                            .getParams());
                } else {
                    textToSpeech.speak(request.getValue(), request.getQueueMode(), request
                            .getParams());
                }
            }
        });
    }

    /**
     * Any call state other than idle, ringing or off-hook, counts as being on a call.
     */
    private boolean isOnPhoneCall(){
        return mTelephonyManager.getCallState() != TelephonyManager.CALL_STATE_IDLE;
    }

    /**
     * The volume entry is written into the request's map. handleParams copies the caller's map
     * only when an utterance id was supplied, so otherwise the caller's own map receives the
     * entry.
     */
    private void setVolumeToZero(@NonNull Request request) {
        request.mParams = getParamsWithZeroVolume(request.getParams());
    }

    /**
     * The synthetic onDone goes through the normal dispatch, so per-request listeners and one-time
     * wrappers finish as if the request had been spoken.
     */
    private void callListenersForRequest(@NonNull Request request){
        String utteranceId = request.getUtteranceId();

        if (utteranceId != null) {
            onDone(utteranceId);
        }
    }

    private String createRandomString(){
        return UUID.randomUUID().toString();
    }

    /**
     * Forwards only events whose id equals the generated one. It removes itself after done or
     * error, so the wrapped listener sees at most one completion.
     */
    private UtteranceProgressListener createOneTimeListenerWrapper(final String oneTimeUtteranceId,
            final UtteranceProgressListener listener){
        return new UtteranceProgressListener() {
            private String mUtteranceId = oneTimeUtteranceId;

            @Override
            public void onStart(String utteranceId) {
                if (isCorrectUtterance(utteranceId)){
                    listener.onStart(utteranceId);
                }
            }

            @Override
            public void onDone(String utteranceId) {
                if (isCorrectUtterance(utteranceId)){
                    listener.onDone(utteranceId);
                    removeListener(this);
                }
            }

            @Override
            public void onError(String utteranceId) {
                if (isCorrectUtterance(utteranceId)){
                    listener.onError(utteranceId);
                    removeListener(this);
                }
            }

            @Override
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            public void onError(String utteranceId, int errorCode) {
                if (isCorrectUtterance(utteranceId)){
                    listener.onError(utteranceId, errorCode);
                    removeListener(this);
                }
            }

            private boolean isCorrectUtterance(String utteranceId){
                // Comparing from the stored id side keeps a null incoming id from throwing.
                return mUtteranceId.equals(utteranceId);
            }
        };
    }

    /**
     * Binding to the application context keeps the engine from holding an activity. Passing this
     * as the init listener is what makes onInit run.
     */
    protected TextToSpeech createTextToSpeech(Context context) {
        return new TextToSpeech(context.getApplicationContext(), this);
    }

    /**
     * One pending engine call. Its utterance id is stored only inside the params map.
     */
    static class Request {

        enum TYPE {
            SPEECH,
            EARCON
        }

        /**
         * The text to speak, or the earcon name for EARCON requests.
         */
        private String mValue;
        private int mQueueMode;
        private TYPE mType;
        private HashMap<String, String> mParams;

        public Request(String value, TYPE type, int queueMode,
                       HashMap<String, String> params, String utteranceId){
            mValue = value;
            mType = type;
            mQueueMode = queueMode;
            handleParams(params, utteranceId);
        }

        public String getValue(){
            return mValue;
        }

        public TYPE getType() {
            return mType;
        }

        public int getQueueMode(){
            return mQueueMode;
        }

        public HashMap<String, String> getParams(){
            return mParams;
        }

        /**
         * Returns null when there are no params or the map has no utterance id key.
         */
        public String getUtteranceId(){
            return mParams != null && mParams.containsKey(TextToSpeech.Engine
                    .KEY_PARAM_UTTERANCE_ID) ? mParams.get(TextToSpeech.Engine
                    .KEY_PARAM_UTTERANCE_ID) : null;
        }

        /**
         * With an id, the caller's map is copied before the insertion, so the caller's map is left
         * untouched. Without an id, the given map, possibly null, is kept as the same reference.
         */
        private void handleParams(HashMap<String, String> params, String utteranceId){
            if (utteranceId != null) {
                if (params == null) {
                    params = new HashMap<>(1);
                } else {
                    params = new HashMap<>(params);
                }
                params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, utteranceId);
            }
            mParams = params;
        }
    }
}
