/*
 * Context and Resources helpers for loading drawables, finding a lifecycle and checking
 * permissions. Both getDrawableOrThrow variants turn a null drawable into an IllegalStateException
 * that names the resource ID. loadDrawableFromXml reads the root tag of the XML; below API 24 it
 * inflates vector and animated-vector roots with the compat classes, and in every other case it
 * falls through to getDrawableOrThrowFromResources.
 */
package util

import android.content.Context
import android.content.ContextWrapper
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.Xml
import androidx.annotation.DrawableRes
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import java.io.IOException
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

fun Context.getDrawableOrThrow(@DrawableRes id: Int): Drawable {
    return checkNotNull(androidx.appcompat.content.res.AppCompatResources.getDrawable(this, id)) {
        "Invalid resource ID: $id"
    }
}

fun Resources.getDrawableOrThrowFromResources(id: Int, theme: Resources.Theme?): Drawable {
    return checkNotNull(ResourcesCompat.getDrawable(this, id, theme)) {
        "Invalid resource ID: $id"
    }
}

/**
 * Unwraps ContextWrapper layers until one is a LifecycleOwner and returns its lifecycle, or null if none is.
 * tailrec keeps deep wrapper chains from growing the stack.
 */
tailrec fun Context.findLifecycle(): Lifecycle? =
    when (this) {
        is LifecycleOwner -> lifecycle
        is ContextWrapper -> baseContext.findLifecycle()
        else -> null
    }

@Suppress("RestrictedApi")
@Throws(IOException::class, XmlPullParserException::class)
fun Context.loadDrawableFromXml(resources: Resources, resourceId: Int): Drawable {
    // Skip ahead to the root element of the XML resource.
    val parser = resources.getXml(resourceId)
    try {
    // The loop stops at the first start tag or at the end of the document, so a resource with no
    // root element ends up at the throw below.
    var type = parser.next()
    while (type != XmlPullParser.START_TAG &&
        type != XmlPullParser.END_DOCUMENT
    ) {
        type = parser.next()
    }
    if (type != XmlPullParser.START_TAG) {
        throw XmlPullParserException("No start tag found.")
    }

    val drawableName = parser.name

    // Below API 24, vector and animated vector drawables are inflated directly from the XML.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
        // Both compat branches inflate from the same parser, now positioned on the root tag, and
        // use this context's theme.
        if ("vector" == drawableName) {
            return VectorDrawableCompat.createFromXmlInner(
                resources,
                parser,
                Xml.asAttributeSet(parser),
                theme
            )
        } else if ("animated-vector" == drawableName) {
            return AnimatedVectorDrawableCompat.createFromXmlInner(
                this,
                resources,
                parser,
                Xml.asAttributeSet(parser),
                theme
            )
        }
    }
    // Reached on API 24 and up, or for any other root tag; it loads the drawable again by ID
    // instead of using this parser.
    return resources.getDrawableOrThrowFromResources(resourceId, theme)
    } finally {
        // Closes the parser on every return and throw path, including the two compat returns.
        parser.close()
    }
}

fun Context.hasPermission(permission: String): Boolean {
    // Only PERMISSION_GRANTED counts as true; any other result gives false.
    return androidx.core.content.ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED
}
