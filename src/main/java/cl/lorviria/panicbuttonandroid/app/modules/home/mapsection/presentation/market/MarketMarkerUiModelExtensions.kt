/*
 * Turns the two-part market marker result into UI models, then into render-layer marker models.
 * Each failed half is reported through onError and replaced by an empty list, so one failing
 * source still lets the other's markers through. The render conversion chooses the matching model
 * class by subtype.
 */
package cl.lorviria.panicbuttonandroid.app.modules.home.mapsection.presentation.market

import cl.lorviria.panicbuttonandroid.app.modules.home.mapsection.domain.market.GetMarketMarkers
import pelralix.markers.render.MarkerModel
import result.Result

internal
object MarketMarkerUiModelExtensions {
    fun GetMarketMarkers.Result.toMarketMarkerUiModels(
        onError: (Throwable) -> Unit
    ): List<MarketMarkerUiModel> {
        val staticMarkerUIModels: List<MarketMarkerUiModel> = when (staticMarkersResult) {
            is Result.Failure -> {
                // If both halves fail, onError runs twice in one conversion, once for each half.
                onError(staticMarkersResult.throwable)
                listOf<MarketMarkerUiModel>()
            }
            is Result.Success -> staticMarkersResult.value.map { MarketMarkerUiModel.ByStaticMarker(it) }
        }

        val businessMarkerUIModels: List<MarketMarkerUiModel> = when (businessMarkersResult) {
            is Result.Failure -> {
                onError(businessMarkersResult.throwable)
                listOf<MarketMarkerUiModel>()
            }
            is Result.Success -> businessMarkersResult.value.map { MarketMarkerUiModel.ByBusinessMarker(it) }
        }

        // Static markers come first: 2 static and 3 business markers give 5 models, with the
        // static ones at indices 0 and 1.
        return staticMarkerUIModels + businessMarkerUIModels
    }

    /**
     * The when is exhaustive over the sealed interface, so a new subtype will not compile until it
     * is mapped here.
     */
    fun MarketMarkerUiModel.toSSMarkerModel(): MarkerModel<MarketMarkerUiModel> =
        when (this) {
            is MarketMarkerUiModel.ByStaticMarker -> SSMarketStaticMarkerUiModel(staticMarker)
            is MarketMarkerUiModel.ByBusinessMarker -> SSMarketBusinessMarkerUiModel(businessMarker)
        }

    fun List<MarketMarkerUiModel>.toSSMarkerModels(): List<MarkerModel<MarketMarkerUiModel>> =
        map { it.toSSMarkerModel() }
}
