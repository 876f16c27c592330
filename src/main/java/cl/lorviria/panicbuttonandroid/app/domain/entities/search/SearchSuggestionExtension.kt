/*
 * Adds type checks that tell which SearchSuggestion subclass an instance is.
 */
package cl.lorviria.panicbuttonandroid.app.domain.entities.search

val SearchSuggestion.isPromotedContent get() = this is SearchSuggestion.PromotedContent

val SearchSuggestion.isReportContent get() = this is SearchSuggestion.ReportContent
