/*
 * Maps each kind of row in the suggestion list to a fixed integer id and back again.
 */
package app.addresssuggestions

enum class SuggestionItemType(private val id: Int) {

    NO_RESULTS_DESCRIPTION_ITEM(2),
    LOCATE_ON_MAP_ITEM(3),
    SUGGESTION_ITEM(4);

    fun getId() = id

    companion object {
         /**
          * Only 2, 3 and 4 are accepted; any other id, such as 0 or 1, throws
          * IllegalArgumentException.
          */
         fun fromId(id: Int) = when (id) {
            NO_RESULTS_DESCRIPTION_ITEM.getId() -> NO_RESULTS_DESCRIPTION_ITEM
            LOCATE_ON_MAP_ITEM.getId() -> LOCATE_ON_MAP_ITEM
            SUGGESTION_ITEM.getId() -> SUGGESTION_ITEM
            else -> throw IllegalArgumentException("Invalid id {$id}")
        }
    }
}
