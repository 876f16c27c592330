/*
 * Maps a nullable embed-code response to Success with the code when it is present and non-empty,
 * otherwise to Failure carrying an IllegalArgumentException.
 */
@file:JvmName("DefaultReportEmbedCodeRepositoryKt")

package cl.lorviria.panicbuttonandroid.app.modules.reports.data.repositories

import cl.lorviria.panicbuttonandroid.app.modules.reports.data.network.responses.ReportEmbedCodeResponse
import result.Result

internal fun ReportEmbedCodeResponse?.toDomainResult(): Result<String> = this?.embedCode?.takeIf {
    it.isNotEmpty()
}?.let { embedCode ->
    Result.Success(embedCode)
} ?: Result.Failure(
    throwable = IllegalArgumentException("Embed code value is null or empty")
)
