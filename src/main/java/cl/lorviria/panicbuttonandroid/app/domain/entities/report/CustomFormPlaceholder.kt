/*
 * Holds one placeholder text per supported language, made parcelable for passing in Android
 * bundles.
 */
package cl.lorviria.panicbuttonandroid.app.domain.entities.report

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CustomFormPlaceholder(
    val es: String,
    val en: String,
    val pt: String,
    val fr: String,
) : Parcelable
