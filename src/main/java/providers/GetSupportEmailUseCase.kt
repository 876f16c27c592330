/*
 * Reads the support e-mail address from the app's string resources.
 */
package providers

import android.content.Context
import cl.lorviria.panicbuttonandroid.app.R

class GetSupportEmailUseCase(private val context: Context) {
    fun getSupportEmail(): String = context.getString(R.string.connected_apps_support_email)
}
