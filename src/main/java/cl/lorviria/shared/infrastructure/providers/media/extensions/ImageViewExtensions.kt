/*
 * Adds ImageView shortcuts that forward each request to the shared SafeImageLoader instance, with
 * the view itself as the target. One family lets callers react to failure through onError, and the
 * other takes an errorResId drawable that the view shows on failure instead. Each loadAsCircle
 * only fixes the transformation to Circle and defers to the matching load. The url form combines
 * both styles: it shows errorRes and then calls onError.
 */
package cl.lorviria.shared.infrastructure.providers.media.extensions

import android.widget.ImageView
import androidx.annotation.DrawableRes
import cl.lorviria.shared.infrastructure.providers.media.SafeImageLoader

/**
 * Callback form: every argument passes through unchanged, so the loader alone decides when
 * onStart, onComplete and onError run.
 */
fun ImageView.load(
    model: Any?,
    @DrawableRes placeholderResId: Int? = null,
    transformation: SafeImageLoader.ImageTransformation = SafeImageLoader.ImageTransformation.None,
    animate: Boolean = false,
    onStart: () -> Unit = {},
    onComplete: () -> Unit = { },
    onError: () -> Unit = { }
) {
    SafeImageLoader.instance().load(
        imageView = this,
        model = model,
        placeholderResId = placeholderResId,
        transformation = transformation,
        animate = animate,
        onStart = onStart,
        onComplete = onComplete,
        onError = onError
    )
}

fun ImageView.loadAsCircle(
    model: Any?,
    @DrawableRes placeholderResId: Int? = null,
    animate: Boolean = false,
    onStart: () -> Unit = { },
    onComplete: () -> Unit = { },
    onError: () -> Unit = { }
) {
    load(
        model = model,
        placeholderResId = placeholderResId,
        transformation = SafeImageLoader.ImageTransformation.Circle,
        animate = animate,
        onStart = onStart,
        onComplete = onComplete,
        onError = onError
    )
}

/**
 * Drawable-on-error form: the caller gets no error callback, and when errorResId is null a failure
 * sets nothing extra on the view.
 */
fun ImageView.load(
    model: Any?,
    @DrawableRes placeholderResId: Int? = null,
    @DrawableRes errorResId: Int? = null,
    transformation: SafeImageLoader.ImageTransformation = SafeImageLoader.ImageTransformation.None,
    animate: Boolean = false,
    onStart: () -> Unit = { },
    onComplete: () -> Unit = { }
) {
    SafeImageLoader.instance().load(
        imageView = this,
        model = model,
        placeholderResId = placeholderResId,
        transformation = transformation,
        animate = animate,
        onStart = onStart,
        onComplete = onComplete,
        onError = { errorResId?.let { setImageResource(it) } }
    )
}

fun ImageView.loadAsCircle(
    model: Any?,
    @DrawableRes placeholderResId: Int? = null,
    @DrawableRes errorResId: Int? = null,
    animate: Boolean = false,
    onStart: () -> Unit = { },
    onComplete: () -> Unit = { }
) {
    load(
        model = model,
        placeholderResId = placeholderResId,
        errorResId = errorResId,
        transformation = SafeImageLoader.ImageTransformation.Circle,
        animate = animate,
        onStart = onStart,
        onComplete = onComplete
    )
}

/**
 * The url form: on failure the view shows errorRes (when given) and then onError runs; onSuccess
 * runs once the image is shown.
 */
fun ImageView.load(
    url: String?,
    @DrawableRes placeholder: Int? = null,
    @DrawableRes errorRes: Int? = null,
    transformation: SafeImageLoader.ImageTransformation = SafeImageLoader.ImageTransformation.None,
    onSuccess: () -> Unit = { },
    onError: () -> Unit = { }
) {
    // animate is not passed here, so this form takes the loader's default for it and callers
    // cannot turn animation on.
    SafeImageLoader.instance().load(
        imageView = this,
        model = url,
        placeholderResId = placeholder,
        transformation = transformation,
        onComplete = onSuccess,
        onError = {
            errorRes?.let { setImageResource(it) }
            onError()
        }
    )
}
