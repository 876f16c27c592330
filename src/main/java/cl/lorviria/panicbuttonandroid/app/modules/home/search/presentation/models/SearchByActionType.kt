/*
 * Search modes keyed by a raw string. from matches that string exactly and case-sensitively, and
 * throws IllegalArgumentException for any other value, for example "zone".
 */
package cl.lorviria.panicbuttonandroid.app.modules.home.search.presentation.models

enum class SearchByActionType(
  val rawValue: String,
) {
  ZONE("Zone"),
  RECENT("Recent"),
  KEYWORD("Keyword"),

  ;

  val isSearchInZone get() = this == ZONE

  companion object {
    fun from(rawValue: String): SearchByActionType = when (rawValue) {
      ZONE.rawValue -> ZONE
      RECENT.rawValue -> RECENT
      KEYWORD.rawValue -> KEYWORD
      else -> throw IllegalArgumentException("Not implemented yet")
    }
  }
}
