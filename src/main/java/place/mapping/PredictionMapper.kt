package place.mapping

import com.google.android.libraries.places.api.model.AutocompletePrediction
import address2.PlaceSuggestionDto
import geo.AddressSuggestion

/**
 * A Place Prediction mapper.
 */
internal object PredictionMapper {

    /**
     * Returns [AddressSuggestion] based on [PlaceSuggestionDto] object.
     */
    fun PlaceSuggestionDto.toPlacePrediction() = AddressSuggestion(
        fullAddress = address,
        addressInfo = primaryAddressInfo,
        addressAdditionalInfo = secondaryAddressInfo
    )

    /**
     * Returns a list of [AddressSuggestion] based on a list of [PlaceSuggestionDto] objects.
     */
    fun List<PlaceSuggestionDto>.toPlacePredictions() = map { it.toPlacePrediction() }

    /**
     * Returns [PlaceSuggestionDto] based on [AutocompletePrediction] object.
     */
    fun AutocompletePrediction.toPredictionModel() = PlaceSuggestionDto(
        placeId = placeId,
        address = getFullText(null).toString(),
        primaryAddressInfo = getPrimaryText(null).toString(),
        secondaryAddressInfo = getSecondaryText(null).toString()
    )

    /**
     * Returns a list of [PlaceSuggestionDto] based on a list of [AutocompletePrediction] objects.
     */
    fun List<AutocompletePrediction>.toPredictionModels() = map { it.toPredictionModel() }

}
