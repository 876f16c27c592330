package infowindow.factory

/**
 * The app language as its two-letter code ("es", "fr", "pt" or "en").
 */
data class Language(val value: String)
