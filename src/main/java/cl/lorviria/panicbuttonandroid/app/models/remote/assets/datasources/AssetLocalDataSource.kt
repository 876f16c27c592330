/*
 * Resolves asset keys to drawable resources bundled with the app, with no network or cache
 * involved. Every method goes through getResId and treats id 0 as missing by calling
 * assetNotFound. A found pin is returned as a resource id with no bitmap, a found button is set on
 * the given view, and sync only reports absence.
 */
package cl.lorviria.panicbuttonandroid.app.models.remote.assets.datasources

import android.app.Activity
import android.content.Context
import android.widget.ImageView

import cl.lorviria.panicbuttonandroid.app.models.remote.assets.PinDescriptorInfo

import app.util.Logger2

object AssetLocalDataSource : AssetDataSource {
    private val TAG  = AssetLocalDataSource::class.java.simpleName

    private fun getResId(key: String?, context: Context): Int {
        // Drops ".png" and everything after it, so "alert.png" looks up the drawable named
        // "alert"; a null key stays null.
        val resourceName = key?.substringBefore(".png")
        return context.resources.getIdentifier(resourceName, "drawable", context.packageName)
    }

    override fun getPinDescriptor(key: String, activity: Activity, listener: PinDescriptorLoaderListener) {
        val descriptorResourceId = getResId(key, activity)
        if (descriptorResourceId == 0) {
            listener.assetNotFound() // pin descriptor not found
        } else { // pin descriptor key found
            Logger2.logD(TAG, "pin descriptor key $key  found in local datasource")
            listener.success(
                PinDescriptorInfo(
                    pinResId = descriptorResourceId,
                    pinBitmap = null
                )
            )
        }
    }

    override fun loadButton(key: String, view: ImageView, context: Context, assetLoaderListener: AssetLoaderListener, color: String) {
        val buttonResourceId = getResId(key, context)
        if (buttonResourceId == 0) {
            assetLoaderListener.assetNotFound() // button not found
        } else { // button key found
            Logger2.logD(TAG, "button key $key  found in local datasource")
            // Posted so the image is set from the view's message queue, whichever thread calls
            // loadButton.
            view.post {
                view.setImageResource(buttonResourceId)
            }
        }
    }

    override fun sync(key: String?, context: Context, listener: AssetLoaderListener?) {
        if (getResId(key, context) == 0)
            listener?.assetNotFound()
    }


}
