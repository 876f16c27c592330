/*
 * Holds the text of a past search alongside its non-null from string.
 */
package cl.lorviria.panicbuttonandroid.app.domain.entities.search

data class RecentSearch(
    val text: String,
    val from: String
)
