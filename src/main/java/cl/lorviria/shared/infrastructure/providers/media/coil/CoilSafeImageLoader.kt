/*
 * Implements SafeImageLoader on top of the shared Coil loader from SafeCoil. The suspending
 * loadAsDrawable variants build an ImageRequest, map the loader-neutral ImageTransformation
 * through applyTransformation, and execute it on the IO dispatcher. The loadAsBitmap variants
 * delegate to the matching drawable overload and convert the result. load instead enqueues a
 * request bound to an ImageView and reports progress through the caller's callbacks.
 */
package cl.lorviria.shared.infrastructure.providers.media.coil

import coil.transform.CircleCropTransformation
import coil.transform.RoundedCornersTransformation

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView

import cl.lorviria.shared.infrastructure.providers.media.SafeImageLoader

import kotlinx.coroutines.Dispatchers

import kotlinx.coroutines.withContext

import timber.log.Timber

import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult

/**
 * Coil implementation of SafeImageLoader.
 */
object CoilSafeImageLoader : SafeImageLoader {
    private val workDispatcher = Dispatchers.IO

    /**
     * Each sealed case sets the request's transformation list once. CircleWithBorder lists the
     * circle crop before the border because Coil applies transformations in list order, so the
     * border is drawn on the already cropped bitmap.
     */
    private fun ImageRequest.Builder.applyTransformation(
        transformation: SafeImageLoader.ImageTransformation,
    ): ImageRequest.Builder =
        when (transformation) {
            is SafeImageLoader.ImageTransformation.None -> this
            is SafeImageLoader.ImageTransformation.Circle -> transformations(CircleCropTransformation())
            is SafeImageLoader.ImageTransformation.RoundedCorners -> transformations(RoundedCornersTransformation(transformation.radius))
            is SafeImageLoader.ImageTransformation.CircleWithBorder ->
                transformations(
                    SimpleCircleTransformation(),
                    CircleBorderTransformation(transformation.borderWidth, transformation.borderColor),
                )
        }

    override suspend fun loadAsDrawable(
        context: Context,
        url: String,
        transformation: SafeImageLoader.ImageTransformation,
    ): Drawable? {
        // The blank check runs after switching to the IO dispatcher, so a blank or whitespace-only
        // url still costs a context switch before yielding null without any request.
        return withContext(workDispatcher) {
            if (!url.isBlank()) {
                SafeCoil
                    .imageLoader(context)
                    .execute(
                        ImageRequest
                            .Builder(context)
                            .data(url)
                            .applyTransformation(transformation)
                            .build(),
                    ).drawable
            } else {
                null
            }
        }
    }

    override suspend fun loadAsDrawable(
        context: Context,
        url: String,
        size: SafeImageLoader.ImageSize,
        allowHardwareType: Boolean,
        transformation: SafeImageLoader.ImageTransformation,
    ): Drawable? {
        // Blank urls give the same null as in the three-argument overload, but the check comes
        // first, so a blank url returns without leaving the caller's dispatcher. The request also
        // gets the size and the hardware-bitmap setting.
        return if (!url.isBlank()) {
            withContext(workDispatcher) {
                SafeCoil.imageLoader(context).execute(
                    ImageRequest
                        .Builder(context)
                        .data(url)
                        .size(size.width, size.height)
                        .allowHardware(allowHardwareType)
                        .applyTransformation(transformation)
                        .build(),
                ).drawable
            }
        } else {
            null
        }
    }

    /**
     * Accepts any data Coil can load, including null, with no pre-check. The result's drawable is
     * returned; for an ErrorResult that is only its error drawable, which is null when none was
     * set.
     */
    override suspend fun loadAsDrawable(
        context: Context,
        data: Any?,
        size: SafeImageLoader.ImageSize,
        allowHardwareType: Boolean,
        transformation: SafeImageLoader.ImageTransformation,
    ): Drawable? =
        withContext(workDispatcher) {
            SafeCoil.imageLoader(context).execute(
                ImageRequest
                    .Builder(context)
                    .data(data)
                    .size(size.width, size.height)
                    .allowHardware(allowHardwareType)
                    .applyTransformation(transformation)
                    .build(),
            ).drawable
        }

    /**
     * A null drawable, from a blank url or a failed load, short-circuits to null before
     * bitmapOrNull is called.
     */
    override suspend fun loadAsBitmap(
        context: Context,
        url: String,
        transformation: SafeImageLoader.ImageTransformation,
    ): Bitmap? = loadAsDrawable(context, url, transformation)?.bitmapOrNull()

    override suspend fun loadAsBitmap(
        context: Context,
        url: String,
        size: SafeImageLoader.ImageSize,
        allowHardwareType: Boolean,
        transformation: SafeImageLoader.ImageTransformation,
    ): Bitmap? =
        loadAsDrawable(
            context,
            url,
            size,
            allowHardwareType,
            transformation,
        )?.bitmapOrNull()

    /**
     * The request is enqueued and the method returns at once; outcomes reach the caller only
     * through the three callbacks.
     */
    override fun load(
        target: ImageView,
        data: Any?,
        placeholder: Int?,
        transformation: SafeImageLoader.ImageTransformation,
        allowHardwareType: Boolean,
        onStart: () -> Unit,
        onComplete: () -> Unit,
        onError: () -> Unit,
    ) {
        val safeCoil = SafeCoil.imageLoader(target.context)
        val imageRequest =
            ImageRequest
                .Builder(target.context)
                .data(data)
                .target(target)
        if (placeholder != null) {
            imageRequest.placeholder(placeholder)
        }

        imageRequest.listener(object : ImageRequest.Listener {
            // Cancellation is reported through onError, so callers get the same callback for a
            // cancelled request as for a failed one.
            override fun onCancel(request: ImageRequest) {
                onError()
            }

            override fun onError(
                request: ImageRequest,
                result: ErrorResult,
            ) {
                // A null throwable message is logged as "unknown error".
                Timber.d("Data: $data. Error: ${result.throwable.message ?: "unknown error"}")
                onError()
            }

            override fun onStart(request: ImageRequest) {
                onStart()
            }

            override fun onSuccess(request: ImageRequest, result: SuccessResult) {
                onComplete()
            }
        })
        // Crossfade is switched on exactly when allowHardwareType is true.
        imageRequest.crossfade(allowHardwareType)
        imageRequest.applyTransformation(transformation)
        safeCoil.enqueue(imageRequest.build())
    }
}
