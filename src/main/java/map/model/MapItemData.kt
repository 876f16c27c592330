package map.model

/**
 * Data associated to an item on the map. This class helps the map service to
 * set alpha correctly when the marker is selected/deselected, because
 * different types of marker behave differently.
 *
 * NOTE: Each subclass needs to handle the equals() method appropriately, this
 *      is not handled in this generic class
 *
 * @property type Type of marker on the map. Used to differentiate different
 *      markers
 * @property alphaOnSelected Alpha to be set for marker when it was selected
 */
abstract class MapItemData(
    val type: MapItemType,
    val alphaOnSelected: Float
) {
    companion object {
        /**
         * Shared default for selected markers; StaticMarkerMapItemData uses its own 0.7 instead.
         */
        const val DEFAULT_ALPHA_ON_SELECTED = 0.5f
    }
}
