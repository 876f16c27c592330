/*
 * Deletes one recent search by building a RecentSearch from the text and its origin and passing it
 * to the repository's delete.
 */
package cl.lorviria.panicbuttonandroid.app.domain.usecases.search

import cl.lorviria.panicbuttonandroid.app.domain.entities.search.RecentSearch
import cl.lorviria.panicbuttonandroid.app.domain.repositories.RecentSearchesRepository

class DeleteRecentSearch(private val repository: RecentSearchesRepository) {

    operator fun invoke(text: String, from: String) {
        val params = RecentSearch(text, from)
        repository.delete(params)
    }

}
