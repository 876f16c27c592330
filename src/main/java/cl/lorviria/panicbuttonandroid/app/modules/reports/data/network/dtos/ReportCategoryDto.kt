/*
 * Maps a decoded report category to the domain model and passes the category id down to each of
 * its report types. An optional callback is told about report types that fail to map and about a
 * missing name object.
 */
package cl.lorviria.panicbuttonandroid.app.modules.reports.data.network.dtos

import cl.lorviria.panicbuttonandroid.app.modules.reports.domain.models.ReportCategory
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ReportCategoryDto(
    @Expose val id: Int,
    @Expose val active: Int,
    @Expose @SerializedName("nameLocalized") val localizedName: LocalizedTextDto?,
    @Expose @SerializedName("types") val reportTypes: List<ReportTypeDto>,
) {
    fun toDomain(onError: ((Throwable) -> Unit)? = null): ReportCategory {
        return ReportCategory(
            id = id,
            isActive = active == 1,
            // Report types that fail to map are reported and skipped
            reportTypes = reportTypes.mapNotNull { dto ->
                runCatching { dto.toDomain(categoryId = id) }.getOrElse {
                    onError?.invoke(it)
                    null
                }
            },
            localizedName = localizedName?.toLocalizedName() ?: run {
                onError?.invoke(IllegalArgumentException("Invalid localized name for report category with id {$id}"))
                buildFallbackLocalizedName()
            },
        )
    }

    private fun buildFallbackLocalizedName(fallback: String = ""): Map<String, String> =
        mapOf("en" to fallback, "es" to fallback, "pt" to fallback, "fr" to fallback)
}
