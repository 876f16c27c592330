/*
 * Looks up the home address label from string resources through the supplied Context.
 */
package app.address2

import android.content.Context
import addresses.R

class AddressLabelProvider(private val context: Context) {
    fun getHomeLabel(): String {
        return context.getString(R.string.my_addresses_home)
    }
}
