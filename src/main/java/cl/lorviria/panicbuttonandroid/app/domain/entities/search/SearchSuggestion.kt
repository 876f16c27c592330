/*
 * Models search suggestions as a closed hierarchy: either a plain report search term, or promoted
 * content with a brand, a link and an optional business whose fields may each be null.
 */
package cl.lorviria.panicbuttonandroid.app.domain.entities.search

sealed class SearchSuggestion {

    data class ReportContent(
        val searchTerm: String,
    ) : SearchSuggestion()

    data class PromotedContent(
        val avatarUrl: String?,
        val brandName: String,
        val link: String,
        val searchTerm: String,
        val business: Business?
    ) : SearchSuggestion() {

        data class Business(
            val uuid: String?,
            val name: String?,
            val markerUuid: String?,
        )
    }
}
