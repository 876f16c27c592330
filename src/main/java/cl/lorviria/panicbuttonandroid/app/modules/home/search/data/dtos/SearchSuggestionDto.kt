/*
 * Gson-mapped shapes for the search suggestions the backend returns. The sealed interface has two
 * cases: a plain report term, and a promoted entry with brand display data, a link and an optional
 * nested business. Every field is nullable, so a key missing from the JSON leaves null, and
 * callers must null-check each value.
 */
package cl.lorviria.panicbuttonandroid.app.modules.home.search.data.dtos

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

sealed interface SearchSuggestionDto {
    data class ReportContentDto(
        @SerializedName(value = "searchTerm")
        @Expose
        val searchTerm: String?,
    ) : SearchSuggestionDto

    /**
     * Both cases read searchTerm from the same JSON key, so either case can supply a term to
     * search.
     */
    data class PromotedContentDto(
        @SerializedName(value = "avatarUrl")
        @Expose
        val avatarUrl: String?,

        @SerializedName(value = "brandName")
        @Expose
        val brandName: String?,

        @SerializedName(value = "link")
        @Expose
        val link: String?,

        @SerializedName(value = "searchTerm")
        @Expose
        val searchTerm: String?,

        @SerializedName(value = "business")
        @Expose
        val businessDto: BusinessDto?,
    ) : SearchSuggestionDto {
        data class BusinessDto(
            @SerializedName(value = "uuid")
            @Expose
            val uuid: String?,

            @SerializedName(value = "name")
            @Expose
            val name: String?,

            @SerializedName(value = "markerUuid")
            @Expose
            val markerUuid: String?,
        )
    }
}
