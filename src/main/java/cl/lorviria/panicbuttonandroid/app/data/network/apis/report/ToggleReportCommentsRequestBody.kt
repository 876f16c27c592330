/*
 * Wraps one Gson-exposed activate flag for toggling report comments.
 */
package cl.lorviria.panicbuttonandroid.app.data.network.apis.report

import com.google.gson.annotations.Expose

data class ToggleReportCommentsRequestBody(@Expose private val activate: Boolean)
