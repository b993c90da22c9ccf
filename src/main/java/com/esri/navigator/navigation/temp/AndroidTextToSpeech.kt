/*
 * Adapts a lazily created Android text-to-speech helper to the TextToSpeech interface, and
 * destroy() drops the helper so the next use builds a new one. The helper's callback APIs become
 * suspend functions through suspendCoroutine, and each callback resumes the coroutine with a
 * matching result. speak returns an event that the utterance listener raises with Start, Complete
 * or Failure payloads. destroy can wait, through a helper listener, until speech and queued
 * requests are finished before it shuts the helper down.
 */
package com.esri.navigator.navigation.temp

import android.content.Context
import android.speech.tts.UtteranceProgressListener
import com.esri.apps.androidcomponents.speech.TextToSpeechHelper
import com.esri.apps.event.Event
import com.esri.apps.event.RaisableEvent
import com.esri.apps.event.RaisableEventImpl
import java.util.Locale
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class AndroidTextToSpeech(
    private val context: Context
) : TextToSpeech {

    /**
     * Holds the helper. It is null before first use and again after destroy().
     */
    private var _textToSpeechHelper: TextToSpeechHelper? = null

    /**
     * Creates the helper on first read and caches it. After destroy() has cleared the cache, the
     * next read creates a new helper, so later calls work on a new instance instead of failing.
     */
    internal val textToSpeechHelper: TextToSpeechHelper
        get() {
            var textToSpeechHelper = _textToSpeechHelper
            if (textToSpeechHelper == null) {
                textToSpeechHelper = TextToSpeechHelper(context)
                this._textToSpeechHelper = textToSpeechHelper
            }
            return textToSpeechHelper
        }

    /**
     * Suspends until the helper calls back. Success maps to Success. Mismatch carries the device
     * locale's display language and the engine count. Failure carries the locale's display
     * language, the engine count and the error. A null locale becomes an empty string.
     */
    override suspend fun checkLanguageAvailableForLocale(): TextToSpeech.LanguageAvailableResult {
        return suspendCoroutine { continuation ->
            textToSpeechHelper.checkCurrentLocaleLanguageAvailable(
                object : TextToSpeechHelper.CheckLanguageCallback {
                    override fun onSuccess(locale: Locale?) {
                        continuation.resume(TextToSpeech.LanguageAvailableResult.Success())
                    }

                    override fun onMismatch(
                        deviceLocale: Locale?,
                        speechLocale: Locale?,
                        speechEngineCount: Int
                    ) {
                        continuation.resume(
                            TextToSpeech.LanguageAvailableResult.Mismatch(
                                deviceLocale?.displayLanguage ?: "",
                                speechEngineCount
                            )
                        )
                    }

                    override fun onFailure(
                        locale: Locale?,
                        error: Throwable?,
                        speechEngineCount: Int
                    ) {
                        continuation.resume(
                            TextToSpeech.LanguageAvailableResult.Failure(
                                locale?.displayLanguage ?: "",
                                speechEngineCount,
                                error
                            )
                        )
                    }
                })
        }
    }

    override fun setVolumeEnabled(isEnabled: Boolean) {
        textToSpeechHelper.toggleAudio(isEnabled)
    }

    /**
     * Returns the event at once. The helper reports progress later through the attached listener,
     * which raises events with this instance as sender.
     */
    override fun speak(
        text: String,
        speechPriority: TextToSpeech.SpeechPriority
    ): Event<TextToSpeech.SpeechEventPayload> {
        val raisableEvent = RaisableEventImpl<TextToSpeech.SpeechEventPayload>()
        textToSpeechHelper.speak(
            text,
            speechPriority.convertSpeechPriorityToAndroidSdkQueueMode(),
            null,
            raisableEvent.createUtteranceProgressListener()
        )
        return raisableEvent
    }

    override fun stopSpeaking() {
        textToSpeechHelper.stopSpeaking()
    }

    /**
     * Without waiting, shuts down at once. With waiting, it resumes only once the helper is
     * neither speaking nor holding pending requests.
     */
    override suspend fun destroy(isAllowedFinishSpeaking: Boolean) {
        suspendCoroutine<Unit> { continuation ->
            var isResumed = false
            var isListenerAdded = false
            // Runs first directly and then again from each onDone or onError of the added
            // listener, so the idle check is repeated after every finished or failed utterance.
            fun attemptDestroy(isAllowedFinishSpeaking: Boolean) {
                if (isResumed) {
                    return
                }
                if (isAllowedFinishSpeaking && (textToSpeechHelper.isSpeaking || textToSpeechHelper.hasPendingRequests())) {
                    // A single listener is added for the whole wait; calls after the coroutine
                    // has resumed return early.
                    if (isListenerAdded) {
                        return
                    }
                    isListenerAdded = true
                    textToSpeechHelper.addListener(object : UtteranceProgressListener() {
                        override fun onStart(utteranceId: String?) {}

                        override fun onDone(utteranceId: String?) {
                            attemptDestroy(isAllowedFinishSpeaking)
                        }

                        override fun onError(utteranceId: String?) {
                            attemptDestroy(isAllowedFinishSpeaking)
                        }
                    })
                } else {
                    // Set before shutting down, so any later listener callback returns at the
                    // first check instead of resuming the continuation a second time, which would
                    // throw.
                    isResumed = true
                    destroy()
                    continuation.resume(Unit)
                }
            }

            attemptDestroy(isAllowedFinishSpeaking)
        }
    }

    /**
     * Shuts the helper down and clears the cache, so textToSpeechHelper builds a new helper on its
     * next read.
     */
    internal fun destroy() {
        textToSpeechHelper.shutdown()
        this._textToSpeechHelper = null
    }

    /**
     * NORMAL appends to the speech queue (QUEUE_ADD). Every other priority flushes queued speech
     * first (QUEUE_FLUSH).
     */
    private fun TextToSpeech.SpeechPriority.convertSpeechPriorityToAndroidSdkQueueMode(): Int {
        return when (this) {
            TextToSpeech.SpeechPriority.NORMAL -> android.speech.tts.TextToSpeech.QUEUE_ADD
            else -> android.speech.tts.TextToSpeech.QUEUE_FLUSH
        }
    }

    /**
     * Ignores utteranceId, so every progress callback this listener receives is raised on the
     * event returned by speak.
     */
    private fun RaisableEvent<TextToSpeech.SpeechEventPayload>.createUtteranceProgressListener() =
        object : UtteranceProgressListener() {
            override fun onStart(utteranceId: String?) {
                raise(this@AndroidTextToSpeech, TextToSpeech.SpeechEventPayload.Start())
            }

            override fun onDone(utteranceId: String?) {
                raise(this@AndroidTextToSpeech, TextToSpeech.SpeechEventPayload.Complete())
            }

            override fun onError(utteranceId: String?) {
                raise(this@AndroidTextToSpeech, TextToSpeech.SpeechEventPayload.Failure())
            }
        }
}
