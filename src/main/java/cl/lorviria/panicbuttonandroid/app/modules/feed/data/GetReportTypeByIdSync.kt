package cl.lorviria.panicbuttonandroid.app.modules.feed.data

import cl.lorviria.panicbuttonandroid.app.models.remote.categories.ReportCategoryRepository
import cl.lorviria.shared.data.database.entities.reports.ReportType

/**
 * Obtiene un [ReportType] a partir de su id de manera sincrónica.
 */
class GetReportTypeByIdSync {

    /**
     * Obtiene un [ReportType] a partir de su [id]. [ReportType] retornado
     * puede ser null.
     */
    operator fun invoke(id: Int): ReportType? = ReportCategoryRepository.getByIdSync(id)
}
