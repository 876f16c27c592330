/*
 * Contract shared by the bundled-drawable source and the Picasso cache source; every method
 * reports a missing asset through a listener rather than a return value.
 */
package cl.lorviria.panicbuttonandroid.app.models.remote.assets.datasources

import android.app.Activity
import android.content.Context
import android.widget.ImageView

interface AssetDataSource {
    fun getPinDescriptor(key: String, activity: Activity, listener: PinDescriptorLoaderListener)
    fun loadButton(key: String, view: ImageView, context: Context, assetLoaderListener: AssetLoaderListener, color: String)
    fun sync(key: String?, context: Context, listener: AssetLoaderListener? = null)
}
