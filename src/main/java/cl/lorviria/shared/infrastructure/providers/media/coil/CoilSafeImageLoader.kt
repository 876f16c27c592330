package cl.lorviria.shared.infrastructure.providers.media.coil

import app.transform.a_2
import app.transform.b_2

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView

import cl.lorviria.shared.infrastructure.providers.media.SafeImageLoader

import i30.a1_2

import kotlinx.coroutines.withContext

import timber.log.Timber

import xf.e_2
import xf.h_2
import xf.o_2

/**
 * Coil implementation of SafeImageLoader.
 */
object CoilSafeImageLoader : SafeImageLoader {
    private val workDispatcher = a1_2.b()

    /**
     * The when has no else branch, so a new ImageTransformation subtype fails to compile here
     * until it is mapped.
     */
    private fun h_2.a_2.applyTransformation(
        transformation: SafeImageLoader.ImageTransformation,
    ): h_2.a_2 =
        when (transformation) {
            is SafeImageLoader.ImageTransformation.None -> this
            is SafeImageLoader.ImageTransformation.Circle -> t(a_2())
            is SafeImageLoader.ImageTransformation.RoundedCorners -> t(b_2(transformation.radius))
            is SafeImageLoader.ImageTransformation.CircleWithBorder ->
                t(
                    SimpleCircleTransformation(),
                    CircleBorderTransformation(transformation.borderWidth, transformation.borderColor),
                )
        }

    override suspend fun loadAsDrawable(
        context: Context,
        url: String,
        transformation: SafeImageLoader.ImageTransformation,
    ): Drawable? {
        // Blank means empty or whitespace only; such a url returns null without building a
        // request.
        return withContext(workDispatcher) {
            if (!url.isBlank()) {
                SafeCoil
                    .imageLoader(context)
                    .b(
                        h_2
                            .a_2(context)
                            .e(url)
                            .applyTransformation(transformation)
                            .b(),
                    ).a()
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
        // Here the blank check runs before switching dispatchers, so a blank url returns null
        // without a context switch.
        return if (!url.isBlank()) {
            withContext(workDispatcher) {
                SafeCoil.imageLoader(context).b(
                    h_2
                        .a_2(context)
                        .e(url)
                        .n(size.width, size.height)
                        .a(allowHardwareType)
                        .applyTransformation(transformation)
                        .b(),
                ).a()
            }
        } else {
            null
        }
    }

    /**
     * Unlike the url overloads, there is no blank check; data, including null, is passed to the
     * request as given.
     */
    override suspend fun loadAsDrawable(
        context: Context,
        data: Any?,
        size: SafeImageLoader.ImageSize,
        allowHardwareType: Boolean,
        transformation: SafeImageLoader.ImageTransformation,
    ): Drawable? =
        withContext(workDispatcher) {
            SafeCoil.imageLoader(context).b(
                h_2
                    .a_2(context)
                    .e(data)
                    .n(size.width, size.height)
                    .a(allowHardwareType)
                    .applyTransformation(transformation)
                    .b(),
            ).a()
        }

    /**
     * Null whenever the drawable load returns null, which includes a blank url.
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
     * Not suspending: this returns at once, and the callbacks fire later as the request
     * progresses.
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
            h_2
                .a_2(target.context)
                .e(data)
                .q(target)
        // Without a placeholder, none is set on the request.
        if (placeholder != null) {
            imageRequest.h(placeholder)
        }

        imageRequest.g(object : h_2.b_2 {
            // Cancellation is reported through onError, so callers cannot tell it apart from a
            // failed load. onComplete runs only on success.
            override fun onCancel(request: h_2) {
                onError()
            }

            override fun onError(
                request: h_2,
                result: e_2,
            ) {
                // Falls back to "unknown error" when the throwable has no message.
                Timber.d("Data: $data. Error: ${result.c().message ?: "unknown error"}")
                onError()
            }

            override fun onStart(request: h_2) {
                onStart()
            }

            override fun onSuccess(request: h_2, result: o_2) {
                onComplete()
            }
        })
        imageRequest.d(allowHardwareType)
        imageRequest.applyTransformation(transformation)
        safeCoil.a(imageRequest.b())
    }
}
