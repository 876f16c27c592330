/*
 * Records which showcases have been shown by storing a true flag under each showcase key in the
 * preferences file named by getPreferencesName. A key that was never marked reads with the false
 * default.
 */
package cl.lorviria.panicbuttonandroid.app.data.preferences

import android.content.Context
import cl.lorviria.panicbuttonandroid.app.infrastructure.preferences.SSPreferences

class ShowcasePreferences(val context: Context) : SSPreferences(context){

    companion object{
        const val SHOWCASE_MESSAGES_KEY = "showcase_messages"
    }

    override fun getPreferencesName(): String {
        return "showcase_preferences"
    }

    fun markAsSeen(showcaseKey: String) {
        save(showcaseKey, true)
    }

    fun showcaseWasAlreadyShown(showcaseKey: String) : Boolean {
        return read(showcaseKey, false) as Boolean
    }
}
