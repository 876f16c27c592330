/*
 * Loads button and pin images for a key from a fixed report-type URL with Picasso, reading only
 * from Picasso's caches. On a cache miss, each method starts a background fetch through
 * downloadAndCache so a later call can find the image, and loadButton and getPinDescriptor also
 * tell their listener. Buttons show a tinted default drawable while loading or after a miss, while
 * pins hand back the bitmap inside PinDescriptorInfo. Loads are started on the main thread, and
 * each Target waits in pendingTargets until it answers.
 */
package cl.lorviria.panicbuttonandroid.app.models.remote.assets.datasources

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Looper
import android.widget.ImageView

import cl.lorviria.panicbuttonandroid.app.R
import cl.lorviria.panicbuttonandroid.app.models.remote.assets.PinDescriptorInfo

import com.squareup.picasso.Callback
import com.squareup.picasso.NetworkPolicy
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

import app.util.Logger2

object AssetRemoteDataSource : AssetDataSource {
    val TAG = AssetRemoteDataSource::class.java.simpleName

    /** Picasso holds a target weakly: each is kept here until it answers, or it could be collected first and never answer. */
    private val pendingTargets = mutableSetOf<Target>()

    /**
     * Fetches the image into Picasso's cache without showing it; the outcome is only logged, so
     * callers see it only through a later cache lookup.
     */
    private fun downloadAndCache(url: String) {
        Picasso.get().load(url).fetch(object : Callback {
            override fun onSuccess() {
                Logger2.logD(TAG, "Asset downloaded: $url")
            }

            override fun onError(e: Exception?) {
                Logger2.logE(TAG, "Asset download FAIL: $url")
            }
        })
    }

    /**
     * mutate() keeps the tint from spreading to other drawables sharing the same state; color must
     * be a string Color.parseColor accepts, such as "#FF0000", or it throws.
     */
    private fun getDefaultBtn(view: ImageView, color: String): GradientDrawable {
        val drawable = view.resources.getDrawable(R.drawable.btn_default).mutate() as GradientDrawable
        drawable.setColor(Color.parseColor(color))
        return drawable
    }

    override fun loadButton(key: String, view: ImageView, context: Context, assetLoaderListener: AssetLoaderListener, color: String) {

        val url = "https://api.alertapp.example/alert-image/report-types/$key"

        view.post {
            // One tinted drawable serves as both placeholder and error image, so a missing asset
            // leaves the default button showing.
            val defaultBtn = getDefaultBtn(view, color)

            Picasso.get()
                .load(url)
                .networkPolicy(NetworkPolicy.OFFLINE)
                .placeholder(defaultBtn)
                .error(defaultBtn)
                .into(view, object : Callback {
                    override fun onSuccess() {
                        Logger2.logD(TAG, "Asset FOUND in the remote cache: $url")
                    }
                    // The default button stays visible, a download is queued for the next call,
                    // and the caller learns the asset is missing.
                    override fun onError(e: Exception?) {
                        Logger2.logE(TAG, "Asset not in remote cache: $url")
                        downloadAndCache(url)
                        assetLoaderListener.assetNotFound()
                    }
                }
            )
        }
    }

    @SuppressLint("CheckResult")
    override fun getPinDescriptor(key: String, activity: Activity, listener: PinDescriptorLoaderListener) {

        val url = "https://api.alertapp.example/alert-image/report-types/$key"

        // Picasso's into must run on the main thread, hence runOnUiThread here and the main-looper
        // Handler in sync.
        activity.runOnUiThread { // run on MainThread
            Picasso.get()
                .load(url)
                .networkPolicy(NetworkPolicy.OFFLINE)
                .into(object : Target {
                    override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
                        // Removed before anything else so the set stops holding this target once
                        // Picasso is done with it.
                        pendingTargets.remove(this)
                        Logger2.logE(TAG, "Pin Descriptor not in remote cache: $url")
                        downloadAndCache(url)
                        listener.assetNotFound()
                    }
                    override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
                        pendingTargets.remove(this)
                        Logger2.logD(TAG, "Pin Descriptor FOUND in the remote cache: $url")
                        // Remote descriptors carry the bitmap, so pinResId stays null.
                        listener.success(PinDescriptorInfo(
                            pinResId = null,
                            pinBitmap = bitmap))
                    }
                    override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
                    }
                }.also { pendingTargets.add(it) })
        }
    }

    /**
     * Only warms the cache: a cached image is dropped after logging, and a miss starts a download.
     */
    override fun sync(key: String?, context: Context, listener: AssetLoaderListener?) {
        val url = "https://api.alertapp.example/alert-image/report-types/$key"

        val mainHandler = Handler(Looper.getMainLooper())
        mainHandler.post {
            Picasso.get()
                .load(url)
                .networkPolicy(NetworkPolicy.OFFLINE)
                .into(object: Target {
                    override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
                        pendingTargets.remove(this)
                        Logger2.logE(TAG, "Sync $key not in remote cache: $url, downloading")
                        downloadAndCache(url)
                    }
                    override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
                        pendingTargets.remove(this)
                        Logger2.logE(TAG, "Sync $key already in remote cache: $url")
                    }

                    override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
                    }

                }.also { pendingTargets.add(it) })
        }
    }
}
