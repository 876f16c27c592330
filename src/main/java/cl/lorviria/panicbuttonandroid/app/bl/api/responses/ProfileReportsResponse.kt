/*
 * Holds one page of user reports with their total count; nextOffset defaults to null.
 */
package cl.lorviria.panicbuttonandroid.app.bl.api.responses

import cl.lorviria.panicbuttonandroid.app.models.profile.UserReport

data class ProfileReportsResponse(val success: Boolean, val total: Int, val reports: List<UserReport>, val nextOffset: Int? = null)
