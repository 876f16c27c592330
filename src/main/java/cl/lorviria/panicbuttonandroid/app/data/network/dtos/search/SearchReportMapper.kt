/*
 * Converts a NetworkSearchReport into the domain SearchReport field by field, turning its Int
 * flags into Booleans.
 */
package cl.lorviria.panicbuttonandroid.app.data.network.dtos.search

import cl.lorviria.panicbuttonandroid.app.domain.entities.search.SearchReport

internal object SearchReportMapper {

    /**
     * Only the value 1 yields true for isAnonymous, seen and visible, so 0, 2 or any other number
     * gives false. userId is not carried over, while user and filesMedia are passed on unchanged.
     */
    fun NetworkSearchReport.toSearchReport(): SearchReport {
        return SearchReport(
            id = this.id,
            uuid = this.uuid,
            type = this.type,
            title = this.title,
            isAnonymous = this.isAnonymous == 1,
            description = this.description,
            location = this.location,
            latitude = this.latitude,
            longitude = this.longitude,
            shareUrl = this.shareUrl,
            createdAt = this.createdAt,
            seen = this.seen == 1,
            visible = this.visible == 1,
            companyId = this.companyId,
            user = this.user,
            filesMedia = this.filesMedia,
            reportTypeImageUrl = this.reportTypeImageUrl,
        )
    }
}
