/*
 * Gson reads the success field into isSuccessful, which stays false when the field is absent.
 */
package app.report

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class DeleteReportResponse(
  @SerializedName("success")
  @Expose
  val isSuccessful: Boolean = false
)
