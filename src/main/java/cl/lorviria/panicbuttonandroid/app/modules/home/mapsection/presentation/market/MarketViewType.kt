/*
 * Ties the market screen's map and list views to positions 0 and 1. For any other index, fromIndex
 * returns null.
 */
package cl.lorviria.panicbuttonandroid.app.modules.home.mapsection.presentation.market

internal enum class MarketViewType(
    val index: Int
) {
    MAP(0),
    LIST(1);

    companion object {
        fun fromIndex(index: Int): MarketViewType? {
            return values().firstOrNull { it.index == index }
        }
    }
}
