/*
 * Contract for fetching an embed code string for an IMEI, wrapped in Result.
 */
package cl.lorviria.panicbuttonandroid.app.modules.reports.domain.repositories

import result.Result

interface ReportEmbedCodeRepository {
    suspend fun get(imei: String): Result<String>
}
