/*
 * Saves a recent search, or refreshes an existing one, by building a RecentSearch from the text
 * and origin and passing it with the current epoch milliseconds.
 */
package cl.lorviria.panicbuttonandroid.app.domain.usecases.search

import cl.lorviria.panicbuttonandroid.app.domain.entities.search.RecentSearch
import cl.lorviria.panicbuttonandroid.app.domain.repositories.RecentSearchesRepository
import java.util.Date

class SaveOrUpdateSearch(private val repository: RecentSearchesRepository) {

    operator fun invoke(text: String, from: String) {
        val params = RecentSearch(text, from)
        repository.saveOrUpdate(params, Date().time)
    }

}
