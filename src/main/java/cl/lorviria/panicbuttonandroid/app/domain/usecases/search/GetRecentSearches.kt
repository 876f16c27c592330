/*
 * Fetches the recent searches stored for one origin value and returns the repository's list as is,
 * with no filtering or ordering added here.
 */
package cl.lorviria.panicbuttonandroid.app.domain.usecases.search

import cl.lorviria.panicbuttonandroid.app.domain.entities.search.RecentSearch
import cl.lorviria.panicbuttonandroid.app.domain.repositories.RecentSearchesRepository

class GetRecentSearches(private val repository: RecentSearchesRepository) {

    operator fun invoke(from: String): List<RecentSearch> = repository.getAll(from)

}
