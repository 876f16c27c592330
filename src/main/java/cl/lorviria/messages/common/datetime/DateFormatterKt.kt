/*
 * Maps each RelativeTimeResolution to the matching Android DateUtils length in milliseconds.
 */
@file:JvmName("DateFormatterKt")

package cl.lorviria.messages.common.datetime

import android.text.format.DateUtils

fun RelativeTimeResolution.toAndroidMinResolution(): Long = when (this) {
    RelativeTimeResolution.Hour -> DateUtils.HOUR_IN_MILLIS
    RelativeTimeResolution.Day -> DateUtils.DAY_IN_MILLIS
}
