/*
 * Picks the app language code from the device default locale: es, fr and pt pass through, and
 * anything else falls back to en, e.g. a German device yields "en".
 */
package app.ui.util

import java.util.Locale

internal object LocaleUtils {

    private const val ENGLISH_LANGUAGE_CODE = "en"

    private fun isSupportedLanguage(language: String): Boolean {
        return language == "es" || language == "fr" || language == "pt"
    }

    internal fun getAppLanguage(): String {
        // App only supports English, French, Portuguese and Spanish languages
        return Locale.getDefault()
            .language
            .let { deviceLanguage ->
                if (isSupportedLanguage(deviceLanguage)) {
                    deviceLanguage
                } else {
                    ENGLISH_LANGUAGE_CODE
                }
            }
    }
}
