/*
 * Persists a single session-preference boolean that marks whether WhatsApp validation is in
 * progress. It reads as false until it is first saved.
 */
package cl.lorviria.panicbuttonandroid.app.infrastructure.phonevalidation

import android.content.Context
import app.prefs.store.SessionPreferences

class WhatsAppValidationPrefs(context: Context) : SessionPreferences(context) {

    companion object {
        const val IS_VALIDATION_IN_PROGRESS = "is_whatsapp_validation_in_progress"
    }

    fun isValidationInProgress() = getBoolean(key = IS_VALIDATION_IN_PROGRESS, defaultValue = false)

    fun setValidationInProgress(value: Boolean) {
        saveBoolean(key = IS_VALIDATION_IN_PROGRESS, value = value)
    }
}
