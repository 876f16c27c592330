/*
 * Two-valued enum for the fetch target, where isMarket tests for MARKET.
 */
package cl.lorviria.panicbuttonandroid.app.modules.reports.domain.models

enum class FetchReportsSource {
    REPORTS,
    MARKET;

    fun isMarket() = this == MARKET
}
