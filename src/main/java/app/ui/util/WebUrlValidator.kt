package app.ui.util

import android.util.Patterns

/**
 * Tests whether the whole string matches Android's Patterns.WEB_URL, and isValidUrl turns any
 * exception into false.
 */
class WebUrlValidator {

    fun isValidUrl(rawUrl: String): Boolean {
        return try {
            matchesWebUrl(rawUrl)
        } catch (e: Exception) {
            false
        }
    }

    fun matchesWebUrl(rawUrl: String): Boolean {
        return Patterns.WEB_URL.matcher(rawUrl).matches()
    }
}
