/*
 * Search reply holding a success flag and the matching network reports.
 */
package cl.lorviria.panicbuttonandroid.app.data.network.responses.search

import cl.lorviria.panicbuttonandroid.app.data.network.dtos.search.NetworkSearchReport

data class SearchReportsResponse(
    val success: Boolean,
    val reports: List<NetworkSearchReport>
)
