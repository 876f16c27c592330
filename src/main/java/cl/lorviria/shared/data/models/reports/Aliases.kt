package cl.lorviria.shared.data.models.reports

/**
 * Alias only, so ReportsListResponse and ListResponse<Report> are the same type.
 */
typealias ReportsListResponse = ListResponse<Report>
