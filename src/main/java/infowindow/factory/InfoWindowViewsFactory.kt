/*
 * Builds a new Language from the current app language on each create call.
 */
package infowindow.factory

import app.ui.util.LocaleUtils

class InfoWindowViewsFactory {

    fun create(): Language {
        val appLanguage = LocaleUtils.getAppLanguage()
        return Language(appLanguage)
    }
}
