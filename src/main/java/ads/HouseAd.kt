package ads

/**
 * The Lorviria house ad under the name the report detail presenter imports.
 */
typealias HouseAd = LorviriaAd
