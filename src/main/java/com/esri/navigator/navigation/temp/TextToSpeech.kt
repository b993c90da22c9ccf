/*
 * Declares the speech contract: speak returns an event reporting the start, completion or failure
 * of that utterance, and the locale check reports success, a language mismatch or a failure, with
 * the device display language and the number of speech engines found.
 */
package com.esri.navigator.navigation.temp

import com.esri.apps.event.Event

@Suppress("unused")
interface TextToSpeech {
    enum class SpeechPriority { NORMAL, HIGH }

    suspend fun checkLanguageAvailableForLocale(): LanguageAvailableResult
    suspend fun destroy(isAllowedFinishSpeaking: Boolean)
    fun setVolumeEnabled(isEnabled: Boolean)
    /**
     * Priority is NORMAL when the caller omits it.
     */
    fun speak(text: String, speechPriority: SpeechPriority = SpeechPriority.NORMAL): Event<SpeechEventPayload>
    fun stopSpeaking()

    sealed class SpeechEventPayload {
        class Start : SpeechEventPayload()
        class Complete: SpeechEventPayload()
        class Failure: SpeechEventPayload()
    }

    sealed class LanguageAvailableResult {
        class Success: LanguageAvailableResult()
        data class Mismatch(val deviceDisplayLanguage: String, val availableSpeechEngineCount: Int): LanguageAvailableResult()
        data class Failure(val deviceDisplayLanguage: String, val availableSpeechEngineCount: Int, val error: Throwable?): LanguageAvailableResult()
    }
}
