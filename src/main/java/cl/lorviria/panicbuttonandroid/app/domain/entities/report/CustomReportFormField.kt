/*
 * Common base for report form fields: an id, a type tag, a required flag, and Parcelable support.
 */
package cl.lorviria.panicbuttonandroid.app.domain.entities.report

import android.os.Parcelable

abstract class CustomReportFormField(
    open val id: String,
    open val type: String,
    open val required: Boolean,
) : Parcelable
