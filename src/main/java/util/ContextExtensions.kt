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
import androidx.lifecycle.p_2
import androidx.lifecycle.w_2
import androidx.vectordrawable.graphics.drawable.e_2
import androidx.vectordrawable.graphics.drawable.j_2
import java.io.IOException
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

/**
 * Throws IllegalStateException instead of returning null when the lookup finds no drawable for id.
 */
fun Context.getDrawableOrThrow(@DrawableRes id: Int): Drawable {
    return checkNotNull(g.a_2.b(this, id)) {
        "Invalid resource ID: $id"
    }
}

fun Resources.getDrawableOrThrowFromResources(id: Int, theme: Resources.Theme?): Drawable {
    return checkNotNull(ResourcesCompat.getDrawable(this, id, theme)) {
        "Invalid resource ID: $id"
    }
}

/**
 * Unwraps ContextWrapper layers until one is a w_2 and returns its lifecycle, or null if none is.
 * tailrec keeps deep wrapper chains from growing the stack.
 */
tailrec fun Context.findLifecycle(): p_2? =
    when (this) {
        is w_2 -> lifecycle
        is ContextWrapper -> baseContext.findLifecycle()
        else -> null
    }

@Suppress("RestrictedApi")
@Throws(IOException::class, XmlPullParserException::class)
fun Context.loadDrawableFromXml(resources: Resources, resourceId: Int): Drawable {
    // Skip ahead to the root element of the XML resource.
    val parser = resources.getXml(resourceId)
    var type = parser.next()
    while (type != XmlPullParser.START_TAG &&
        type != XmlPullParser.END_DOCUMENT
    ) {
        type = parser.next()
    }
    // Reaching END_DOCUMENT means the resource has no root element.
    if (type != XmlPullParser.START_TAG) {
        throw XmlPullParserException("No start tag found.")
    }

    val drawableName = parser.name

    // Below API 24, vector and animated vector drawables are inflated directly from the XML.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
        if ("vector" == drawableName) {
            return j_2.c(
                resources,
                parser,
                Xml.asAttributeSet(parser),
                theme
            )
        } else if ("animated-vector" == drawableName) {
            return e_2.b(
                this,
                resources,
                parser,
                Xml.asAttributeSet(parser),
                theme
            )
        }
    }
    // Other tags, and every tag from API 24 on, go through Resources, which reopens the XML by
    // resourceId instead of using parser.
    return resources.getDrawableOrThrowFromResources(resourceId, theme)
}

/**
 * True only when the result is PERMISSION_GRANTED.
 */
fun Context.hasPermission(permission: String): Boolean {
    return androidx.core.content.b_2.a(this, permission) == PackageManager.PERMISSION_GRANTED
}
