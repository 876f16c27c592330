/*
 * Defines how images are loaded, either from a coroutine as a nullable Bitmap or Drawable, or
 * directly into an ImageView with callbacks. Sources are given as URL strings or as an arbitrary
 * model, with an optional target size, cache flag and shape transformation. The overloads differ
 * only in which of these a caller must give, because defaults fill in the rest. The companion
 * returns the Coil-backed object as the default implementation.
 */
package cl.lorviria.shared.infrastructure.providers.media

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.widget.ImageView

import cl.lorviria.shared.infrastructure.providers.media.coil.CoilSafeImageLoader

interface SafeImageLoader {

  /**
   * The overloads without a size leave dimensions and caching to the implementation, while the
   * sized overloads let callers turn caching off.
   */
  suspend fun loadAsBitmap(
    context : Context,
    url: String,
    transformation: ImageTransformation = ImageTransformation.None
    ): Bitmap?

  suspend fun loadAsBitmap(
    context : Context,
    url: String,
    size: ImageSize,
    cache: Boolean = true,
    transformation: ImageTransformation = ImageTransformation.None
    ): Bitmap?

  suspend fun loadAsDrawable(
    context : Context,
    url: String,
    transformation: ImageTransformation = ImageTransformation.None
    ): Drawable?

  suspend fun loadAsDrawable(
    context : Context,
    url: String,
    size: ImageSize,
    cache: Boolean = true,
    transformation: ImageTransformation = ImageTransformation.None
    ): Drawable?

  suspend fun loadAsDrawable(
    context : Context,
    model : Any?,
    size: ImageSize,
    cache: Boolean,
    transformation: ImageTransformation
    ): Drawable?

  /**
   * This is not suspending, so the outcome arrives only through the onStart, onComplete and
   * onError callbacks.
   */
  fun load(
    imageView: ImageView,
    model: Any?,
    placeholderResId: Int? = null,
    transformation: ImageTransformation = ImageTransformation.None,
    animate: Boolean = false,
    onStart: () -> Unit = {},
    onComplete: () -> Unit = {},
    onError: () -> Unit = {}
    )

  /**
   * Gives the wrapped bitmap only for a BitmapDrawable and null for any other drawable type,
   * without rasterizing it. As a member extension, it can be called only where a SafeImageLoader
   * is the receiver in scope.
   */
  fun Drawable.bitmapOrNull(): Bitmap? = (this as? BitmapDrawable)?.bitmap

  /**
   * Sealed, so implementations can handle every shape case with an exhaustive when; None means the
   * image is left unchanged.
   */
  sealed class ImageTransformation {
    object None : ImageTransformation()
    /**
     * The border width and the color are passed to the implementation exactly as given.
     */
    class CircleWithBorder(val borderWidth: Float, val borderColor: Int) : ImageTransformation()
    object Circle : ImageTransformation()
    class RoundedCorners(val radius: Float) : ImageTransformation()
  }

  data class ImageSize(val width: Int, val height: Int)

  companion object {
    fun instance(): SafeImageLoader = CoilSafeImageLoader
  }
}
