/*
 * Turns the repository's observed item list into a flow and sorts each successful emission by name
 * unless told not to. fetchSortedItems maps every repository emission through sortResult.
 * sortResult leaves failures untouched and hands success values to sortItems, which picks the
 * ordering from the criteria.
 */
package brinono.usecase

import app.repository.contracts.ItemRepository
import app.safetag.SafeTagItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import result.Result

class GetFetchedSafeTagItemsFlow (
    private val repository: ItemRepository
) {
    enum class SortCriteria {
        NameAsc,
        None,
    }

    private class SafeTagNameComparator : Comparator<SafeTagItem> {
        override fun compare(o1: SafeTagItem?, o2: SafeTagItem?): Int {
            // compareValues puts a null before any non-null value, so a null item sorts ahead of
            // named ones, and equal names compare as 0.
            return compareValues(o1?.name, o2?.name)
        }
    }

    fun fetchSortedItems(
        sortCriteria: SortCriteria = SortCriteria.NameAsc
    ): Flow<Result<List<SafeTagItem>>> {
        val source = repository.observeAll()
        return source.map { result ->
            sortResult(result, sortCriteria)
        }
    }

    private fun sortResult(
        result: Result<List<SafeTagItem>>,
        sortCriteria: SortCriteria
    ): Result<List<SafeTagItem>> {
        return when(result) {
            is Result.Success -> Result.Success(sortItems(result.value, sortCriteria))
            is Result.Failure -> result
        }
    }

    private fun sortItems(
        items: List<SafeTagItem>,
        sortCriteria: SortCriteria
    ): List<SafeTagItem> {
        return when(sortCriteria) {
            SortCriteria.None -> items
            // sortedWith returns a new list and is stable, so items with equal names keep the
            // repository's order; None passes the same list through as is.
            SortCriteria.NameAsc -> items.sortedWith(SafeTagNameComparator())
        }
    }
}
