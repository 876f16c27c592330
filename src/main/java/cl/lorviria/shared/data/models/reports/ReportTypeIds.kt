/*
 * Plain Int constants for a few report type ids, usable at compile time.
 */
package cl.lorviria.shared.data.models.reports

object ReportTypeIds {

    const val COMMUNITY_ID = 33
    const val OTHERS_ID = 31

    const val DRUGS_ID = 5
    const val TEST_ID = 16

}
