/*
 * Resolves button images and map pin descriptors by asking the local data source, then the remote
 * one, then falling back to a built-in drawable tinted with the caller's color. Each step is
 * chained through a not-found callback, so the next source is consulted only after the previous
 * one reports a miss. Pin results from any of the three paths go into a shared map keyed by asset
 * key, which later requests check before touching either source. A suspending wrapper turns the
 * callback-based pin lookup into one coroutine result.
 */
package cl.lorviria.panicbuttonandroid.app.models.remote.assets

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.VectorDrawable
import android.widget.ImageView
import androidx.core.content.ContextCompat
import app.core.dpToPx
import app.util.Logger2
import cl.lorviria.panicbuttonandroid.app.R
import cl.lorviria.panicbuttonandroid.app.bl.MainApplication
import cl.lorviria.panicbuttonandroid.app.models.remote.assets.datasources.AssetDataSource
import cl.lorviria.panicbuttonandroid.app.models.remote.assets.datasources.AssetLoaderListener
import cl.lorviria.panicbuttonandroid.app.models.remote.assets.datasources.AssetLocalDataSource
import cl.lorviria.panicbuttonandroid.app.models.remote.assets.datasources.AssetRemoteDataSource
import cl.lorviria.panicbuttonandroid.app.models.remote.assets.datasources.PinDescriptorLoaderListener
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

object AssetRepository {

    private val TAG: String = AssetRepository::class.java.simpleName

    private val remoteDataSource: AssetDataSource = AssetRemoteDataSource
    private val localDataSource: AssetDataSource = AssetLocalDataSource

    /**
     * Filled only by getPinDescriptor; once a key resolves it stays cached, even when the value is
     * the default pin.
     */
    val pinDescriptorsCache: HashMap<String, PinDescriptorInfo> =
        HashMap()

    /**
     * Tints the default button drawable with the given color and sets it on the view.
     */
    private fun loadDefaultButton(view: ImageView, color: String){
        // The drawable change is queued on the view via post instead of running inline in the
        // not-found callback.
        view.post {
            // mutate() gives this view its own drawable state, so setting the color does not
            // recolor other users of btn_default.
            val gradientDrawable = view.resources.getDrawable(R.drawable.btn_default).mutate() as GradientDrawable
            // Color.parseColor expects a string such as "#FF0000" and throws
            // IllegalArgumentException for unparseable input.
            gradientDrawable!!.setColor(Color.parseColor(color))

            view.setImageDrawable(gradientDrawable)

        }
    }

    /**
     * Tries the local source, then the remote one, then the tinted default; each miss only logs,
     * and the color is passed to both sources.
     */
    fun loadButton(key: String, view: ImageView, context: Context, color: String) {
        localDataSource.loadButton(key, view, context, object : AssetLoaderListener {

            override fun assetNotFound() {

                Logger2.debug(TAG, "button key ${key} NOT found in local data source")

                remoteDataSource.loadButton(key, view, context, object : AssetLoaderListener {

                    override fun assetNotFound() {

                        loadDefaultButton(view, color)

                        Logger2.debug(TAG, "button key ${key} NOT found in remote data source, loading default")

                    }

                }, color)
            }

        }, color)
    }

    /**
     * The remote source is asked to sync only when the local source reports the key missing.
     */
    fun sync(key: String) {
        localDataSource.sync(key, MainApplication.getInstance(), object : AssetLoaderListener {

            override fun assetNotFound() {

                remoteDataSource.sync(key, MainApplication.getInstance())
            }

        })
    }

    /**
     * Builds a fallback descriptor holding the default pin resource id plus a bitmap rendered from
     * the tinted vector version.
     */
    private fun getDefaultPin(context: Context, color: String): PinDescriptorInfo {
        val pinDescriptor = PinDescriptorInfo(
            R.drawable.pin_default, null
        )
        //Create Bitmap PIN for maps - create new bitmap from drawable
        val drawable = ContextCompat.getDrawable(context,
            R.drawable.pin_default
        )!!
        // Multiply mode scales the drawable's pixels by the given color.
        val filter = PorterDuffColorFilter(Color.parseColor(color), PorterDuff.Mode.MULTIPLY)
        drawable.colorFilter = filter

        val pinDrawableVector = context.resources.getDrawable(R.drawable.pin_default_vector) as VectorDrawable
        pinDrawableVector.setTint(Color.parseColor(color))

        val mutableDrawVector = pinDrawableVector.current
        // A 38 by 49 dp pin size; the bitmap is created at exactly these bounds, so the vector
        // fills it.
        val height = dpToPx(49).toInt()
        val width = dpToPx(38).toInt()

        mutableDrawVector.setBounds(0, 0 , width, height)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        mutableDrawVector.draw(canvas)
        pinDescriptor.pinBitmap = bitmap

        return pinDescriptor
    }

    fun getPinDescriptor(
        key: String,
        activity: Activity,
        listener: PinDescriptorListener,
        color: String
    ) {

        // A cache hit answers synchronously without consulting either data source.
        if (pinDescriptorsCache.containsKey(key)) {
            Logger2.debug(TAG, "PIN DESCRIPTOR IN HASHMAP!")
            // The listener gets a new PinDescriptorInfo copied from the cached fields, so
            // reassigning its var fields leaves the cache entry unchanged, though the bitmap
            // object is shared.
            pinDescriptorsCache[key]?.run { listener.success(PinDescriptorInfo(pinResId, pinBitmap)) }
        } else {
            localDataSource.getPinDescriptor(key, activity, object : PinDescriptorLoaderListener {

                override fun assetNotFound() {

                    Logger2.debug(TAG, "Pin key ${key} NOT found in local data source")

                    remoteDataSource.getPinDescriptor(key, activity, object : PinDescriptorLoaderListener {

                        override fun assetNotFound() {

                            Logger2.debug(TAG, "pin key ${key} NOT found in remote data source, loading default")

                            // Both sources missed here; the default is cached under this key, so
                            // later requests for it get this first color regardless of their own.
                            val defaultPinDescriptor = getDefaultPin(activity, color)
                            pinDescriptorsCache.put(key, defaultPinDescriptor)
                            listener.success(defaultPinDescriptor)
                        }

                        override fun success(pinDescriptor: PinDescriptorInfo) {
                            pinDescriptorsCache.put(key, pinDescriptor)
                            listener.success(pinDescriptor)
                        }

                    })
                }

                override fun success(pinDescriptor: PinDescriptorInfo) {
                    pinDescriptorsCache.put(key, pinDescriptor)
                    listener.success(pinDescriptor)
                }

            })
        }
    }

    /**
     * Suspends until the listener fires; an exception thrown while getPinDescriptor runs in this
     * call resumes the coroutine with that exception instead.
     */
    suspend fun getPinDescriptorAsync(key: String, activity: Activity, color: String): PinDescriptorInfo {
        return suspendCancellableCoroutine { cont ->

            try {
                getPinDescriptor(key, activity, object : PinDescriptorListener {

                    override fun success(pinDescriptor: PinDescriptorInfo) {
                        cont.resume(pinDescriptor)
                    }

                }, color)
            } catch (e: Exception) {
                cont.resumeWithException(e)
            }
        }
    }
}
