/*
 * Turns raw network suggestions into domain suggestions in two passes. First,
 * toSearchSuggestionDtos reads each item's type tag and uses Gson to parse the JSON content into
 * the matching SearchSuggestionDto subclass. Then toSearchSuggestions checks the required fields
 * and builds SearchSuggestion values, so it must run on the output of the first pass. In both
 * passes a failing item is reported through onMapperError and dropped, and the remaining items
 * keep their order.
 */
package cl.lorviria.panicbuttonandroid.app.data.network.dtos.search

import cl.lorviria.panicbuttonandroid.app.domain.entities.search.SearchSuggestion
import cl.lorviria.panicbuttonandroid.app.modules.home.search.data.dtos.SearchSuggestionDto
import cl.lorviria.panicbuttonandroid.app.modules.home.search.data.dtos.SearchSuggestionType
import cl.lorviria.panicbuttonandroid.app.modules.home.search.domain.exceptions.SearchSuggestionException
import cl.lorviria.shared.data.api.GsonProvider
import com.google.gson.Gson

internal object SearchSuggestionMapper {

    private fun toBusiness(
        business: SearchSuggestionDto.PromotedContentDto.BusinessDto
    ): SearchSuggestion.PromotedContent.Business {
        return SearchSuggestion.PromotedContent.Business(
            uuid = business.uuid,
            name = business.name,
            markerUuid = business.markerUuid,
        )
    }

    private fun toSearchSuggestion(
        suggestionDto: SearchSuggestionDto
    ): SearchSuggestion {
        // A promoted item needs brandName, link and searchTerm, and a report item needs
        // searchTerm. Any of these being null throws SearchSuggestionException. avatarUrl and
        // business may stay null.
        return when (suggestionDto) {
            is SearchSuggestionDto.PromotedContentDto -> SearchSuggestion.PromotedContent(
                avatarUrl = suggestionDto.avatarUrl,
                brandName = suggestionDto.brandName ?: throw SearchSuggestionException("brandName is null"),
                link = suggestionDto.link ?: throw SearchSuggestionException("link is null"),
                searchTerm = suggestionDto.searchTerm ?: throw SearchSuggestionException("searchTerm is null"),
                business = suggestionDto.businessDto?.let { toBusiness(it) }
            )

            is SearchSuggestionDto.ReportContentDto -> SearchSuggestion.ReportContent(
                searchTerm = suggestionDto.searchTerm ?: throw SearchSuggestionException("searchTerm is null")
            )
        }
    }

    /**
     * Checks in a fixed order, each before any parsing: a null type, then a tag that fromRawValue
     * does not recognise, then null content. Each failure throws SearchSuggestionException.
     */
    private fun toSearchSuggestionDtoUsing(
        suggestion: NetworkSearchSuggestion,
        serializer: Gson,
    ): SearchSuggestionDto {
        val rawTypeValue = suggestion.type
            ?: throw SearchSuggestionException("Property {type} of Search suggestion is null")

        val type = SearchSuggestionType.fromRawValue(rawTypeValue)
            ?: throw SearchSuggestionException("Type: {$rawTypeValue} not implemented yet")

        // The tag picks the class Gson builds from the content; for example, a REPORT tag yields a
        // ReportContentDto.
        val classToCast = when (type) {
            SearchSuggestionType.REPORT -> SearchSuggestionDto.ReportContentDto::class.java
            SearchSuggestionType.PROMOTED -> SearchSuggestionDto.PromotedContentDto::class.java
        }

        val jsonObject = suggestion.content
            ?: throw SearchSuggestionException("content is null for type: {$rawTypeValue}")

        // Gson can also throw here when the content does not fit the chosen class, and the caller
        // catches that like the other errors.
        return serializer.fromJson(jsonObject, classToCast)
    }

    fun List<NetworkSearchSuggestion>.toSearchSuggestionDtos(
        onMapperError: (Throwable) -> Unit
    ): List<SearchSuggestionDto> {
        // One Gson instance is built per call and shared by every item in the list.
        val gson = GsonProvider().provide()

        // For example, if the second of three items has a null type, onMapperError is called once
        // and the result holds the first and third items.
        return mapNotNull { suggestion ->
            runCatching {
                toSearchSuggestionDtoUsing(suggestion, gson)
            }.onFailure { error ->
                onMapperError(error)
            }
                .getOrNull()
        }
    }

    fun List<SearchSuggestionDto>.toSearchSuggestions(
        onMapperError: (Throwable) -> Unit
    ): List<SearchSuggestion> {
        return mapNotNull { suggestionDto ->
            runCatching {
                toSearchSuggestion(suggestionDto)
            }.onFailure { error ->
                onMapperError(error)
            }
                .getOrNull()
        }
    }

}
