/*
 * Sorts report types into the order set by a list of ids: the extension maps each id to its
 * position, and a private comparator compares those positions.
 */
package app.notifications

import cl.lorviria.shared.data.database.entities.reports.ReportType

object ReportTypeOrdering {

    // Types whose id is not in ids go last.
    fun List<ReportType>.sortByIds(ids: List<Int>): List<ReportType> {
        // sortedWith is stable, so unlisted types, which all tie at Int.MAX_VALUE, keep their
        // input order; if an id repeats in ids, toMap keeps its last index.
        return this.sortedWith(
            ReportTypeObjectComparator(
                ids.mapIndexed { index, id -> id to index }.toMap()
            )
        )
    }

    private class ReportTypeObjectComparator(
        private val order: Map<Int, Int>
    ) : java.util.Comparator<ReportType> {

        override fun compare(o1: ReportType, o2: ReportType): Int {
            val index1 = order[o1.id] ?: Int.MAX_VALUE
            val index2 = order[o2.id] ?: Int.MAX_VALUE
            // Example: ids [7, 3] give {7:0, 3:1}, so types 3, 9, 7 sort to 7, 3, 9.
            return compareValues(index1, index2)
        }
    }
}
